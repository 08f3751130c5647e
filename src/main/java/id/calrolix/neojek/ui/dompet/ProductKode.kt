/*
 * Takes the product's kode field, as read by str, as its value.
 */
package id.calrolix.neojek.ui.dompet

import com.google.gson.JsonObject
import id.calrolix.neojek.data.str

internal object ProductKode : (JsonObject) -> String {
    override fun invoke(product: JsonObject): String = str(product, "kode")
}
