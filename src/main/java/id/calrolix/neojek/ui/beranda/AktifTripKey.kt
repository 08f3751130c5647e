package id.calrolix.neojek.ui.beranda

import com.google.gson.JsonObject
import id.calrolix.neojek.data.int
import id.calrolix.neojek.data.str

// List key for an active trip, built from its kind and id.
internal fun aktifTripKey(trip: JsonObject): Any =
    "aktif-${str(trip, "kind")}-${int(trip, "id")}"
