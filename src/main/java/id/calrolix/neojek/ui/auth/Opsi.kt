package id.calrolix.neojek.ui.auth

/**
 * Internal, so DaftarMitraScreen.kt in this package can use it.
 */
internal data class Opsi(val kode: String, val label: String)
