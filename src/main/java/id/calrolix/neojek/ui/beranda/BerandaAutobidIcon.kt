/*
 * Draws the autobid status chip: a row with a state icon, the fixed "Autobid" label and an ON or
 * OFF word. It only reads autobid.value and never writes it, so the toggle itself happens
 * elsewhere. Because the value is read during composition, changing it recomposes the row.
 */
package id.calrolix.neojek.ui.beranda

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PowerSettingsNew
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import id.calrolix.neojek.R
import id.calrolix.neojek.ui.theme.NeoColors

@Composable
internal fun AutobidIcon(autobid: MutableState<Boolean>) {
    Row(
        modifier = Modifier.padding(start = 8.dp, top = 6.dp, end = 14.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // When on, the branded drawable is fitted into a 46 by 32 dp box. When off, a 28 dp muted
        // power icon takes its place, so the icon slot changes width with the state.
        if (autobid.value) {
            Image(painter = painterResource(R.drawable.ic_neojek_autobid),
                contentDescription = "Autobid nyala",
                modifier = Modifier.size(width = 46.dp, height = 32.dp),
                contentScale = ContentScale.Fit)
        } else {
            Icon(Icons.Filled.PowerSettingsNew,
                contentDescription = "Autobid mati",
                tint = NeoColors.Muted,
                modifier = Modifier.size(28.dp))
        }
        Text("Autobid", color = NeoColors.BlueDeep, style = MaterialTheme.typography.labelMedium)
        // The word and its colour follow the same flag: ON in blue, OFF in the same muted colour
        // as the off icon.
        Text(
            if (autobid.value) "ON" else "OFF",
            color = if (autobid.value) NeoColors.Blue else NeoColors.Muted,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}
