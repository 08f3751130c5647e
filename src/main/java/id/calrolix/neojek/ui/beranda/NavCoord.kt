package id.calrolix.neojek.ui.beranda

import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonObject

/** Function form of [JsonObject.coord] used by the navigation actions; (0,0) counts as missing. */
internal fun coord(obj: JsonObject, latKey: String, lngKey: String): LatLng? = obj.coord(latKey, lngKey)
