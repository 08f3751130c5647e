package id.calrolix.neojek.ui.nav

import g2.f_2

/**
 * Being a data class, tabs with equal label and icon compare equal.
 */
internal data class Tab(
    val label: String,
    val icon: f_2
)
