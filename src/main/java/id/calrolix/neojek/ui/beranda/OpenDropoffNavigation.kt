/*
 * Opens Google navigation to a trip's drop-off when invoked, using the antar coordinates first,
 * then the tujuan ones, labelled with the trip's tujuan text.
 */
package id.calrolix.neojek.ui.beranda

import android.content.Context
import com.google.gson.JsonObject
import id.calrolix.neojek.data.str

internal class OpenDropoffNavigation(
    private val context: Context,
    private val trip: JsonObject,
) : () -> Unit {
    override fun invoke() {
        // The elvis falls back only when coord returns null for the antar pair; if both pairs are
        // missing, null goes on to MapsNavTarget.
        val point = coord(trip, "antar_lat", "antar_lng")
            ?: coord(trip, "tujuan_lat", "tujuan_lng")
        openGoogleNavigation(
            context,
            MapsNavTarget(
                point,
                str(trip, "tujuan"),
                "Tujuan",
            ),
        )
    }
}
