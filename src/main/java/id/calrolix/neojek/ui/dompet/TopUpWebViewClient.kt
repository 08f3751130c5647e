/*
 * Calls onPaidReturnDetected after each page load whose URL contains dompet.php and one of three
 * query markers, ignoring case.
 */
package id.calrolix.neojek.ui.dompet

import android.webkit.WebView
import android.webkit.WebViewClient

open class TopUpWebViewClient(
    private val onPaidReturnDetected: () -> Unit,
) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // A null URL becomes empty and so returns at the next check.
        val u = (url ?: "").lowercase()
        if (!u.contains("dompet.php")) return
        if (u.contains("paid=1") || u.contains("wait=1") || u.contains("pay=gagal")) {
            onPaidReturnDetected()
        }
    }
}
