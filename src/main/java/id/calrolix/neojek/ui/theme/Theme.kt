/*
 * Wraps content in a Material 3 theme built from the NeoColors palette. NeoJekTheme hands a light
 * colour scheme, a type scale and a rounded shape scale to MaterialTheme. Colour roles the scheme
 * doesn't name keep the lightColorScheme defaults, and styles not set here keep the Typography
 * defaults.
 */
package id.calrolix.neojek.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Scheme, typography and shapes are built once when the file loads, and every NeoJekTheme call
// passes these same instances.
private val scheme = lightColorScheme(
    primary = NeoColors.Blue,
    onPrimary = Color.White,
    primaryContainer = NeoColors.BlueSoft,
    onPrimaryContainer = NeoColors.BlueDeep,
    secondary = NeoColors.Orange,
    onSecondary = Color.White,
    background = NeoColors.Surface,
    onBackground = NeoColors.Ink,
    surface = NeoColors.Card,
    onSurface = NeoColors.Ink,
    onSurfaceVariant = NeoColors.Muted,
    error = NeoColors.Danger,
    outline = Color(0xFFCBD5E1),
)

/**
 * Most styles fix their colour to Ink or Muted, so text using them ignores the content colour
 * around it. Sizes run from 30 sp down to 12 sp.
 */
private val typography = Typography(
    headlineLarge = TextStyle(color = NeoColors.Ink, fontSize = 30.sp, fontWeight = FontWeight.Black),
    headlineSmall = TextStyle(color = NeoColors.Ink, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold),
    titleLarge = TextStyle(color = NeoColors.Ink, fontSize = 18.sp, fontWeight = FontWeight.Bold),
    titleMedium = TextStyle(color = NeoColors.Ink, fontSize = 15.sp, fontWeight = FontWeight.Bold),
    bodyMedium = TextStyle(color = NeoColors.Ink, fontSize = 14.sp, fontWeight = FontWeight.Medium),
    bodySmall = TextStyle(color = NeoColors.Muted, fontSize = 12.sp, fontWeight = FontWeight.Medium),
    // Unlike the other styles, label sets no colour, so it takes the content colour around it.
    labelLarge = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold),
)

// The five sizes are given in ascending order: 10, 12, 16, 22, 28.
private val shapes = Shapes(
    RoundedCornerShape(10.dp),
    RoundedCornerShape(12.dp),
    RoundedCornerShape(16.dp),
    RoundedCornerShape(22.dp),
    RoundedCornerShape(28.dp),
)

/**
 * No dark or dynamic scheme is chosen, so the same light scheme applies whatever the system
 * setting.
 */
@Composable
fun NeoJekTheme(content: @Composable () -> Unit) {
    // Shapes map by position to extraSmall through extraLarge, so a component that asks for medium
    // gets 16 dp corners.
    MaterialTheme(colorScheme = scheme, shapes = shapes, typography = typography, content = content)
}
