// Stands in for the app's backend server: wallet, top-up, withdrawal, NeoPay, bank accounts, PIN, points, profile.
package backend

import com.google.gson.JsonObject
import java.time.Instant
import java.time.temporal.ChronoUnit

/** POST dompet_tarik.php {jumlah, id_rekening}: moves money out to a saved bank account. */
internal fun NjkBackend.dompetTarik(r: Req): JsonObject {
    val a = r.acct
    val jumlah = r.body.l("jumlah") ?: 0
    val rek = a.rekening.firstOrNull { it.id == r.body.i("id_rekening") }
    val min = seed.cfg("min_tarik", 10000)
    return when {
        rek == null -> fail("Pilih rekening tujuan")
        jumlah < min -> fail("Minimal tarik ${rp(min)}")
        jumlah > a.bisaDitarik -> fail("Saldo yang bisa ditarik tidak cukup")
        else -> {
            a.saldo -= jumlah
            mutasi(a, "keluar", jumlah, "Tarik ke ${rek.bank} ${rek.nomor}")
            ok(obj("id_tarik" to nextId(), "status" to "diproses", "saldo" to a.saldo), "Penarikan diproses")
        }
    }
}

private fun NjkBackend.methodJson(m: JsonObject, nominal: Long): JsonObject {
    val walletFee = nominal * (m.l("wallet_fee_permil") ?: 0) / 1000
    // The channel fee goes out as configured: a number, or a numeric string as a PHP backend sends from its table.
    return obj("code" to m.s("code"), "name" to m.s("name"), "category" to m.s("category"), "wallet_fee" to walletFee, "fee" to (m.get("fee") ?: 0))
}

/** POST dompet_topup.php {nominal, action: "methods"} lists methods; {nominal, payment_method} opens an order. */
internal fun NjkBackend.dompetTopup(r: Req): JsonObject {
    val nominal = r.body.l("nominal") ?: 0
    val min = seed.cfg("min_topup", 10000)
    if (nominal < min) return fail("Minimal top up ${rp(min)}")
    if (nominal > 10_000_000) return fail("Maksimal top up Rp 10.000.000")
    val cfg = seed.root.o("topup")
    val methods = cfg.list("methods").map { it.asJsonObject }
    if (r.body.s("action") == "methods") {
        return ok(obj(
            "methods" to methods.map { methodJson(it, nominal) },
            "category_order" to cfg.get("category_order"), "category_labels" to cfg.get("category_labels"),
        ))
    }
    val m = methods.firstOrNull { it.s("code") == r.body.s("payment_method") } ?: return fail("Metode bayar tidak dikenal")
    val mj = methodJson(m, nominal)
    val n = nextId()
    val t = Topup("TOP-$n", "NJK${now() / 1000}$n", r.acct.id, nominal, mj, mj.l("wallet_fee")!!, mj.l("fee")!!, nominal - mj.l("wallet_fee")!!)
    topups += t
    return ok(obj(
        "order_id" to t.orderId, "reference" to t.reference, "nominal" to nominal, "biaya" to t.biaya, "masuk_dompet" to t.masuk,
        "bayar" to nominal + t.fee, "payment_name" to m.s("name"), "qr_string" to if (m.s("category") == "qris") "NEOJEKPAY|${t.orderId}|${nominal + t.fee}" else "",
        // A QRIS order is paid from the QR the app draws; other channels pay on the hosted page.
        "payment_url" to if (m.s("category") == "qris") "" else root + "pay/" + t.orderId,
    ))
}

internal fun NjkBackend.settle(orderId: String): Boolean {
    val t = topups.firstOrNull { it.orderId == orderId } ?: return false
    if (t.settled) return false
    t.settled = true
    val a = accounts.first { it.id == t.accountId }
    a.saldo += t.masuk
    mutasi(a, "masuk", t.masuk, "Top up ${t.method.s("name")} ${t.orderId}")
    return true
}

/** GET dompet_topup_status.php?order_id=&reference=. */
internal fun NjkBackend.dompetTopupStatus(r: Req): JsonObject {
    val t = topups.firstOrNull { it.orderId == r.q("order_id") && it.accountId == r.acct.id && (r.q("reference").isEmpty() || it.reference == r.q("reference")) }
        ?: return fail("Transaksi top up tidak ditemukan")
    return ok(obj("order_id" to t.orderId, "settled" to t.settled, "status" to if (t.settled) "paid" else "pending", "masuk_dompet" to t.masuk, "saldo" to r.acct.saldo))
}

/** GET dompet_mutasi.php?limit=: newest first. */
internal fun NjkBackend.dompetMutasi(r: Req): JsonObject {
    val limit = r.q("limit").toIntOrNull()?.coerceIn(1, 200) ?: 30
    return ok(obj("rows" to r.acct.mutasi.sortedByDescending { it.id }.take(limit).map {
        obj("id" to it.id, "tipe" to it.tipe, "jumlah" to it.jumlah, "keterangan" to it.keterangan, "tanggal" to fmt(it.waktu, "dd MMM yyyy HH:mm"))
    }))
}

/** POST dompet_neopay_bayar.php {payload "neopay|<hp>|<amount>", jumlah, pin}. */
internal fun NjkBackend.neopayBayar(r: Req): JsonObject {
    val a = r.acct
    val m = Regex("^(neosoftdompet|neopay)\\|([0-9+]{10,20})(\\|(\\d+))?$", RegexOption.IGNORE_CASE).find(r.body.s("payload"))
        ?: return fail("QR NeoPay tidak dikenal")
    val fixed = m.groupValues[4].toLongOrNull()
    val jumlah = fixed ?: r.body.l("jumlah") ?: 0
    val to = acctByHp(m.groupValues[2])
    return when {
        a.pin == null -> fail("Buat PIN dompet dulu di menu Saya")
        r.body.s("pin") != a.pin -> fail("PIN salah")
        to == null -> fail("Penerima tidak ditemukan")
        to.id == a.id -> fail("Tidak bisa bayar ke diri sendiri")
        fixed != null && r.body.l("jumlah") != null && r.body.l("jumlah") != fixed -> fail("Nominal tidak sesuai QR")
        jumlah < seed.cfg("min_neopay", 1000) -> fail("Minimal bayar ${rp(seed.cfg("min_neopay", 1000))}")
        jumlah > a.bisaDitarik -> fail("Saldo tidak cukup")
        else -> {
            val kode = "NP-${nextId()}"
            a.saldo -= jumlah
            to.saldo += jumlah
            mutasi(a, "keluar", jumlah, "NeoPay ke ${to.nama} $kode")
            mutasi(to, "masuk", jumlah, "NeoPay dari ${a.nama} $kode")
            ok(obj("penerima" to to.nama, "kode" to kode, "jumlah" to jumlah, "saldo" to a.saldo), "NeoPay berhasil")
        }
    }
}

private fun rekJson(k: Rekening) = obj(
    "id_rekening" to k.id, "id" to k.id, "bank" to k.bank, "nomor_rekening" to k.nomor, "no_rekening" to k.nomor,
    "nama_rekening" to k.nama, "atas_nama" to k.nama, "label" to k.label,
)

/** GET rekening.php lists; POST {bank, no_rekening | nomor, nama_rekening | nama, label} adds. */
internal fun NjkBackend.rekening(r: Req): JsonObject {
    val a = r.acct
    if (r.method == "GET") return ok(obj("rekening" to a.rekening.map { rekJson(it) }))
    val b = r.body
    val bank = b.s("bank")
    val nomor = b.s("no_rekening").ifEmpty { b.s("nomor") }.filter { !it.isWhitespace() && it != '-' }
    val nama = b.s("nama_rekening").ifEmpty { b.s("nama") }
    return when {
        bank.isEmpty() -> fail("Bank wajib diisi")
        !Regex("\\d{6,20}").matches(nomor) -> fail("Nomor rekening 6-20 digit")
        nama.length < 2 -> fail("Nama pemilik rekening wajib diisi")
        a.rekening.any { it.bank.equals(bank, true) && it.nomor == nomor } -> fail("Rekening sudah tersimpan")
        a.rekening.size >= 3 -> fail("Maksimal 3 rekening")
        else -> {
            val k = Rekening(nextId(), bank, nomor, nama, b.s("label").ifEmpty { bank })
            a.rekening += k
            ok(rekJson(k), "Rekening disimpan")
        }
    }
}

/** GET pin.php {has_pin}; POST {pin_baru, pin_konfirmasi?, pin_lama (when a PIN exists)}. */
internal fun NjkBackend.pin(r: Req): JsonObject {
    val a = r.acct
    if (r.method == "GET") return ok(obj("has_pin" to (a.pin != null)))
    val baru = r.body.s("pin_baru")
    return when {
        !Regex("\\d{6}").matches(baru) -> fail("PIN harus 6 digit angka")
        r.body.has("pin_konfirmasi") && r.body.s("pin_konfirmasi") != baru -> fail("Konfirmasi PIN tidak sama")
        a.pin != null && r.body.s("pin_lama") != a.pin -> fail("PIN lama salah")
        else -> { a.pin = baru; ok(obj("has_pin" to true), "PIN tersimpan") }
    }
}

/** GET poin.php: the points programme of this month; POST {unit} exchanges units into the wallet. */
internal fun NjkBackend.poin(r: Req): JsonObject {
    val a = r.acct
    val unitPoin = seed.cfg("tukar_unit", 100).toInt()
    val unitRp = seed.cfg("tukar_rp", 10000)
    val today = Instant.ofEpochMilli(now()).atZone(ZONE).toLocalDate()
    val mulai = today.withDayOfMonth(1)
    val selesai = today.withDayOfMonth(today.lengthOfMonth())
    val startMs = mulai.atStartOfDay(ZONE).toInstant().toEpochMilli()
    val periode = a.orderPeriodeAwal + orders.count { it.mitraId == a.id && it.status == "selesai" && it.selesaiAt >= startMs }
    val target = seed.cfg("poin_target_order", 50).toInt()
    val minCair = seed.cfg("poin_min_order_cair", 5).toInt()
    val bisa = if (periode >= minCair) a.poin / unitPoin else 0
    if (r.method == "GET") return ok(obj(
        "saldo" to a.poin, "aktif" to true, "jadwal" to false, "sisa_hari" to ChronoUnit.DAYS.between(today, selesai),
        "mulai" to mulai.toString(), "selesai" to selesai.toString(), "order_periode" to periode, "target_order" to target,
        "progress_pct" to (periode * 100 / target).coerceAtMost(100), "per_order" to seed.cfg("poin_per_order", 2),
        "tukar_unit" to unitPoin, "tukar_rp" to unitRp, "cair_unlocked" to (periode >= minCair), "min_order_cair" to minCair,
        "bisa_tukar_unit" to bisa, "nilai_tukar" to bisa * unitRp,
        "riwayat" to a.poinRiwayat.sortedByDescending { it.waktu }.map {
            obj("keterangan" to it.keterangan, "waktu" to fmt(it.waktu, "dd MMM yyyy HH:mm"), "arah" to it.arah, "poin" to it.poin)
        },
    ))
    val unit = r.body.i("unit") ?: 0
    return when {
        unit < 1 -> fail("Jumlah tukar tidak valid")
        periode < minCair -> fail("Selesaikan minimal $minCair order periode ini dulu")
        unit > bisa -> fail("Poin tidak cukup")
        else -> {
            val uang = unit * unitRp
            a.poin -= unit * unitPoin
            a.saldo += uang
            a.poinRiwayat += PoinRow(now(), "keluar", unit * unitPoin, "Tukar ke dompet")
            mutasi(a, "masuk", uang, "Tukar ${unit * unitPoin} poin")
            ok(obj("saldo_poin" to a.poin, "saldo" to a.saldo), "${unit * unitPoin} poin ditukar, ${rp(uang)} masuk dompet")
        }
    }
}

/** POST profil.php {aksi: "undur"}: the partner leaves; the account stays, no longer a partner. */
internal fun NjkBackend.profil(r: Req): JsonObject {
    val a = r.acct
    if (r.body.s("aksi") != "undur") return fail("Aksi tidak dikenal")
    if (aktifOf(a).isNotEmpty()) return fail("Selesaikan trip berjalan dulu")
    a.isMitra = false
    a.online = false
    return ok(obj("is_mitra" to false), "Pengajuan undur diri diterima")
}
