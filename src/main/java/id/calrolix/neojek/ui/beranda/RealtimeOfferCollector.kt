/*
 * Collects RealtimeHub events and calls reload with the shared home states only when a kurir.offer
 * event arrives. Any exception from reload is swallowed, so one failed refresh does not end
 * collection.
 */
package id.calrolix.neojek.ui.beranda

import androidx.compose.runtime.MutableState
import com.google.gson.JsonObject
import id.calrolix.neojek.data.RealtimeHub
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * RealtimeHub collector: on `kurir.offer` reload the home data, ignoring any failure.
 */
internal class RealtimeOfferCollector(
    private val scope: CoroutineScope,
    private val error: MutableState<String>,
    private val online: MutableState<Boolean>,
    private val offers: MutableState<List<JsonObject>>,
    private val aktif: MutableState<List<JsonObject>>,
    private val openWaiting: MutableState<Int>,
    private val neocarBoleh: MutableState<Boolean>,
    private val neocarMode: MutableState<String>,
) : FlowCollector<RealtimeHub.Ev> {
    override suspend fun emit(value: RealtimeHub.Ev) {
        // Every other event name is ignored.
        if (value.event == "kurir.offer") {
            runCatching { reload(error, online, offers, aktif, openWaiting, neocarBoleh, neocarMode) }
        }
    }
}
