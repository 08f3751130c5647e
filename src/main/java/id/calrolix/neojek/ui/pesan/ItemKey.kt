package id.calrolix.neojek.ui.pesan

// Meneruskan lambda kunci ke kunci per indeks item LazyListScope
internal class ItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * i must be a valid index into items; keys follow list order.
     */
    override fun invoke(i: Int): Any? = key(items[i])
}
