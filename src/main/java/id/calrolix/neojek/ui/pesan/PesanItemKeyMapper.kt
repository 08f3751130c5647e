/*
 * Maps a list index to the key computed from the item at that index.
 */
package id.calrolix.neojek.ui.pesan

import com.google.gson.JsonObject

internal class PesanItemKeyMapper(
    private val key: (JsonObject) -> Any,
    private val items: List<JsonObject>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
