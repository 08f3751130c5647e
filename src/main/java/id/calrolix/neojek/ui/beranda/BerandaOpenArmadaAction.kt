/*
 * Opens the "armada" web bridge in a coroutine on the given scope and returns immediately.
 */
package id.calrolix.neojek.ui.beranda

import android.content.Context
import id.calrolix.neojek.ui.bridge.openWebBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun openArmada(scope: CoroutineScope, context: Context) {
    scope.launch { openWebBridge(context, "armada") }
}
