/*
 * Reduces old-PIN input to its first six digit characters before setPinLama stores it; " 0
 * 1x2345678" yields "012345".
 */
package id.calrolix.neojek.ui.saya

import androidx.compose.runtime.MutableState

class PinLamaDigitsSetter(private val pinLamaDelegate: MutableState<String>) : (String) -> Unit {
   override fun invoke(input: String) {
      setPinLama(this.pinLamaDelegate, input.filter { c -> c.isDigit() }.take(6))
   }
}
