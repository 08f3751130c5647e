package id.calrolix.neojek.ui.beranda

import android.content.Context
import com.google.gson.JsonObject
import id.calrolix.neojek.data.str

/**
 * The label always comes from tujuan, even when the antar coordinates are used.
 */
internal fun openDropoffNavigation(context: Context, trip: JsonObject) {
    // Falls back to the destination coordinates when no drop-off point is set.
    openGoogleNavigation(context, MapsNavTarget(
        coord(trip, "antar_lat", "antar_lng") ?: coord(trip, "tujuan_lat", "tujuan_lng"),
        str(trip, "tujuan"), "Tujuan"))
}
