/*
 * Each call starts a new coroutine in the given scope, which passes the context and the "profil"
 * key to openWebBridge.
 */
package id.calrolix.neojek.ui.saya

import android.content.Context
import id.calrolix.neojek.ui.bridge.openWebBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SayaOpenProfil(
    private val scope: CoroutineScope,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            openWebBridge(context, "profil")
        }
    }
}
