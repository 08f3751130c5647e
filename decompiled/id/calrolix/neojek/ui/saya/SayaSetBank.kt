/*
 * Wraps sayaScreenSetBank as a String callback bound to one delegate.
 */
package id.calrolix.neojek.ui.saya

import k1.g1

internal class SayaSetBank(
    private val bankDelegate: g1,
) : (String) -> Unit {
    override fun invoke(it: String) {
        sayaScreenSetBank(bankDelegate, it)
    }
}
