/*
 * Renders one entry of a list of JSON objects as a card. Tapping anywhere on its row launches
 * openChat in the given coroutine scope. The call receives the shared busy, error, openThread and
 * messages states plus the entry's kind, id, kode and produk fields.
 */
package id.calrolix.neojek.ui.pesan

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.google.gson.JsonObject
import id.calrolix.neojek.data.int
import id.calrolix.neojek.data.str
import id.calrolix.neojek.ui.components.NeoCard
import id.calrolix.neojek.ui.theme.NeoColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Kartu satu item daftar yang membuka chat saat diklik. */
class PesanItemContent(
    private val items: List<JsonObject>,
    private val scope: CoroutineScope,
    private val busy: MutableState<Boolean>,
    private val error: MutableState<String>,
    private val openThread: MutableState<JsonObject?>,
    private val messages: MutableState<List<JsonObject>>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // index must fall inside items, or the list lookup throws; every field shown or sent comes
        // from this one object.
        val trip = items[index]
        NeoCard {
            // The click handler covers the whole row, so tapping the text or the Chat label does
            // the same thing, and each tap launches a separate coroutine.
            Row(
                Modifier
                    .fillMaxWidth()
                    .clickable(
                        onClick = {
                            scope.launch { openChat(busy, error, openThread, messages, trip.str("kind"), trip.int("id"), trip.str("kode"), trip.str("produk")) }
                        }
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text column all the width the label leaves, and
                // SpaceBetween keeps the label at the right edge.
                Column(Modifier.weight(1f)) {
                    // Falls back to kind when produk is blank; for example, produk "  " shows the
                    // kind string instead.
                    Text(
                        trip.str("produk").ifBlank { trip.str("kind") },
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        trip.str("kode"),
                        style = MaterialTheme.typography.bodySmall,
                        color = NeoColors.Muted
                    )
                }
                Text("Chat", color = NeoColors.Blue, fontWeight = FontWeight.Bold)
            }
        }
    }

}
