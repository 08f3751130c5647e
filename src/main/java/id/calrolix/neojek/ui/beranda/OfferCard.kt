/*
 * Draws the lead offer's controls: the seconds left from detikState, a Lewati button that marks
 * the offer handled and then calls rejectOffer in the given scope, and an Ambil button built by
 * AcceptOfferAction from the same state holders. Any other offer draws nothing, so only one set of
 * controls shows at a time. All the state belongs to the caller; the card itself only reads
 * detikState and writes handledState.
 */
package id.calrolix.neojek.ui.beranda

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.gson.JsonObject
import id.calrolix.neojek.ui.components.NeoPillButton
import id.calrolix.neojek.ui.theme.NeoColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** One offer of Beranda's list: the lead offer's countdown and its Lewati / Ambil buttons. */
@Composable
internal fun OfferCard(
    offer: JsonObject,
    leadKey: String?,
    detikState: MutableState<Int>,
    autobidState: MutableState<Boolean>,
    context: Context,
    busyState: MutableState<Boolean>,
    scope: CoroutineScope,
    handledState: MutableState<String>,
    onOpenTrip: () -> Unit,
    errorState: MutableState<String>,
    onlineState: MutableState<Boolean>,
    offersState: MutableState<List<JsonObject>>,
    aktifState: MutableState<List<JsonObject>>,
    openWaitingState: MutableState<Int>,
    neocarBolehState: MutableState<Boolean>,
    neocarModeState: MutableState<String>,
) {
    // Only the first offer gets a timer and buttons; the others wait their turn.
    if (leadKey == null || offerKey(offer) != leadKey) return
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // A negative count hides the timer but keeps the buttons, so -1 shows only Lewati and
        // Ambil.
        if (detikState.value >= 0) {
            // The timer turns red at 5 seconds or less.
            val color = if (detikState.value <= 5) {
                MaterialTheme.colorScheme.error
            } else {
                NeoColors.BlueDeep
            }
            Text("${detikState.value}s", style = MaterialTheme.typography.titleSmall, color = color)
        }
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Both buttons take weight 1f, so each fills half the row; Lewati is the outlined one.
            NeoPillButton(
                "Lewati",
                {
                    // Set before the request so the countdown loop and the alert stop
                    // even if the network is slow.
                    handledState.value = leadKey
                    // rejectOffer runs in the caller's scope and is cancelled with it.
                    // handledState is not reset here, so the offer stays handled even when the
                    // request fails.
                    scope.launch {
                        rejectOffer(
                            offer, errorState, onlineState, offersState, aktifState,
                            openWaitingState, neocarBolehState, neocarModeState,
                        )
                    }
                },
                Modifier.weight(1f),
                filled = false,
            )
            // A new AcceptOfferAction is built on each recomposition with the current holders.
            // Unlike Lewati it also gets busyState, handledState and onOpenTrip.
            NeoPillButton(
                "Ambil",
                AcceptOfferAction(
                    offer, scope, handledState, onOpenTrip, busyState, errorState,
                    onlineState, offersState, aktifState, openWaitingState, neocarBolehState, neocarModeState,
                ),
                Modifier.weight(1f),
                filled = true,
            )
        }
    }
}
