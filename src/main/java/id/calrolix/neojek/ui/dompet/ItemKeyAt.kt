/*
 * Maps a position to the key that key computes for the item there.
 */
package id.calrolix.neojek.ui.dompet

import com.google.gson.JsonObject

class ItemKeyAt(
    private val key: (JsonObject) -> Any,
    private val items: List<JsonObject>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
