// Stand-in for the Maps SDK's com.google.android.gms.maps.model.MarkerOptions (Google Play services is not available here).
package com.google.android.gms.maps.model

/** Builder for one pin: where it stands and the title drawn beside it. */
class MarkerOptions {
    var position: LatLng? = null
        private set
    var title: String? = null
        private set

    fun position(latLng: LatLng): MarkerOptions = apply { position = latLng }

    fun title(text: String?): MarkerOptions = apply { title = text }
}
