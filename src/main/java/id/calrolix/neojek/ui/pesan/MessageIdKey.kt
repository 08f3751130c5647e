package id.calrolix.neojek.ui.pesan

import com.google.gson.JsonObject
import id.calrolix.neojek.data.int

// Kunci item stabil: id pesan.
internal fun messageIdKey(m: JsonObject): Int = int(m, "id_msg")
