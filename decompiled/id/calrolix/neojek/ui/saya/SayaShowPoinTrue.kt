/*
 * A no-argument callback that calls sayaScreenSetShowPoin with true on every call.
 */
package id.calrolix.neojek.ui.saya

import k1.g1

internal class SayaShowPoinTrue(
    private val showPoinDelegate: g1,
) : () -> Unit {
    override fun invoke() {
        sayaScreenSetShowPoin(showPoinDelegate, true)
    }
}
