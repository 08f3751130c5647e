/*
 * Saves a PIN change when invoked as a no-argument callback, launching a coroutine that reads the
 * new, confirmation and, if a PIN already exists, old PIN from shared Compose state. On success it
 * shows a message, clears the error and all three PIN fields, then reloads the profile states it
 * holds. Failures, whether refused by the server or thrown, only write the error state.
 */
package id.calrolix.neojek.ui.saya

import androidx.compose.runtime.MutableState
import com.google.gson.JsonObject
import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.apiBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PinSaveAction(
   private val scope: CoroutineScope,
   private val pinBaruDelegate: MutableState<String>,
   private val pinKonfDelegate: MutableState<String>,
   private val hasPinDelegate: MutableState<Boolean>,
   private val pinLamaDelegate: MutableState<String>,
   private val errorDelegate: MutableState<String>,
   private val msgDelegate: MutableState<String>,
   private val namaDelegate: MutableState<String>,
   private val fotoUrlDelegate: MutableState<String>,
   private val hpDelegate: MutableState<String>,
   private val isMitraDelegate: MutableState<Boolean>,
   private val mitraDelegate: MutableState<String>,
   private val dokumenKurangDelegate: MutableState<List<String>>,
   private val mouSiapDelegate: MutableState<Boolean>,
   private val rekeningsDelegate: MutableState<List<JsonObject>>
) : () -> Unit {
   override fun invoke() {
      this.launchSave()
   }

   private fun launchSave() {
      scope.launch {
         try {
            val body = mutableMapOf(
               "pin_baru" to getPinBaru(pinBaruDelegate),
               "pin_konfirmasi" to getPinKonf(pinKonfDelegate)
            )
            // The old PIN is only sent when a PIN already exists
            if (getHasPin(hasPinDelegate)) {
               body["pin_lama"] = getPinLama(pinLamaDelegate)
            }
            val envelope = ApiClient.api.pinSet(ApiClient.authHeader(), apiBody(body))
            // A refusal leaves the typed PINs in place and skips the reload; the fallback text is
            // used only when the envelope carries no error.
            if (!envelope.ok) {
               setError(errorDelegate, envelope.error ?: "Gagal simpan PIN")
               return@launch
            }

            setMsg(msgDelegate, "PIN tersimpan")
            // Clears any earlier failure so it does not show next to the success message.
            setError(errorDelegate, "")
            setPinBaru(pinBaruDelegate, "")
            setPinKonf(pinKonfDelegate, "")
            setPinLama(pinLamaDelegate, "")
            // Refreshes the profile states it is given, among them hasPin, which decides whether
            // the next save sends pin_lama.
            reload(namaDelegate, fotoUrlDelegate, hpDelegate, isMitraDelegate, mitraDelegate, dokumenKurangDelegate, mouSiapDelegate, hasPinDelegate, rekeningsDelegate)
         } catch (e: Exception) {
            // Exceptions from the request or from reload end here; the fallback covers an
            // exception with a null message.
            setError(errorDelegate, e.message ?: "Gagal")
         }
      }
   }
}
