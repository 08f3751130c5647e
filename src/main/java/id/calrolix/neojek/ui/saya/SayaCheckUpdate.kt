package id.calrolix.neojek.ui.saya

import a.h_2
import android.content.Context
import id.calrolix.neojek.ui.update.checkPlayUpdateManual
import k1.g1

internal class SayaCheckUpdate(
    private val context: Context,
    private val updateLauncher: h_2,
    private val msgDelegate: g1,
    private val errorDelegate: g1,
) : () -> Unit {
    override fun invoke() {
        checkPlayUpdateManual(context, updateLauncher) { text ->
            sayaScreenSetMsg(msgDelegate, text)
            // Each manual check result goes to the message field, and any earlier error is
            // cleared.
            sayaScreenSetError(errorDelegate, "")
        }
    }
}
