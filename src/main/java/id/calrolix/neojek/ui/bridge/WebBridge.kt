package id.calrolix.neojek.ui.bridge

import android.content.Context
import android.content.Intent
import android.net.Uri
import id.calrolix.neojek.BuildConfig
import id.calrolix.neojek.NeoJekApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Buka halaman web lewat web_bridge.php di browser eksternal,
 * membawa token driver agar driver langsung masuk di web.
 */
suspend fun openWebBridge(context: Context, destination: String) {
    val token = withContext(Dispatchers.Default) {
        NeoJekApp.getInstance().tokenStore.getToken().orEmpty()
    }
    if (token.isBlank()) {
        // Tanpa token, tautan tidak dibuka.
        return
    }
    val base = System.getProperty("neojek.api.base", BuildConfig.API_BASE).trimEnd('/')
    // Encoding keeps '&', '=' or spaces in either value from breaking the query.
    val url = "$base/web_bridge.php?to=" + Uri.encode(destination) + "&token=" + Uri.encode(token)
    // NEW_TASK lets a non-Activity context start the browser.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
    // Failure, such as no browser installed, is silently ignored.
    runCatching { context.startActivity(intent) }
}
