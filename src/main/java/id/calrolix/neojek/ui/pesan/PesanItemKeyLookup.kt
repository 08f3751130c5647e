/*
 * Maps a list index to its item's key by applying key to items[i].
 */
package id.calrolix.neojek.ui.pesan

import com.google.gson.JsonObject

/** Kunci stabil item pesan. */
class PesanItemKeyLookup(
    private val key: (JsonObject) -> Any,
    private val items: List<JsonObject>
) : (Int) -> Any {
    override fun invoke(i: Int) = key(items[i])
}
