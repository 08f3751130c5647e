/*
 * Sends the trimmed draft to the open thread through the chat API. On success it clears the draft
 * and either appends the returned message or reloads the thread. On failure it writes a message
 * into the error state. The busy flag covers the whole request.
 */
package id.calrolix.neojek.ui.pesan

import androidx.compose.runtime.MutableState
import com.google.gson.JsonObject
import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.apiBody
import id.calrolix.neojek.data.asObj
import id.calrolix.neojek.data.int
import kotlinx.coroutines.CoroutineScope

internal class SendMessageAction(
    private val thread: JsonObject,
    private val busy: MutableState<Boolean>,
    private val draft: MutableState<String>,
    private val error: MutableState<String>,
    private val messages: MutableState<List<JsonObject>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Busy is set before the request and cleared in finally, so it resets on success, API
        // error or exception.
        busy.value = true
        try {
            val api = ApiClient.api
            val auth = ApiClient.authHeader()
            // The draft is trimmed first, so "  hi " is sent as "hi".
            val response = api.chat(
                auth, mapOf(
                    "aksi" to "kirim",
                    "id_thread" to int(thread, "id_thread"),
                    "isi" to draft.value.trim(),
                ).apiBody()
            )
            // On an API error the draft is kept, so the text stays in the field.
            if (!response.ok) {
                error.value = response.error ?: "Gagal kirim"
            } else {
                draft.value = ""
                // Prefer the message returned by the API (uses JSON `message` object)
                val sent = response.data?.asObj()?.get("message")?.asObj()
                // Appending builds a new list, so the state change can be observed.
                if (sent != null) {
                    val existing = messages.value
                    messages.value = existing + sent
                } else {
                    // fallback: reload conversation
                    loadMessages(error, messages, int(thread, "id_thread"))
                }
            }
        } catch (exception: Exception) {
            // Falls back to the default text when the exception has no message.
            error.value = exception.message ?: "Gagal kirim"
        } finally {
            busy.value = false
        }
    }
}
