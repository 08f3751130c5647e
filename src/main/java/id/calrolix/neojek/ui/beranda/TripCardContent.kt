/*
 * Renders an active trip as a card. AktifTrackingCard wraps NeoCard and passes its ColumnScope
 * receiver to a TripCardContent instance. That instance lays out product, code and status, the
 * pickup-to-drop-off route, two Maps buttons and an open-trip button. The Maps buttons use
 * OpenPickupNavigation and OpenDropoffNavigation objects as click handlers, and the open button
 * forwards onTap.
 */
package id.calrolix.neojek.ui.beranda

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.gson.JsonObject
import id.calrolix.neojek.data.str
import id.calrolix.neojek.ui.components.NeoCard
import id.calrolix.neojek.ui.components.NeoPillButton
import id.calrolix.neojek.ui.theme.NeoColors

/**
 * Column content for one trip card, called inside the card's ColumnScope; its body runs
 * in invoke.
 */
private class TripCardContent(
    private val trip: JsonObject,
    private val onOpenTrip: () -> Unit,
    private val context: Context,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Text(str(trip, "produk"), color = NeoColors.BlueDeep, style = MaterialTheme.typography.titleMedium)
        Text("${str(trip, "kode")} · ${str(trip, "status")}", style = MaterialTheme.typography.bodySmall)
        // Blank parts are dropped before joining. For example, jemput "Pasar" with an empty tujuan
        // gives "Pasar" with no arrow, and two blanks give "", which the check below hides.
        val route =
            listOf(str(trip, "jemput"), str(trip, "tujuan"))
                .filter { it.isNotBlank() }
                .joinToString(" → ")
        if (route.isNotBlank()) {
            Text(route, style = MaterialTheme.typography.bodyMedium)
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Modifier.weight comes from the Row's RowScope, so the two buttons split the width
            // equally.
            NeoPillButton(
                "Maps jemput",
                OpenPickupNavigation(context, trip),
                Modifier.weight(1f),
                false,
            )
            NeoPillButton(
                "Maps tujuan",
                OpenDropoffNavigation(context, trip),
                Modifier.weight(1f),
            )
        }
        NeoPillButton("Buka trip", onOpenTrip, Modifier.fillMaxWidth())
    }
}

/** Card for one active trip on Beranda: product, route, Maps to pickup / drop-off, open the trip. */
@Composable
internal fun AktifTrackingCard(trip: JsonObject, context: Context, onTap: () -> Unit) {
    // A new TripCardContent is built on each composition, and this is NeoCard's ColumnScope
    // receiver.
    NeoCard { TripCardContent(trip, onTap, context)(this) }
}
