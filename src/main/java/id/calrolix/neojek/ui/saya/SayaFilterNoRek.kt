/*
 * A String callback that stores only the letters and digits of its input as the account number, so
 * "12-34 5" becomes "12345".
 */
package id.calrolix.neojek.ui.saya

import androidx.compose.runtime.MutableState

internal class SayaFilterNoRek(
    private val noRekDelegate: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(input: String) {
        setNoRek(
            noRekDelegate,
            input.filter { c -> c.isLetterOrDigit() }
        )
    }
}
