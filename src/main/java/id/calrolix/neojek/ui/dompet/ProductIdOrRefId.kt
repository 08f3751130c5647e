package id.calrolix.neojek.ui.dompet

import com.google.gson.JsonObject
import id.calrolix.neojek.data.str

// Item key: the "id" field, falling back to "ref_id" when blank.
internal object ProductIdOrRefId : (JsonObject) -> String {
    /**
     * An item with both fields blank gets an empty key, so two such items share one.
     */
    override fun invoke(product: JsonObject): String = str(product, "id").ifBlank { str(product, "ref_id") }
}
