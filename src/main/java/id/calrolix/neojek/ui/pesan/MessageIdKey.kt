package id.calrolix.neojek.ui.pesan

import com.google.gson.JsonObject
import id.calrolix.neojek.data.int_

// Kunci item stabil: id pesan.
internal fun messageIdKey(m: JsonObject): Int = int_(m, "id_msg")
