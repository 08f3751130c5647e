/*
 * Keeps only the digits of the confirmation PIN input, capped at six, then stores it via
 * setPinKonf; "98-76 5432" gives "987654".
 */
package id.calrolix.neojek.ui.saya

import androidx.compose.runtime.MutableState

class PinKonfDigitsSetter(private val pinKonfDelegate: MutableState<String>) : (String) -> Unit {
   override fun invoke(input: String) {
      setPinKonf(this.pinKonfDelegate, input.filter { c -> c.isDigit() }.take(6))
   }
}
