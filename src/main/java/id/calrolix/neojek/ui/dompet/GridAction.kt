package id.calrolix.neojek.ui.dompet

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Internal, so the wallet screen and its click handler share it. Being a data class, it compares by value.
 */
internal data class GridAction(
    val key: String,
    val label: String,
    val icon: ImageVector,
    val bg: Color,
    // Every action passes null here, and nothing reads it yet.
    val badge: String? = null,
)
