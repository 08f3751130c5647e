package id.calrolix.neojek.ui.beranda

import android.content.Context
import com.google.gson.JsonObject
import id.calrolix.neojek.data.str

internal class OpenDropoffNavigation(
    private val context: Context,
    private val offer: JsonObject,
) : Function0<Unit> {
    override fun invoke() {
        // The antar pair is preferred; the tujuan pair is used only when coord returns null for
        // antar.
        val lat = coord(offer, "antar_lat", "antar_lng")
            ?: coord(offer, "tujuan_lat", "tujuan_lng")
        openGoogleNavigation(
            context,
            MapsNavTarget(
                lat,
                str(offer, "tujuan"),
                "Tujuan",
            ),
        )
    }
}
