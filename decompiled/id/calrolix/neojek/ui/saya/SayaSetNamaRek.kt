/*
 * Wraps sayaScreenSetNamaRek as a String callback and passes each received text along with the
 * stored delegate.
 */
package id.calrolix.neojek.ui.saya

import k1.g1

internal class SayaSetNamaRek(
    private val namaRekDelegate: g1,
) : (String) -> Unit {
    override fun invoke(it: String) {
        sayaScreenSetNamaRek(namaRekDelegate, it)
    }
}
