package id.calrolix.neojek.ui.pesan

internal class PesanItemKeyMapper(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Looks up the item's key by position; index must be in range.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
