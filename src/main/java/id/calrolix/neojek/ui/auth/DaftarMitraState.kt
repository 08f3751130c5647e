/*
 * Each function reads or writes exactly one state holder passed in, with no other logic, so the
 * actions change the screen's state only through these calls.
 */
package id.calrolix.neojek.ui.auth

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

// State accessors for the registration actions (DaftarMitraOtp.kt, DaftarMitraSubmit.kt); each
// reads or writes the DaftarMitraScreen state handed in.

internal fun setBusy(s: MutableState<Boolean>, v: Boolean) { s.value = v }
internal fun setError(s: MutableState<String>, v: String) { s.value = v }
/**
 * Writes intValue, the unboxed property of MutableIntState.
 */
internal fun setStep(s: MutableIntState, v: Int) { s.intValue = v }
internal fun setChallenge(s: MutableState<String>, v: String) { s.value = v }
/**
 * A null token is stored as "", so the holder never contains null and getDaftarToken returns ""
 * after a clear.
 */
internal fun setDaftarToken(s: MutableState<String>, v: String?) { s.value = v.orEmpty() }

/**
 * Each getter returns the value at the moment it is called, so an action that reads inside its
 * coroutine sees edits made after it was built.
 */
internal fun getHp(s: MutableState<String>): String = s.value
internal fun getNama(s: MutableState<String>): String = s.value
internal fun getDaftarToken(s: MutableState<String>): String = s.value
internal fun getEmail(s: MutableState<String>): String = s.value
internal fun getNik(s: MutableState<String>): String = s.value
internal fun getTglLahir(s: MutableState<String>): String = s.value
internal fun getKonfirmasiWni(s: MutableState<Boolean>): Boolean = s.value
internal fun getKonfirmasiSyarat(s: MutableState<Boolean>): Boolean = s.value
internal fun getJenis(s: MutableState<String>): String = s.value
internal fun getMerek(s: MutableState<String>): String = s.value
internal fun getWarna(s: MutableState<String>): String = s.value
internal fun getPlat(s: MutableState<String>): String = s.value
internal fun getSimJenis(s: MutableState<String>): String = s.value
internal fun getStnkSampai(s: MutableState<String>): String = s.value
internal fun getLat(s: MutableState<Double>): Double = s.value
internal fun getLng(s: MutableState<Double>): Double = s.value
internal fun getFotoDepan(s: MutableState<String>): String = s.value
internal fun getFotoSamping(s: MutableState<String>): String = s.value
internal fun getFotoBelakang(s: MutableState<String>): String = s.value
internal fun getFotoPribadi(s: MutableState<String>): String = s.value
internal fun getFotoKtp(s: MutableState<String>): String = s.value
internal fun getFotoStnk(s: MutableState<String>): String = s.value
internal fun getFotoSim(s: MutableState<String>): String = s.value
