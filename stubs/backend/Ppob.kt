// Stands in for the app's backend server: PPOB bill payments (categories, products, PLN inquiry, purchases).
package backend

import com.google.gson.JsonObject

private fun NjkBackend.ppob() = seed.root.o("ppob")

private fun NjkBackend.produkOf(kat: String) = ppob().list("produk").map { it.asJsonObject }.filter { it.s("kat") == kat }

private fun NjkBackend.plnPelanggan(no: String): JsonObject? = ppob().o("pln_pelanggan").get(no)?.asJsonObject

private fun NjkBackend.tujuanSalah(kat: String, tujuan: String): String? = when {
    kat == "pln" && plnPelanggan(tujuan) == null -> "ID pelanggan PLN tidak ditemukan"
    kat != "pln" && !Regex("08\\d{8,13}").matches(tujuan) -> "Nomor HP tujuan tidak valid"
    else -> null
}

internal fun NjkBackend.ppobMeta(r: Req): JsonObject = ok(obj(
    "saldo" to r.acct.saldo,
    "blocked" to !r.acct.isMitra,
    "block_msg" to if (r.acct.isMitra) "" else "PPOB hanya untuk mitra aktif.",
    "kategori" to ppob().list("kategori").map { val k = it.asJsonObject; obj("kode" to k.s("kode"), "key" to k.s("kode"), "label" to k.s("label")) },
))

/** GET ppob_produk.php?kat=&tujuan=. */
internal fun NjkBackend.ppobProduk(r: Req): JsonObject {
    val kat = r.q("kat")
    if (ppob().list("kategori").none { it.asJsonObject.s("kode") == kat }) return fail("Kategori tidak dikenal")
    return ok(obj("kat" to kat, "items" to produkOf(kat).map {
        obj("id" to it.l("id"), "kode" to it.s("kode"), "nama" to it.s("nama"), "harga_jual" to it.l("harga_jual"), "kat" to kat)
    }))
}

/** POST ppob_inquiry.php {kat: "pln", kode, tujuan}: the PLN customer behind a meter number. */
internal fun NjkBackend.ppobInquiry(r: Req): JsonObject {
    if (r.body.s("kat") != "pln") return fail("Cek pelanggan hanya untuk PLN")
    val p = plnPelanggan(r.body.s("tujuan")) ?: return fail("ID pelanggan PLN tidak ditemukan")
    return ok(obj("tujuan" to r.body.s("tujuan"), "kode" to r.body.s("kode"), "nama_pelanggan" to p.s("nama"), "daya" to p.s("daya")))
}

private fun trxJson(t: PpobTrx) = obj(
    "idtrx" to t.idtrx, "id" to t.idtrx, "ref_id" to t.refId, "kode" to t.produk.s("kode"), "nama_produk" to t.produk.s("nama"),
    "produk" to t.produk.s("nama"), "tujuan" to t.tujuan, "harga_jual" to t.produk.l("harga_jual"), "amount" to t.produk.l("harga_jual"),
    "status" to t.status, "sn" to t.sn, "waktu" to fmt(t.waktu, "dd MMM yyyy HH:mm"),
)

/** POST ppob_beli.php {kat, kode, tujuan}: pays from the wallet. */
internal fun NjkBackend.ppobBeli(r: Req): JsonObject {
    val a = r.acct
    val kat = r.body.s("kat")
    val tujuan = r.body.s("tujuan")
    val p = produkOf(kat).firstOrNull { it.s("kode") == r.body.s("kode") } ?: return fail("Produk tidak ditemukan")
    val harga = p.l("harga_jual") ?: 0
    tujuanSalah(kat, tujuan)?.let { return fail(it) }
    if (!a.isMitra) return fail("PPOB hanya untuk mitra aktif.")
    if (harga > a.bisaDitarik) return fail("Saldo tidak cukup")
    val id = nextId()
    val sn = if (kat == "pln") (1..5).joinToString("-") { "%04d".format(rnd.nextInt(10000)) } else "SN$id${now() % 100000}"
    val t = PpobTrx(id, "PPOB-$id", a.id, p, tujuan, "sukses", sn, now())
    ppobTrx += t
    a.saldo -= harga
    mutasi(a, "keluar", harga, "${p.s("nama")} $tujuan")
    val pesan = if (kat == "pln") "Token PLN: $sn" else "${p.s("nama")} ke $tujuan sukses"
    return ok(trxJson(t).apply { addProperty("message", pesan); addProperty("saldo", a.saldo) }, pesan)
}

/** GET ppob_status.php?ref=&id=. */
internal fun NjkBackend.ppobStatus(r: Req): JsonObject {
    val id = r.q("id").toIntOrNull() ?: 0
    val t = ppobTrx.firstOrNull { it.accountId == r.acct.id && ((r.q("ref").isNotEmpty() && it.refId == r.q("ref")) || (id > 0 && it.idtrx == id)) }
        ?: return fail("Transaksi tidak ditemukan")
    return ok(trxJson(t))
}

/** GET ppob_riwayat.php?limit=: newest first. */
internal fun NjkBackend.ppobRiwayat(r: Req): JsonObject {
    val limit = r.q("limit").toIntOrNull()?.coerceIn(1, 100) ?: 20
    return ok(obj("rows" to ppobTrx.filter { it.accountId == r.acct.id }.sortedByDescending { it.idtrx }.take(limit).map { trxJson(it) }))
}
