/*
 * Filters input for the new-PIN field to digits only, at most six, before setPinBaru stores it;
 * "1a2b34567" becomes "123456".
 */
package id.calrolix.neojek.ui.saya

import androidx.compose.runtime.MutableState

class PinBaruDigitsSetter(private val pinBaruDelegate: MutableState<String>) : (String) -> Unit {
   override fun invoke(input: String) {
      setPinBaru(this.pinBaruDelegate, input.filter { c -> c.isDigit() }.take(6))
   }
}
