package id.calrolix.neojek.ui.pesan

import com.google.gson.JsonObject
import id.calrolix.neojek.data.int
import id.calrolix.neojek.data.str

// Kunci item stabil: tipe + id thread.
internal fun threadKey(t: JsonObject): String = "a-${str(t, "kind")}-${int(t, "id")}"
