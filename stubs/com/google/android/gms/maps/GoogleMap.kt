// Stand-in for the Maps SDK's com.google.android.gms.maps.GoogleMap (Google Play services is not available here).
package com.google.android.gms.maps

import com.google.android.gms.maps.model.MarkerOptions

/** The map behind one MapView: holds its pins and asks the view to redraw when they change. */
class GoogleMap internal constructor(private val view: MapView) {
    internal val markers = mutableListOf<MarkerOptions>()

    fun clear() {
        markers.clear()
        view.pinsChanged()
    }

    fun addMarker(options: MarkerOptions) {
        if (options.position == null) return
        markers.add(options)
        view.pinsChanged()
    }
}
