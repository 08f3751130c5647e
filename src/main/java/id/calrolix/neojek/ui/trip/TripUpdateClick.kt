/*
 * Builds a click handler that launches a coroutine to send a new status for the trip, then clears
 * the message and reloads the trip state through load. A failed response or any thrown exception
 * is written to the error state instead.
 */
package id.calrolix.neojek.ui.trip

import androidx.compose.runtime.MutableState

import com.google.gson.JsonObject

import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.apiBody
import id.calrolix.neojek.data.int
import id.calrolix.neojek.data.str

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Sends the next status for the trip, then reloads it; busy is cleared on every path. */
internal fun TripUpdateClick(
    scope: CoroutineScope,
    t: JsonObject,
    next: String,
    busyDelegate: MutableState<Boolean>,
    errorDelegate: MutableState<String>,
    msgDelegate: MutableState<String>,
    tripDelegate: MutableState<JsonObject?>,
    noteDelegate: MutableState<String>,
): () -> Unit {
    return {
        scope.launch {
            busyDelegate.value = true
            try {
                val res = ApiClient.api.tripUpdate(
                    ApiClient.authHeader(),
                    apiBody(
                        mapOf(
                            "kind" to t.str("kind").ifBlank { "transport" },
                            "id" to t.int("id"),
                            "status" to next,
                        ),
                    )
                )
                if (!res.ok) {
                    errorDelegate.value = res.error ?: "Gagal ubah status"
                    // Returning early skips the reload, and the finally block still clears busy.
                    return@launch
                }
                msgDelegate.value = ""
                // The reload runs inside the same try, so any exception it throws also lands in
                // the error state.
                load(tripDelegate, noteDelegate, errorDelegate)
            } catch (e: Exception) {
                errorDelegate.value = e.message ?: "Jaringan bermasalah"
            } finally {
                busyDelegate.value = false
            }
        }
    }
}
