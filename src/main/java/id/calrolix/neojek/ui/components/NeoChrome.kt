package id.calrolix.neojek.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import id.calrolix.neojek.ui.theme.NeoColors

/**
 * Draws a full-width blue bar holding a spacer. The top bar pads for the status bar and holds the
 * 6 spacer; the bottom bar pads for the navigation bar and holds the 4 spacer.
 */
@Composable
fun NeoChromeBar(modifier: Modifier = Modifier, bottom: Boolean = false) {
    val bar = modifier.fillMaxWidth().background(NeoColors.Blue, RectangleShape)
    // Full-width colored box holding a spacer; bottom and top bars differ in height
    if (bottom) {
        Box(bar.navigationBarsPadding()) { Spacer(Modifier.height(4.dp)) }
    } else {
        Box(bar.statusBarsPadding()) { Spacer(Modifier.height(6.dp)) }
    }
}

/**
 * Clickable column with a tinted icon box above a label.
 */
@Composable
fun NeoGridItem(label: String, icon: ImageVector, tintBg: Color, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Clickable column: tinted icon box above the label
    Column(
        modifier.clickable(onClick = onClick).padding(4.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(Modifier.size(52.dp).background(tintBg, RoundedCornerShape(14.dp)), contentAlignment = Alignment.Center) {
            Icon(icon, label, Modifier.size(26.dp), tint = NeoColors.BlueDeep)
        }
        Text(
            label,
            color = NeoColors.Ink,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            maxLines = 2,
        )
    }
}

@Composable
fun NeoSectionTitle(text: String) {
    Text(text, color = NeoColors.Ink, fontSize = 15.sp, fontWeight = FontWeight.ExtraBold)
    Spacer(Modifier.height(4.dp))
}
