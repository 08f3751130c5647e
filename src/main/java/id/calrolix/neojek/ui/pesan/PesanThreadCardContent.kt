/*
 * Draws one conversation thread as a clickable column showing the counterpart's name, the title
 * and an optional preview. A tap first stores the thread in openThread. It then launches
 * loadMessages in the given scope with the thread's id_thread, sharing the error and messages
 * states.
 */
package id.calrolix.neojek.ui.pesan

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.google.gson.JsonObject
import id.calrolix.neojek.data.int
import id.calrolix.neojek.data.str
import id.calrolix.neojek.ui.theme.NeoColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Satu kartu thread percakapan. */
internal class PesanThreadCardContent(
    private val thread: JsonObject,
    private val scope: CoroutineScope,
    private val openThread: MutableState<JsonObject?>,
    private val error: MutableState<String>,
    private val messages: MutableState<List<JsonObject>>
) {
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        Column(
            Modifier
                .fillMaxWidth()
                .clickable(
                    onClick = {
                        openThread.value = thread
                        scope.launch { loadMessages(error, messages, thread.int("id_thread")) }
                    }
                )
        ) {
            Text(
                thread.str("lawan_nama"),
                fontWeight = FontWeight.Bold,
                color = NeoColors.BlueDeep
            )
            Text(
                thread.str("judul"),
                style = MaterialTheme.typography.bodySmall,
                color = NeoColors.Muted
            )
            // A blank or whitespace-only preview is left out, so the card shows just two lines; a
            // non-blank preview is clipped to at most two lines.
            if (thread.str("preview").isNotBlank())
                Text(thread.str("preview"), maxLines = 2)
        }
    }

}
