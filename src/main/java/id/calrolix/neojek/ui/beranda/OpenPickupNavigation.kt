/*
 * Opens Google navigation to a trip's pickup when invoked, using only the jemput coordinates and
 * jemput text, with no fallback pair.
 */
package id.calrolix.neojek.ui.beranda

import android.content.Context
import com.google.gson.JsonObject
import id.calrolix.neojek.data.str

internal class OpenPickupNavigation(
    private val context: Context,
    private val trip: JsonObject,
) : () -> Unit {
    override fun invoke() {
        openGoogleNavigation(
            context,
            MapsNavTarget(
                coord(trip, "jemput_lat", "jemput_lng"),
                str(trip, "jemput"),
                "Jemput",
            ),
        )
    }
}
