package id.calrolix.neojek.ui.dompet

import androidx.compose.runtime.MutableState

import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.asObj
import id.calrolix.neojek.data.bool

import kotlinx.coroutines.delay

// Checks the pending top-up once; when settled, shows a notice, resets the top-up form and reloads the wallet.
private suspend fun topupPoll(
    topupOrder: MutableState<String>,
    topupPaid: MutableState<Boolean>,
    topupRef: MutableState<String>,
    info: MutableState<String>,
    topupUrl: MutableState<String?>,
    topupQr: MutableState<String?>,
    topupFee: MutableState<Long>,
    topupMasuk: MutableState<Long>,
    topupPayName: MutableState<String>,
    topupStep: MutableState<Int>,
    topupMethods: MutableState<List<PayOption>>,
    topupCatOrder: MutableState<List<String>>,
    topupCatLabels: MutableState<Map<String, String>>,
    topupActiveCat: MutableState<String?>,
    panel: MutableState<String>,
    saldo: MutableState<Long>,
    hp: MutableState<String>,
    nama: MutableState<String>,
    jaminan: MutableState<Long>,
    bisaTarik: MutableState<Boolean>,
    totalFee: MutableState<Long>,
    selesaiAll: MutableState<Long>,
    tab: MutableState<Int>,
    groups: MutableState<List<InsightGroupItem>>,
    rekenings: MutableState<List<RekeningItem>>,
    tarikRekId: MutableState<String>,
) {
    // With no order, or one already marked paid, skip the request so a settlement is never handled
    // twice.
    if (topupOrder.value.isBlank() || topupPaid.value) return
    // A thrown request becomes null and counts as unsettled, leaving all state unchanged.
    val st = runCatching {
        ApiClient.api.dompetTopupStatus(ApiClient.authHeader(), topupOrder.value, topupRef.value)
    }.getOrNull()
    val data = asObj(st?.data)
    if (st?.ok == true && data != null && bool(data, "settled")) {
        // Set before suspending, so an overlapping call returns at the first check.
        topupPaid.value = true
        info.value = "Top up masuk. Saldo sudah diperbarui."
        // Leaves the notice showing for 600 ms before the panel closes.
        delay(600L)
        resetTopupUi(topupUrl, topupQr, topupOrder, topupRef, topupFee, topupMasuk, topupPayName, topupPaid, topupStep, topupMethods, topupCatOrder, topupCatLabels, topupActiveCat)
        panel.value = ""
        reloadHome(saldo, hp, nama, jaminan, bisaTarik, totalFee, selesaiAll, tab, groups, rekenings, tarikRekId)
    }
}
