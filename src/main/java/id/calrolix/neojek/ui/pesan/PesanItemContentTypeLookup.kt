package id.calrolix.neojek.ui.pesan

import com.google.gson.JsonObject

/** Tipe item pesan untuk memudahkan composer. */
class PesanItemContentTypeLookup(
    private val contentType: (JsonObject) -> Any?,
    private val items: List<JsonObject>
) : (Int) -> Any? {
    /**
     * Same index rule as the key lookup, over the same items.
     */
    override fun invoke(i: Int) = contentType(items[i])
}
