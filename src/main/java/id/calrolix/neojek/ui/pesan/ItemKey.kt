package id.calrolix.neojek.ui.pesan

import com.google.gson.JsonObject

// Meneruskan lambda kunci ke kunci per indeks item LazyListScope
internal class ItemKey(
    private val key: (JsonObject) -> Any,
    private val items: List<JsonObject>,
) : (Int) -> Any {
    /**
     * i must be a valid index into items; keys follow list order.
     */
    override fun invoke(i: Int): Any = key(items[i])
}
