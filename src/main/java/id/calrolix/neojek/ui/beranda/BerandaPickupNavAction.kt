/*
 * Starts navigation to the trip's pickup coordinates, passing the jemput address text and the
 * title "Jemput".
 */
package id.calrolix.neojek.ui.beranda

import android.content.Context
import com.google.gson.JsonObject
import id.calrolix.neojek.data.str

internal fun openPickupNavigation(context: Context, trip: JsonObject) {
    openGoogleNavigation(context, MapsNavTarget(coord(trip, "jemput_lat", "jemput_lng"), str(trip, "jemput"), "Jemput"))
}
