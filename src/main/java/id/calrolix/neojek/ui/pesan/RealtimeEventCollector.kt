/*
 * Collects realtime events and reloads messages for the open thread when a chat message arrives.
 * It shares the messages and error states with loadMessages.
 */
package id.calrolix.neojek.ui.pesan

import id.calrolix.neojek.data.int
import id.calrolix.neojek.data.RealtimeHub
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import androidx.compose.runtime.MutableState

internal class RealtimeEventCollector(
    private val openThreadId: Int,
    private val scope: CoroutineScope,
    private val messages: MutableState<List<JsonObject>>,
    private val error: MutableState<String>,
) : FlowCollector<RealtimeHub.Ev> {
    override suspend fun emit(value: RealtimeHub.Ev) {
        if (value.event != "chat.message") return
        val tid = int(value.data, "id_thread")
        // An event whose id_thread is zero or negative is not filtered out, so it still triggers a
        // reload.
        if (tid > 0 && tid != openThreadId) return
        // The newest loaded id_msg, or 0 when the list is empty, goes to loadMessages.
        val lastId = messages.value.lastOrNull()?.let { int(it, "id_msg") } ?: 0
        // runCatching swallows a failed load, so collection carries on.
        runCatching { loadMessages(error, messages, openThreadId, lastId) }
    }
}
