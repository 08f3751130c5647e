package id.calrolix.neojek.ui.dompet

import com.google.gson.JsonObject

/** Key of the list item at the given index */
class ItemKeyAt(
    private val key: (JsonObject) -> Any?,
    private val items: List<JsonObject>,
) : (Int) -> Any?
{
    /**
     * The key comes from the item, not the index, so it moves with the item when the order
     * changes.
     */
    override operator fun invoke(index: Int): Any? =
        this.key(this.items.get(index))
}
