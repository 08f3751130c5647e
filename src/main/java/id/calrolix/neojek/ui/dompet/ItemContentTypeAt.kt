/*
 * Maps a position to the content type that contentType gives for the item there.
 */
package id.calrolix.neojek.ui.dompet

import com.google.gson.JsonObject

class ItemContentTypeAt(
    private val contentType: (JsonObject) -> Any?,
    private val items: List<JsonObject>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
