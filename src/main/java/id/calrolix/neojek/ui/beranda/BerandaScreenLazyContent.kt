/*
 * Builds the rows of a LazyColumn as a function applied to its LazyListScope: it emits one
 * AktifTrackingCard per active trip first, then one OfferCard per offer. The class only holds the
 * screen's shared MutableState holders and passes them down. Each OfferCard gets the same
 * offersState and aktifState that feed this list, so changes it makes to them change what the next
 * build shows.
 */
package id.calrolix.neojek.ui.beranda

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope

// Isi LazyColumn beranda: trip aktif (bila ada), lalu daftar tawaran.
internal class BerandaScreenLazyContent(
  private val aktifState: MutableState<List<JsonObject>>,
  private val onOpenTrip: () -> Unit,
  private val context: Context,
  private val offersState: MutableState<List<JsonObject>>,
  private val leadKey: String?,
  private val detikState: MutableState<Int>,
  private val autobidState: MutableState<Boolean>,
  private val busyState: MutableState<Boolean>,
  private val scope: CoroutineScope,
  private val handledState: MutableState<String>,
  private val errorState: MutableState<String>,
  private val onlineState: MutableState<Boolean>,
  private val openWaitingState: MutableState<Int>,
  private val neocarBolehState: MutableState<Boolean>,
  private val neocarModeState: MutableState<String>,
) : (LazyListScope) -> Unit {
  /**
   * The order of the two items calls sets the display order: active trips sit above offers.
   */
  override fun invoke(list: LazyListScope) {
    // With no active trip, no tracking rows are added and the list holds only offers.
    if (aktifState.value.isNotEmpty()) {
      val aktif = aktifState.value
      // Compose needs keys that are unique across the whole LazyColumn, so aktifTripKey results
      // must not match any offerKey result.
      list.items(aktif, key = ::aktifTripKey) { trip ->
        AktifTrackingCard(trip, context = context, onTap = onOpenTrip)
      }
    }
    val offers = offersState.value
    // Every offer row gets the same shared states, so a change made from one card affects all the
    // others.
    list.items(offers, key = offerKey) { offer ->
      OfferCard(
        offer = offer,
        leadKey = leadKey,
        detikState = detikState,
        autobidState = autobidState,
        context = context,
        busyState = busyState,
        scope = scope,
        handledState = handledState,
        onOpenTrip = onOpenTrip,
        errorState = errorState,
        onlineState = onlineState,
        offersState = offersState,
        aktifState = aktifState,
        openWaitingState = openWaitingState,
        neocarBolehState = neocarBolehState,
        neocarModeState = neocarModeState,
      )
    }
  }
}
