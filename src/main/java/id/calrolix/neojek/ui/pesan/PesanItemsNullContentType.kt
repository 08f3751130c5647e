package id.calrolix.neojek.ui.pesan

/** Tanpa konsep tipe konten. */
object PesanItemsNullContentType : (Any?) -> Any? {
    /**
     * Returning null puts every item into one shared content type.
     */
    override fun invoke(x: Any?) = null
}
