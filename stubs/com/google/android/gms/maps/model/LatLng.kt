// Stand-in for the Maps SDK's com.google.android.gms.maps.model.LatLng (Google Play services is not available here).
package com.google.android.gms.maps.model

/** A point in degrees; two points are equal when both coordinates match. */
data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)
