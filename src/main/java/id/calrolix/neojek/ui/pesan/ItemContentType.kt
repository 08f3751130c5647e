package id.calrolix.neojek.ui.pesan

// Meneruskan lambda tipe-konten ke tipe-konten per indeks item LazyListScope
internal class ItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * i must be a valid index into items; types follow list order.
     */
    override fun invoke(i: Int): Any? = contentType(items[i])
}
