/*
 * Its body matches SayaOpenProfil: each call launches a coroutine in the scope that calls
 * openWebBridge with the "profil" key.
 */
package id.calrolix.neojek.ui.saya

import android.content.Context
import id.calrolix.neojek.ui.bridge.openWebBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SayaOpenProfilAlt(
    private val scope: CoroutineScope,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            openWebBridge(context, "profil")
        }
    }
}
