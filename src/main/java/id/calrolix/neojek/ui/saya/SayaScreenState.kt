/*
 * Loads the Saya screen's profile, PIN and bank-account state from three API calls made in turn,
 * and provides one-line helpers for reading and writing the same state holders. reload writes each
 * value through the MutableState passed in, using local property delegates, so the screen sees
 * each value as soon as it is set. It must run in a coroutine. An exception from any call ends it,
 * and values written before that keep their new contents.
 */
package id.calrolix.neojek.ui.saya

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import com.google.gson.JsonObject
import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.arr
import id.calrolix.neojek.data.asObj
import id.calrolix.neojek.data.bool
import id.calrolix.neojek.data.str

/**
 * Returns nothing: results reach the caller only through the holders passed in.
 */
internal suspend fun reload(
    namaState: MutableState<String>,
    fotoUrlState: MutableState<String>,
    hpState: MutableState<String>,
    isMitraState: MutableState<Boolean>,
    mitraState: MutableState<String>,
    dokumenKurangState: MutableState<List<String>>,
    mouSiapState: MutableState<Boolean>,
    hasPinState: MutableState<Boolean>,
    rekeningsState: MutableState<List<JsonObject>>,
) {
    var nama by namaState
    var fotoUrl by fotoUrlState
    var hp by hpState
    var isMitra by isMitraState
    var mitra by mitraState
    var dokumenKurang by dokumenKurangState
    var mouSiap by mouSiapState
    var hasPin by hasPinState
    var rekenings by rekeningsState
    // When me reports ok false or its data is not an object, the profile fields keep their old
    // values and the later calls still run.
    val meR = ApiClient.api.me(ApiClient.authHeader())
    if (meR.ok) {
        asObj(meR.data)?.let { m ->
            nama = m.str("nama_tampil").ifBlank { m.str("nama") }
            fotoUrl = m.str("foto_url")
            hp = m.str("hp")
            isMitra = m.bool("is_mitra")
            // Reads isMitra as set on the line above, e.g. jenis_kendaraan "Motor" gives "Mitra
            // aktif · Motor".
            mitra = if (isMitra) "Mitra aktif · ${m.str("jenis_kendaraan")}" else "Belum mitra aktif"
            // Primitive entries are kept as text, numbers included; nulls, objects and nested
            // arrays are dropped.
            dokumenKurang = m.arr("dokumen_kurang").mapNotNull { if (it.isJsonPrimitive) it.asString else null }
            // Anyone who is not a mitra counts as ready.
            mouSiap = m.bool("mou_siap") || !isMitra
        }
    }
    val pinR = ApiClient.api.pinGet(ApiClient.authHeader())
    // Only an explicit true counts; a reply without data or without has_pin gives false, whatever
    // ok says.
    hasPin = asObj(pinR.data)?.bool("has_pin") == true
    val rek = ApiClient.api.rekening(ApiClient.authHeader())
    // Entries that are not objects are dropped, and a reply without a rekening array gives an
    // empty list.
    rekenings = asObj(rek.data)?.arr("rekening")?.mapNotNull { asObj(it) } ?: emptyList()
}

// One-line accessors through which the actions beside SayaScreen read and write its state.
internal fun setMsg(state: MutableState<String>, value: String) { state.value = value }
internal fun setError(state: MutableState<String>, value: String) { state.value = value }
internal fun setBusy(state: MutableState<Boolean>, value: Boolean) { state.value = value }
internal fun setConfirmUndur(state: MutableState<Boolean>, value: Boolean) { state.value = value }
internal fun setPinBaru(state: MutableState<String>, value: String) { state.value = value }
internal fun setPinKonf(state: MutableState<String>, value: String) { state.value = value }
internal fun setPinLama(state: MutableState<String>, value: String) { state.value = value }
internal fun getPinBaru(state: MutableState<String>): String = state.value
internal fun getPinKonf(state: MutableState<String>): String = state.value
internal fun getPinLama(state: MutableState<String>): String = state.value
internal fun getHasPin(state: MutableState<Boolean>): Boolean = state.value

internal fun setBank(state: MutableState<String>, value: String) { state.value = value }
internal fun setNoRek(state: MutableState<String>, value: String) { state.value = value }
internal fun setNamaRek(state: MutableState<String>, value: String) { state.value = value }
internal fun getBank(state: MutableState<String>): String = state.value
internal fun getNoRek(state: MutableState<String>): String = state.value
internal fun getNamaRek(state: MutableState<String>): String = state.value
