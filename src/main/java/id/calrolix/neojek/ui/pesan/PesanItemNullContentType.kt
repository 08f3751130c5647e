package id.calrolix.neojek.ui.pesan

// Default content type for list items: always null.
internal class PesanItemNullContentType : (Any?) -> Nothing? {
    /**
     * Ignores the item, so every item gets the same null result.
     */
    override fun invoke(item: Any?): Nothing? = null
}
