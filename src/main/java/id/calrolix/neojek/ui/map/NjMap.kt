package id.calrolix.neojek.ui.map

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.MarkerOptions

/**
 * The map under Beranda's sheet. Every change of the pins reruns the same setup on the map:
 * the old pins go and each pin is placed with its title.
 */
@Composable
fun NjMap(modifier: Modifier = Modifier, markers: List<MapPin>) {
    AndroidView(
        factory = { context -> MapView(context) },
        modifier = modifier,
        update = { view -> view.getMapAsync { map -> runMapSetup(map, markers) } },
    )
}

private fun runMapSetup(map: GoogleMap, markers: List<MapPin>) {
    map.clear()
    markers.forEach { map.addMarker(MarkerOptions().position(it.position).title(it.title)) }
}
