/*
 * Looks up the status of the last purchase by resultRef through ppobStatus and shows it in
 * resultMsg as "Status: <status> · Ref <ref>", with an empty status when it is absent. busy is
 * held during the call. Failures, including ok false, go to error, which, unlike in payPpob, is
 * not cleared first.
 */
package id.calrolix.neojek.ui.dompet

import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.asObj
import id.calrolix.neojek.data.str
import androidx.compose.runtime.MutableState

internal suspend fun checkPpobStatus(busy: MutableState<Boolean>, resultRef: MutableState<String>, resultMsg: MutableState<String>, error: MutableState<String>) {
    setBusy(busy, true)
    try {
        val env = ApiClient.api.ppobStatus(ApiClient.authHeader(), getResultRef(resultRef))
        if (!env.ok) {
            throw Exception(env.error ?: "Gagal cek")
        }
        val obj = asObj(env.data)
        val status = if (obj != null) str(obj, "status") else null
        setResultMsg(resultMsg, "Status: " + (status ?: "") + " · Ref " + getResultRef(resultRef))
    } catch (e: Throwable) {
        setError(error, e.message ?: "Gagal cek")
    }

    setBusy(busy, false)
}
