/*
 * Each setter assigns one MutableState value, recomposing whatever reads it.
 */
package id.calrolix.neojek.ui.beranda

import androidx.compose.runtime.MutableState

// One-line state setters the Beranda actions call.
internal fun setHandled(handled: MutableState<String>, key: String) { handled.value = key }

internal fun setBusy(busy: MutableState<Boolean>, on: Boolean) { busy.value = on }

internal fun setError(error: MutableState<String>, text: String) { error.value = text }
