// Stands in for the app's backend server: chat threads per trip between partner and customer.
package backend

import com.google.gson.JsonObject

/** The trip's thread, opened when a partner holds the order; null while nobody does. */
internal fun NjkBackend.threadFor(o: Order): ChatThread? {
    val m = o.mitraId ?: return null
    return threads.firstOrNull { it.order === o && it.mitraId == m } ?: ChatThread(nextId(), o, m).also { threads += it }
}

internal fun NjkBackend.addMessage(t: ChatThread, mine: Boolean, text: String): Msg =
    Msg(nextId(), t.id, mine, text, now()).also { t.messages += it }

private fun msgJson(m: Msg) = obj(
    "id_msg" to m.id, "id_thread" to m.threadId, "text" to m.text, "isi" to m.text, "mine" to m.mine,
    "pengirim" to if (m.mine) "mitra" else "pelanggan", "created_at" to fmt(m.waktu, "dd MMM HH:mm"),
)

private fun threadJson(t: ChatThread): JsonObject {
    val last = t.messages.lastOrNull()?.text ?: ""
    return obj(
        "id_thread" to t.id, "lawan_nama" to t.order.pemesan, "judul" to "${t.order.produk} · ${t.order.kode}",
        "kind" to t.order.kind, "id_ref" to t.order.id, "kode" to t.order.kode, "produk" to t.order.produk,
        "status" to t.order.status, "last_text" to last, "preview" to last,
    )
}

/** POST chat.php {aksi: threads | open | list | kirim (send), ...}. */
internal fun NjkBackend.chat(r: Req): JsonObject {
    val b = r.body
    val mineThread = { threads.firstOrNull { it.id == b.i("id_thread") && it.mitraId == r.acct.id } }
    return when (b.s("aksi")) {
        "threads" -> ok(obj(
            "threads" to threads.filter { it.mitraId == r.acct.id }.sortedByDescending { it.messages.lastOrNull()?.id ?: it.id }.map { threadJson(it) },
            "aktif" to aktifOf(r.acct).map { obj("kind" to it.kind, "id" to it.id, "id_ref" to it.id, "kode" to it.kode, "produk" to it.produk, "status" to it.status) },
        ))
        "open" -> {
            val o = orders.firstOrNull { it.id == (b.i("id") ?: b.i("id_ref")) && it.mitraId == r.acct.id && (b.s("kind").isEmpty() || it.kind == b.s("kind")) }
                ?: return fail("Chat belum tersedia (ambil order dulu)")
            ok(threadJson(threadFor(o)!!))
        }
        "list" -> {
            val t = mineThread() ?: return fail("Percakapan tidak ditemukan")
            val after = b.i("after") ?: 0
            t.reads++
            ok(obj("thread" to threadJson(t), "messages" to t.messages.filter { it.id > after }.map { msgJson(it) }))
        }
        "kirim" -> {
            val t = mineThread() ?: return fail("Percakapan tidak ditemukan")
            val text = b.s("isi").ifEmpty { b.s("text") }
            when {
                text.isEmpty() -> fail("Pesan kosong")
                text.length > 1000 -> fail("Pesan terlalu panjang")
                t.order.status !in listOf("menuju_jemput", "tiba_jemput", "jalan") -> fail("Trip sudah selesai, chat ditutup")
                else -> ok(obj("message" to msgJson(addMessage(t, true, text))))
            }
        }
        else -> fail("Aksi tidak dikenal")
    }
}
