/*
 * Map navigation destination: optional coordinates, plus the address and label texts.
 */
package id.calrolix.neojek.ui.beranda

import com.google.android.gms.maps.model.LatLng

internal data class MapsNavTarget(val latLng: LatLng?, val address: String, val label: String)
