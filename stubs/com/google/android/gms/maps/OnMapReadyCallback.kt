// Stand-in for the Maps SDK's com.google.android.gms.maps.OnMapReadyCallback (Google Play services is not available here).
package com.google.android.gms.maps

fun interface OnMapReadyCallback {
    fun onMapReady(map: GoogleMap)
}
