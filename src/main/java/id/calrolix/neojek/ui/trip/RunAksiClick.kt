/*
 * Wraps runAksi in a no-argument click handler so the chosen aksi can be bound when the handler is
 * created.
 */
package id.calrolix.neojek.ui.trip

import androidx.compose.runtime.MutableState

import com.google.gson.JsonObject

import kotlinx.coroutines.CoroutineScope

/**
 * The scope and state holders pass through unchanged, and aksi moves to runAksi's last parameter.
 */
internal fun RunAksiClick(
    aksi: String,
    scope: CoroutineScope,
    tripDelegate: MutableState<JsonObject?>,
    busyDelegate: MutableState<Boolean>,
    errorDelegate: MutableState<String>,
    msgDelegate: MutableState<String>,
    noteDelegate: MutableState<String>,
    confirmAksiDelegate: MutableState<String?>,
): () -> Unit = { runAksi(scope, tripDelegate, busyDelegate, errorDelegate, msgDelegate, noteDelegate, confirmAksiDelegate, aksi) }
