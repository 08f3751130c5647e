package id.calrolix.neojek.ui.auth

/**
 * Private, so only code in this file can use it.
 */
private data class LayananOpt(
    val kode: String,
    val nama: String,
    val kendaraan: List<String>
)
