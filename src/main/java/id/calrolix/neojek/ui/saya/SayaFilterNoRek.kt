package id.calrolix.neojek.ui.saya

import k1.g1

internal class SayaFilterNoRek(
    private val noRekDelegate: g1,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Keeps only letters and digits, so "123-45 6" is stored as "123456".
        sayaScreenSetNoRek(
            noRekDelegate,
            it.filter { c -> c.isLetterOrDigit() }
        )
    }
}
