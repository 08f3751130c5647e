package id.calrolix.neojek.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Palette values are fixed once when the object loads, so each property returns the same colour on
 * every read.
 */
object NeoColors {
    val Blue = Color(0xFF14A0DF)
    val BlueDeep = Color(0xFF0B6FA8)
    val BlueSoft = Color(0xFFDDF3FC)
    val Ink = Color(0xFF0F172A)
    val Muted = Color(0xFF64748B)
    val Surface = Color(0xFFF1F7FB)
    // Card is Color.White, the same value NeoJekTheme passes for two of its own scheme arguments,
    // so the three stay equal.
    val Card = Color.White
    val Success = Color(0xFF059669)
    val Danger = Color(0xFFE11D48)
    val Orange = Color(0xFFF97316)
}
