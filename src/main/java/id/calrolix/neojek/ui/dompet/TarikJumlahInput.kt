/*
 * Keeps only the digit characters of the typed text and stores them through setTarikJumlah, so "Rp
 * 1.500" becomes "1500".
 */
package id.calrolix.neojek.ui.dompet

import androidx.compose.runtime.MutableState

internal class TarikJumlahInput(
    private val tarikJumlah: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(s: String) {
        setTarikJumlah(tarikJumlah, s.filter { it.isDigit() })
    }
}
