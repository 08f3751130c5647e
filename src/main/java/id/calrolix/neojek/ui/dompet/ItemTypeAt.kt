package id.calrolix.neojek.ui.dompet

import com.google.gson.JsonObject

/** Content type of the list item at the given index */
class ItemTypeAt(private val contentType: (JsonObject) -> Any?, private val items: List<JsonObject>) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException if index is outside items.
     */
    override operator fun invoke(index: Int): Any? {
        return this.contentType(this.items.get(index))
    }
}
