/*
 * Draws a small online indicator from one shared boolean state: a colored dot followed by a text
 * label. Reading online.value during composition means any toggle of that state recomposes this
 * row.
 */
package id.calrolix.neojek.ui.beranda

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import id.calrolix.neojek.ui.theme.NeoColors

/**
 * Status dot plus "Online"/"Offline" label, colored by the current state.
 */
@Composable
internal fun OnlineStatusContent(
    online: MutableState<Boolean>,
) {
    // Padding and the 6 dp gap keep the dot and label spaced apart; vertical centering lines the
    // 10 dp dot up with the text.
    Row(Modifier.padding(horizontal = 12.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // The dot and the label share one color choice: Success when online, Muted otherwise, so
        // the two always match.
        Box(Modifier.size(10.dp).background(if (online.value) NeoColors.Success else NeoColors.Muted, CircleShape))
        Text(if (online.value) "Online" else "Offline",
            color = if (online.value) NeoColors.Success else NeoColors.Muted,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelLarge)
    }
}
