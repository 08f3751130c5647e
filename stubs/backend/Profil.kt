// Stands in for the app's backend server: the partner's documents, profile photo and PIN as the back office sees them.
package backend

import okhttp3.mockwebserver.MockResponse
import okio.Buffer

/** The back office's review of [hp]'s partner file: documents still missing and whether the MoU is ready to sign. */
fun NjkBackend.setDokumen(hp: String, kurang: List<String>, mouSiap: Boolean) = synchronized(lock) {
    val a = acctByHp(hp) ?: error("Akun $hp tidak ada")
    a.dokumenKurang = kurang
    a.mouSiap = mouSiap
}

/** Stores [png] as [hp]'s profile photo, served under /client/uploads/; returns its address (me.php's foto_url). */
fun NjkBackend.setFoto(hp: String, png: ByteArray): String = synchronized(lock) {
    val a = acctByHp(hp) ?: error("Akun $hp tidak ada")
    val name = "foto-${a.id}-${hex(4)}.png"
    fotos[name] = png
    a.fotoUrl = root + "client/uploads/" + name
    a.fotoUrl
}

/** The wallet PIN stored for [hp], null when none is set. */
fun NjkBackend.pin(hp: String): String? = synchronized(lock) { acctByHp(hp)?.pin }

/** GET /client/uploads/<name>: a stored photo. */
internal fun NjkBackend.upload(path: String): MockResponse {
    val png = fotos[path.removePrefix("/client/uploads/")] ?: return MockResponse().setResponseCode(404)
    return MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(png))
}
