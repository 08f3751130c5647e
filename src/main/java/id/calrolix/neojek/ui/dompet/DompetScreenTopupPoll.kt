/*
 * Makes one status request per call, so the caller must call it repeatedly.
 */
package id.calrolix.neojek.ui.dompet

import androidx.compose.runtime.MutableState

import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.asObj
import id.calrolix.neojek.data.bool

import kotlinx.coroutines.delay

// Checks the pending top-up once; when settled, shows a notice, resets the top-up form and reloads the wallet.
internal suspend fun topupPoll(
    topupOrder: MutableState<String>,
    topupPaid: MutableState<Boolean>,
    topupRef: MutableState<String>,
    info: MutableState<String>,
    resetTopupUi: () -> Unit,
    panel: MutableState<String>,
    reloadHome: suspend () -> Unit,
) {
    // Once paid, or with no order, later calls return without a request.
    if (topupOrder.value.isBlank() || topupPaid.value) return
    // A failed request becomes null and leaves every state untouched.
    val st = runCatching {
        ApiClient.api.dompetTopupStatus(ApiClient.authHeader(), topupOrder.value, topupRef.value)
    }.getOrNull()
    val data = asObj(st?.data)
    if (st?.ok == true && data != null && bool(data, "settled")) {
        // Set first so later polls stop at the guard.
        topupPaid.value = true
        info.value = "Top up masuk. Saldo sudah diperbarui."
        // Keeps the notice visible before the form resets.
        delay(600L)
        resetTopupUi()
        panel.value = ""
        reloadHome()
    }
}
