package id.calrolix.neojek.ui.auth

/**
 * Private, so only code in this file can use it.
 */
private data class Opsi(val kode: String, val label: String)
