package id.calrolix.neojek.ui.saya

import c.b_2

/**
 * One shared no-op callback, so a launch result never changes this screen's state.
 */
internal object SayaScreenUpdateLauncher : Function1<b_2, Unit> {
    override fun invoke(result: b_2) {
        // The launcher's result is ignored.
    }
}
