package id.calrolix.neojek.ui.auth

/**
 * Internal, so DaftarMitraScreen.kt in this package can use it.
 */
internal data class LayananOpt(
    val kode: String,
    val nama: String,
    val kendaraan: List<String>
)
