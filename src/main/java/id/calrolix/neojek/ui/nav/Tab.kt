/*
 * Pairs a tab's label text with its Compose vector icon, compared by value.
 */
package id.calrolix.neojek.ui.nav

import androidx.compose.ui.graphics.vector.ImageVector

internal data class Tab(
    val label: String,
    val icon: ImageVector
)
