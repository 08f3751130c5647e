/*
 * Pairs a map coordinate with a title, compared field by field.
 */
package id.calrolix.neojek.ui.map

import com.google.android.gms.maps.model.LatLng

data class MapPin(val position: LatLng, val title: String)
