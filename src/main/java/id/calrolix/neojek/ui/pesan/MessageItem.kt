/*
 * Draws one chat message as a rounded bubble for the lazy list item at a given index. The instance
 * holds the message list. Invoke reads the entry at that index and uses its mine flag to choose
 * the layout: mine sits at the right in blue with white text, any other at the left in light grey
 * with dark text. The body text shows above the created_at timestamp.
 */
package id.calrolix.neojek.ui.pesan

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.google.gson.JsonObject
import id.calrolix.neojek.data.bool
import id.calrolix.neojek.data.str
import id.calrolix.neojek.ui.theme.NeoColors

internal class MessageItem(
    private val items: List<JsonObject>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope,
                                 index: Int) {
        // The index must lie inside items, or this lookup throws.
        val m = items[index]
        val mine = bool(m, "mine")
        Box(
            Modifier.fillMaxWidth(),
        ) {
            // The bubble takes 82% of the row width, so on a 400dp row it is 328dp wide, leaving
            // 72dp empty on the side away from its alignment.
            Column(
                modifier = Modifier
                    .align(if (mine) Alignment.CenterEnd else Alignment.CenterStart)
                    .fillMaxWidth(0.82f)
                    .background(
                        if (mine) NeoColors.Blue else Color(0xFFEEF2F7),
                        RoundedCornerShape(14.dp),
                    )
                    .padding(horizontal = 12.dp, vertical = 8.dp),
            ) {
                Text(
                    str(m, "isi"),
                    color = if (mine) Color.White else NeoColors.BlueDeep,
                )
                Text(
                    str(m, "created_at"),
                    color = if (mine) Color.White.copy(alpha = 0.8f) else NeoColors.Muted,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}
