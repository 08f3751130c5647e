/*
 * Each function takes the MutableState it works on as a parameter and either assigns v to its
 * value or returns the current value, so the file keeps no state of its own and the caller picks
 * which screen state is touched. Writes go through MutableState.value, so Compose readers of that
 * state recompose after each setter call. No setter checks or converts its input: an empty string,
 * zero, an empty list or null is stored as given.
 */
package id.calrolix.neojek.ui.dompet

import androidx.compose.runtime.MutableState
import com.google.gson.JsonObject

// One-line accessors that the wallet and PPOB actions use on the screens' states.

internal fun setBusy(s: MutableState<Boolean>, v: Boolean) { s.value = v }
/**
 * Setting an error does not clear the info text, or the reverse, because each call replaces only
 * the state it is given.
 */
internal fun setError(s: MutableState<String>, v: String) { s.value = v }
internal fun setInfo(s: MutableState<String>, v: String) { s.value = v }
internal fun setPanel(s: MutableState<String>, v: String) { s.value = v }

// Withdraw (Tarik).
internal fun setTarikJumlah(s: MutableState<String>, v: String) { s.value = v }
internal fun setTarikRekId(s: MutableState<Int>, v: Int) { s.value = v }
internal fun readTarikRekId(s: MutableState<Int>): Int = s.value

// Mutasi.
internal fun setMutasi(s: MutableState<List<JsonObject>>, v: List<JsonObject>) { s.value = v }

// NeoPay.
internal fun camGrantedValue(s: MutableState<Boolean>): Boolean = s.value
/**
 * A non-blank scanRaw makes NeoPayFullScreen leave its camera branch for the confirmation form,
 * and a blank one returns it to scanning.
 */
internal fun setScanRaw(s: MutableState<String>, v: String) { s.value = v }
internal fun setPayHp(s: MutableState<String>, v: String) { s.value = v }
internal fun setPayJumlah(s: MutableState<String>, v: String) { s.value = v }
/**
 * NeoPayFullScreen treats a positive payLocked as an amount fixed by the QR. Zero or less leaves
 * the amount editable.
 */
internal fun setPayLocked(s: MutableState<Long>, v: Long) { s.value = v }
internal fun setPayPin(s: MutableState<String>, v: String) { s.value = v }
internal fun scanRawValue(s: MutableState<String>): String = s.value
internal fun payHpValue(s: MutableState<String>): String = s.value
internal fun payJumlahValue(s: MutableState<String>): String = s.value
internal fun payLockedValue(s: MutableState<Long>): Long = s.value
internal fun payPinValue(s: MutableState<String>): String = s.value

// Top-up.
internal fun getTopupNominal(s: MutableState<String>): String = s.value
internal fun setTopupPaid(s: MutableState<Boolean>, v: Boolean) { s.value = v }
internal fun setTopupUrl(s: MutableState<String>, v: String) { s.value = v }
internal fun getTopupUrl(s: MutableState<String>): String = s.value
internal fun setTopupQr(s: MutableState<String>, v: String) { s.value = v }
internal fun getTopupQr(s: MutableState<String>): String = s.value
internal fun setTopupOrder(s: MutableState<String>, v: String) { s.value = v }
internal fun setTopupRef(s: MutableState<String>, v: String) { s.value = v }
/**
 * A positive fee makes TopUpFullScreen show the fee and masuk line instead of the "Bayar via"
 * line.
 */
internal fun setTopupFee(s: MutableState<Int>, v: Int) { s.value = v }
internal fun getTopupFee(s: MutableState<Int>): Int = s.value
internal fun setTopupMasuk(s: MutableState<Int>, v: Int) { s.value = v }
internal fun setTopupPayName(s: MutableState<String>, v: String) { s.value = v }
/**
 * TopUpFullScreen switches on this string. "methods" and "pay" pick their views, and any other
 * value shows the nominal form.
 */
internal fun setTopupStep(s: MutableState<String>, v: String) { s.value = v }
internal fun setTopupMethods(s: MutableState<List<JsonObject>>, v: List<JsonObject>) { s.value = v }
internal fun setTopupCatOrder(s: MutableState<List<String>>, v: List<String>) { s.value = v }
internal fun getTopupCatOrder(s: MutableState<List<String>>): List<String> = s.value
internal fun setTopupCatLabels(s: MutableState<Map<String, String>>, v: Map<String, String>) { s.value = v }
internal fun setTopupActiveCat(s: MutableState<String>, v: String) { s.value = v }

// PPOB.
internal fun getKat(s: MutableState<String>): String = s.value
internal fun getTujuan(s: MutableState<String>): String = s.value
internal fun getSaldo(s: MutableState<Double>): Double = s.value
internal fun setSaldo(s: MutableState<Double>, v: Double) { s.value = v }
internal fun setStep(s: MutableState<String>, v: String) { s.value = v }
internal fun setResultMsg(s: MutableState<String>, v: String) { s.value = v }
internal fun setResultRef(s: MutableState<String>, v: String) { s.value = v }
internal fun getResultRef(s: MutableState<String>): String = s.value
internal fun setSelected(s: MutableState<JsonObject?>, v: JsonObject?) { s.value = v }
internal fun setInquiryNote(s: MutableState<String>, v: String) { s.value = v }
