/*
 * A no-argument callback that passes false to setConfirmUndur with its stored delegate.
 */
package id.calrolix.neojek.ui.saya

import k1.g1

internal class SayaScreenConfirmDismiss(
    private val confirmUndurDelegate: g1,
) : Function0<Unit> {
    override fun invoke() {
        setConfirmUndur(confirmUndurDelegate, false)
    }
}
