// Stands in for the app's backend server: payment page, web bridge pages, update JSON and APK.
package backend

import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockResponse
import okio.Buffer

private fun html(title: String, body: String, code: Int = 200) = MockResponse().setResponseCode(code)
    .setHeader("Content-Type", "text/html; charset=utf-8")
    .setBody("<!doctype html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h1>$title</h1>$body</body></html>")

private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

/** GET /pay/<order> shows the bill, GET /pay/<order>/settle pays it; then back to dompet.php?paid=1. */
internal fun NjkBackend.page(path: String, url: HttpUrl): MockResponse {
    when (path) {
        "/client/downloads/neojek-apk-version.json" -> return json(obj(
            "versionCode" to versionCode, "versionName" to versionName, "apkUrl" to root + "client/downloads/NeoJek.apk",
        ))
        "/client/downloads/NeoJek.apk" -> return if (apk.isEmpty()) MockResponse().setResponseCode(404)
        else MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive").setBody(Buffer().write(apk))
        "/client/dompet.php" -> return html("Dompet NeoJek", if (url.queryParameter("paid") == "1") "<p>Pembayaran diterima.</p>" else "<p>Menunggu pembayaran.</p>")
    }
    val parts = path.removePrefix("/pay/").split("/")
    val t = topups.firstOrNull { it.orderId == parts[0] } ?: return html("Tagihan tidak ditemukan", "", 404)
    if (parts.getOrNull(1) == "settle") {
        settle(t.orderId)
        return MockResponse().setResponseCode(302).setHeader("Location", root + "client/dompet.php?paid=1&order_id=" + t.orderId)
    }
    if (t.settled) return html("Sudah dibayar", "<p>${t.orderId} sudah lunas.</p>")
    return html(
        "Bayar ${esc(t.method.s("name"))}",
        "<p>Order ${t.orderId}</p><p>Total bayar Rp ${t.nominal + t.fee}</p><p>Masuk dompet Rp ${t.masuk}</p>" +
            "<a id=\"bayar\" href=\"/pay/${t.orderId}/settle\">Bayar sekarang</a>",
    )
}

/** GET web_bridge.php?to=armada|profil|jobdesk&token=<session>: the partner's web page, signed in. */
internal fun NjkBackend.webBridge(url: HttpUrl): MockResponse {
    val a = sessions[url.queryParameter("token").orEmpty()]?.let { id -> accounts.first { it.id == id } }
        ?: return html("Sesi tidak valid", "<p>Silakan masuk lagi dari aplikasi.</p>", 401)
    val judul = mapOf("armada" to "Armada", "profil" to "Profil & KTA", "jobdesk" to "Jobdesk layanan")[url.queryParameter("to")]
        ?: return html("Halaman tidak dikenal", "", 404)
    return html("$judul · ${esc(a.nama)}", "<p>Mitra ${esc(a.hp)} · ${esc(a.jenisKendaraan)}</p>")
}
