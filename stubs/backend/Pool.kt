// Stands in for the app's backend server: order pool, online state and location, trips, history.
package backend

import com.google.gson.JsonObject
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters

private val AKTIF = listOf("menuju_jemput", "tiba_jemput", "jalan")
private val NEXT = mapOf(
    "menuju_jemput" to ("tiba_jemput" to "Sudah di titik jemput"),
    "tiba_jemput" to ("jalan" to "Pelanggan naik · mulai antar"),
    "jalan" to ("selesai" to "Selesaikan order"),
)
private const val TENGGANG_MS = 5_000L

internal fun NjkBackend.aktifOf(a: Account) = orders.filter { it.mitraId == a.id && it.status in AKTIF }

private fun NjkBackend.sisaDetik(o: Order) = ((o.placedAt + o.detik * 1000L - now() + 999) / 1000).toInt()

/** Offers [a] sees: waiting orders meant for everyone or for [a], not skipped, countdown running. */
private fun NjkBackend.offersFor(a: Account): List<Order> {
    if (!a.online || a.blokirUntil > now() || aktifOf(a).isNotEmpty()) return emptyList()
    return orders.filter { it.status == "mencari" && (it.untukId == null || it.untukId == a.id) && a.id !in it.ditolak && sisaDetik(it) > 0 }
}

internal fun NjkBackend.offerJson(o: Order, a: Account): JsonObject = obj(
    "kind" to o.kind, "id" to o.id, "produk" to o.produk, "kode" to o.kode, "status" to o.status, "fee" to o.fee,
    "jemput" to o.jemput, "tujuan" to o.tujuan, "pemesan" to o.pemesan,
    "jemput_lat" to o.jemputLat, "jemput_lng" to o.jemputLng, "antar_lat" to o.antarLat, "antar_lng" to o.antarLng,
    "tujuan_lat" to o.antarLat, "tujuan_lng" to o.antarLng, "tawaran_detik_sisa" to sisaDetik(o).coerceAtLeast(0),
)

private fun Order.totalFee() = fee + if (hujanStatus == "disetujui") hujanNominal else 0

internal fun NjkBackend.tripJson(o: Order): JsonObject {
    val aktif = o.status in AKTIF
    val keJemput = o.status == "menuju_jemput" || o.status == "tiba_jemput"
    val next = NEXT[o.status]
    val tunggu = seed.cfg("noshow_tunggu_detik", 300)
    val sisa = if (o.status == "tiba_jemput") ((o.tibaAt + tunggu * 1000 - now() + 999) / 1000).coerceAtLeast(0) else tunggu
    val wa = o.pemesanHp.filter { it.isDigit() }.let { if (it.startsWith("0")) "62" + it.substring(1) else it }
    return offerJson(o, Account(0, "", "", "", "", "")).apply {
        remove("tawaran_detik_sisa")
        val x = obj(
            "id_ref" to o.id, "fee" to o.totalFee(), "fee_dasar" to o.fee,
            "wa_url" to if (wa.isEmpty()) "" else "https://wa.me/$wa",
            "nav_lat" to if (keJemput) o.jemputLat else o.antarLat, "nav_lng" to if (keJemput) o.jemputLng else o.antarLng,
            "nav_label" to if (keJemput) "Jemput" else "Tujuan",
            "hujan_status" to o.hujanStatus, "hujan_nominal" to (if (o.hujanStatus.isEmpty()) seed.cfg("hujan_nominal", 3000) else o.hujanNominal),
            "hujan_show" to (aktif && o.hujanStatus.isEmpty()),
            "next_status" to (next?.first ?: ""), "next_label" to (next?.second ?: ""),
            "next_disabled" to (next == null), "next_hint" to if (o.hujanStatus == "diajukan") "Menunggu jawaban pelanggan soal tarif hujan" else "",
            "noshow_show" to (o.status == "tiba_jemput"), "noshow_ready" to (o.status == "tiba_jemput" && sisa == 0L),
            "noshow_sisa" to sisa, "noshow_nominal" to seed.cfg("noshow_nominal", 5000),
            "cancel_show" to keJemput, "cancel_menit" to seed.cfg("cancel_menit", 40),
            "waktu" to fmt(if (o.selesaiAt > 0) o.selesaiAt else o.createdAt, "dd MMM yyyy HH:mm"),
        )
        x.entrySet().forEach { (k, v) -> add(k, v) }
    }
}

/** POST pool.php {aksi: list | ambil | tolak | set_online | lokasi | set_neocar_mode, ...}. */
internal fun NjkBackend.pool(r: Req): JsonObject {
    val a = r.acct
    val b = r.body
    return when (val aksi = b.s("aksi")) {
        "list" -> ok(obj(
            "online" to a.online,
            "offers" to offersFor(a).map { offerJson(it, a) },
            "aktif" to aktifOf(a).map { tripJson(it) },
            "open_waiting" to orders.count { it.status == "mencari" && (it.untukId == null || it.untukId == a.id) },
            "neocar" to obj("boleh" to a.neocarBoleh, "mode" to if (a.neocarBoleh) a.neocarMode else ""),
            "blokir" to (a.blokirUntil > now()),
            "blokir_menit" to ((a.blokirUntil - now() + 59_999) / 60_000).coerceAtLeast(0),
        ))
        "ambil", "tolak" -> {
            val o = orders.firstOrNull { it.id == b.i("id") && (b.s("kind").isEmpty() || it.kind == b.s("kind")) }
                ?: return fail("Order tidak ditemukan")
            if (aksi == "tolak") {
                if (o.status == "mencari") o.ditolak += a.id
                return ok(message = "Order dilewati")
            }
            when {
                !a.online -> fail("Nyalakan Online dulu")
                a.blokirUntil > now() -> fail("Order dijeda setelah batal, coba lagi nanti")
                aktifOf(a).isNotEmpty() -> fail("Selesaikan trip berjalan dulu")
                o.status != "mencari" -> fail("Order sudah diambil mitra lain")
                a.id in o.ditolak || (o.untukId != null && o.untukId != a.id) -> fail("Order bukan untuk Anda")
                now() > o.placedAt + o.detik * 1000L + TENGGANG_MS -> fail("Waktu tawaran habis")
                else -> {
                    o.status = "menuju_jemput"
                    o.mitraId = a.id
                    threadFor(o)
                    ok(tripJson(o), "Order diambil")
                }
            }
        }
        "set_online" -> {
            if (b.has("online")) a.online = b.b("online")
            val lat = b.d("lat")
            val lng = b.d("lng")
            if (lat != null && lng != null) {
                if (lat !in -90.0..90.0 || lng !in -180.0..180.0) return fail("Lokasi tidak valid")
                a.lat = lat; a.lng = lng
            }
            ok(obj("online" to a.online), if (a.online) "Anda online" else "Anda offline")
        }
        "set_neocar_mode" -> {
            val mode = b.s("mode")
            when {
                !a.neocarBoleh -> fail("Akun belum terdaftar NeoCar")
                mode !in listOf("on_demand", "carter", "trayek") -> fail("Mode NeoCar tidak dikenal")
                else -> { a.neocarMode = mode; ok(obj("mode" to mode), "Mode NeoCar: $mode") }
            }
        }
        else -> fail("Aksi tidak dikenal")
    }
}

/** POST lokasi.php {lat, lng}: the partner's last position. */
internal fun NjkBackend.lokasi(r: Req): JsonObject {
    val lat = r.body.d("lat") ?: return fail("Lokasi kosong")
    val lng = r.body.d("lng") ?: return fail("Lokasi kosong")
    if (lat !in -90.0..90.0 || lng !in -180.0..180.0) return fail("Lokasi tidak valid")
    r.acct.lat = lat
    r.acct.lng = lng
    return ok(obj("lat" to lat, "lng" to lng))
}

/** GET trip.php?kind=&id= reads a trip; POST trip.php {kind, id, aksi | status} moves it on. */
internal fun NjkBackend.trip(r: Req): JsonObject {
    val get = r.method == "GET"
    val id = if (get) r.q("id").toIntOrNull() else r.body.i("id")
    val kind = if (get) r.q("kind") else r.body.s("kind")
    val o = orders.firstOrNull { it.id == id && it.mitraId == r.acct.id && (kind.isEmpty() || it.kind == kind) }
        ?: return fail("Trip tidak ditemukan")
    if (get) return ok(tripJson(o))
    val aksi = r.body.s("aksi").ifEmpty { r.body.s("status") }
    if (o.status !in AKTIF) return fail("Trip sudah selesai")
    val a = r.acct
    return when {
        aksi == "hujan" -> {
            if (o.hujanStatus.isNotEmpty()) return fail("Tarif hujan sudah diajukan")
            o.hujanStatus = "diajukan"
            o.hujanNominal = seed.cfg("hujan_nominal", 3000)
            ok(tripJson(o), "Permintaan tarif hujan dikirim ke pelanggan")
        }
        aksi == "noshow" -> {
            if (o.status != "tiba_jemput") return fail("Laporan hanya setelah tiba di titik jemput")
            if (!tripJson(o).b("noshow_ready")) return fail("Tunggu pelanggan dulu sampai waktu tunggu habis")
            val nom = seed.cfg("noshow_nominal", 5000)
            o.status = "noshow"
            o.selesaiAt = now()
            a.saldo += nom
            mutasi(a, "masuk", nom, "Kompensasi pelanggan tidak ada ${o.kode}")
            ok(tripJson(o), "Order ditutup. Kompensasi masuk dompet.")
        }
        aksi == "cancel" -> {
            if (o.status == "jalan") return fail("Order sudah berjalan, tidak bisa dibatalkan")
            val menit = seed.cfg("cancel_menit", 40)
            o.status = "mencari"
            o.mitraId = null
            o.ditolak += a.id
            o.placedAt = now()
            o.hujanStatus = ""
            threads.removeAll { it.order === o }
            a.blokirUntil = now() + menit * 60_000
            accounts.filter { it.isMitra && it.online && it.id != a.id && (o.untukId == null || o.untukId == it.id) }
                .forEach { emit(it.id, "kurir.offer", "mitra.${it.id}", offerJson(o, it)) }
            ok(obj("kind" to o.kind, "id" to o.id, "status" to "batal"), "Order kembali ke pool. Akun dijeda $menit menit.")
        }
        aksi.isNotEmpty() && aksi == NEXT[o.status]?.first -> {
            o.status = aksi
            if (aksi == "tiba_jemput") o.tibaAt = now()
            if (aksi == "selesai") {
                o.selesaiAt = now()
                val fee = o.totalFee()
                a.saldo += fee
                mutasi(a, "masuk", fee, "Fee order ${o.kode}")
                val p = seed.cfg("poin_per_order", 2).toInt()
                a.poin += p
                a.poinRiwayat += PoinRow(now(), "masuk", p, "Order ${o.kode} selesai")
                ok(tripJson(o), "Order selesai. Fee masuk dompet.")
            } else ok(tripJson(o), "Status diperbarui")
        }
        else -> fail("Status tidak sesuai, muat ulang trip")
    }
}

private fun recapGroups(items: List<Order>, key: (LocalDate) -> LocalDate, label: (LocalDate) -> String) =
    items.groupBy { key(Instant.ofEpochMilli(it.selesaiAt.takeIf { t -> t > 0 } ?: it.createdAt).atZone(ZONE).toLocalDate()) }
        .toSortedMap(compareByDescending { it })
        .map { (d, os) ->
            val done = os.filter { it.status == "selesai" }
            obj(
                "label" to label(d), "selesai" to done.size, "total" to done.sumOf { it.totalFee() },
                "jobs" to os.map { obj("kode" to it.kode, "status" to it.status, "fee" to it.totalFee()) },
            )
        }

/** GET riwayat.php: the partner's finished orders and earnings recaps. */
internal fun NjkBackend.riwayat(r: Req): JsonObject {
    val mine = orders.filter { it.mitraId == r.acct.id && it.status !in AKTIF }.sortedByDescending { it.selesaiAt.takeIf { t -> t > 0 } ?: it.createdAt }
    val done = mine.filter { it.status == "selesai" }
    val f = { p: String -> DateTimeFormatter.ofPattern(p, ID_LOCALE) }
    val rekap = obj(
        "total_all" to done.sumOf { it.totalFee() },
        "selesai_all" to done.size,
        "harian" to recapGroups(mine, { it }) { it.format(f("EEE, dd MMM yyyy")) },
        "mingguan" to recapGroups(mine, { it.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)) }) {
            it.format(f("dd MMM")) + " – " + it.plusDays(6).format(f("dd MMM yyyy"))
        },
        "bulanan" to recapGroups(mine, { it.withDayOfMonth(1) }) { it.format(f("MMMM yyyy")) },
    )
    return ok(obj("items" to mine.map { tripJson(it) }, "rekap" to rekap))
}
