package id.calrolix.neojek.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import id.calrolix.neojek.ui.theme.NeoColors

/**
 * NeoCard is a full-width container with a 16-radius shape, a white container and a 1-wide border
 * in a fixed light colour. Its content sits in a column with padding 14 and spacing 6.
 */
@Composable
fun NeoCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    Surface(
        modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = Color.White,
        shadowElevation = 1.dp,
        border = BorderStroke(1.dp, Color(0xFFE2E8F0)),
    ) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp), content = content)
    }
}

/**
 * NeoChip is a pill-shaped clickable surface. When active it uses blue with white content;
 * otherwise it uses blueSoft with blueDeep content. The text is drawn in the labelLarge style,
 * bold.
 */
@Composable
fun NeoChip(text: String, active: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(999.dp),
        color = if (active) NeoColors.Blue else NeoColors.BlueSoft,
        contentColor = if (active) Color.White else NeoColors.BlueDeep,
    ) {
        Text(
            text,
            Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

/**
 * NeoGradientHero is a full-width box with a blue-to-blueDeep gradient, corner radius 18 and
 * padding 18. It holds title, amount and subtitle in a column with spacing 4, and all three
 * strings are required.
 */
@Composable
fun NeoGradientHero(title: String, amount: String, subtitle: String, modifier: Modifier = Modifier) {
    // List order is gradient order: blue is the first colour and blueDeep the last.
    val brush = Brush.horizontalGradient(listOf(NeoColors.Blue, NeoColors.BlueDeep))
    Box(modifier.fillMaxWidth().background(brush, RoundedCornerShape(18.dp)).padding(18.dp)) {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(title, color = Color.White.copy(alpha = 0.85f), style = MaterialTheme.typography.bodySmall)
            Text(
                amount,
                color = Color.White,
                style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Black),
            )
            Text(subtitle, color = Color.White.copy(alpha = 0.9f), style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * NeoMapTopBar is a full-width row with spacing 8, centred vertically, and content is the row's
 * body.
 */
@Composable
fun NeoMapTopBar(content: @Composable RowScope.() -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

/**
 * NeoPillButton is a pill button, and filled and enabled both default to true. Filled means a
 * blue container, white content and elevation 4. Otherwise it is a white container with blueDeep
 * content and elevation 2.
 */
@Composable
fun NeoPillButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    filled: Boolean = true,
    enabled: Boolean = true,
) {
    val colors = if (filled) {
        ButtonDefaults.buttonColors(containerColor = NeoColors.Blue, contentColor = Color.White)
    } else {
        ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = NeoColors.BlueDeep)
    }
    Button(
        onClick,
        modifier,
        enabled = enabled,
        shape = RoundedCornerShape(999.dp),
        colors = colors,
        elevation = ButtonDefaults.buttonElevation(defaultElevation = if (filled) 4.dp else 2.dp),
    ) {
        Text(text, fontWeight = FontWeight.Bold)
    }
}

/**
 * NeoSheet is a full-width white surface with top corners of 22 and square bottom corners. Its
 * content sits in a column with padding 16 and 14 and spacing 10.
 */
@Composable
fun NeoSheet(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // Only the top corners are rounded
    Surface(
        modifier.fillMaxWidth(),
        shape = RoundedCornerShape(topStart = 22.dp, topEnd = 22.dp, bottomEnd = 0.dp, bottomStart = 0.dp),
        color = Color.White,
        tonalElevation = 0.dp,
        shadowElevation = 12.dp,
    ) {
        Column(
            Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            content = content,
        )
    }
}

/**
 * NeoStatusBadge is a pill badge. ok, which defaults to true, picks one of two light container
 * colours and either the success or the danger content colour. The text uses the bodySmall style,
 * bold, with padding 10 and 4.
 */
@Composable
fun NeoStatusBadge(text: String, ok: Boolean = true) {
    Surface(
        shape = RoundedCornerShape(999.dp),
        color = Color(if (ok) 0xFFD1FAE5 else 0xFFFEE2E2),
        contentColor = if (ok) NeoColors.Success else NeoColors.Danger,
    ) {
        Text(
            text,
            Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
