package id.calrolix.neojek.ui.dompet

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/**
 * Private, so it is usable only inside this file. Being a data class, it compares by value.
 */
private data class GridAction(
    val key: String,
    val label: String,
    val icon: Painter,
    val bg: Color,
)
