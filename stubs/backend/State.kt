// Stands in for the app's backend server: its in-memory records, filled from seed.json.
package backend

import com.google.gson.JsonObject
import java.io.File
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

internal val ZONE: ZoneId = ZoneId.of("Asia/Jakarta")
internal val ID_LOCALE: Locale = Locale.forLanguageTag("id-ID")

internal fun fmt(ms: Long, pattern: String = "yyyy-MM-dd HH:mm:ss"): String =
    DateTimeFormatter.ofPattern(pattern, ID_LOCALE).withZone(ZONE).format(Instant.ofEpochMilli(ms))

internal class Rekening(val id: Int, val bank: String, val nomor: String, val nama: String, val label: String)

internal class Mutasi(val id: Int, val waktu: Long, val tipe: String, val jumlah: Long, val keterangan: String)

internal class PoinRow(val waktu: Long, val arah: String, val poin: Int, val keterangan: String)

internal class Account(
    val id: Int,
    var hp: String,
    var email: String,
    val username: String,
    val password: String,
    var nama: String,
) {
    var isMitra = false
    var jenisKendaraan = ""
    var fotoUrl = ""
    var dokumenKurang = listOf<String>()
    var mouSiap = true
    var saldo = 0L
    var jaminan = 0L
    var pin: String? = null
    var poin = 0
    var orderPeriodeAwal = 0
    var neocarBoleh = false
    var neocarMode = "on_demand"
    val rekening = mutableListOf<Rekening>()
    val mutasi = mutableListOf<Mutasi>()
    val poinRiwayat = mutableListOf<PoinRow>()
    val fcmTokens = mutableListOf<String>()
    var online = false
    var lat: Double? = null
    var lng: Double? = null
    var blokirUntil = 0L
    var pendaftaran: JsonObject? = null
    val bisaDitarik get() = (saldo - jaminan).coerceAtLeast(0)
}

/** One customer order: an offer while status is "mencari", a trip once a partner holds it. */
internal class Order(
    val id: Int,
    val kind: String,
    val produk: String,
    val kode: String,
    val fee: Long,
    val jemput: String,
    val tujuan: String,
    val jemputLat: Double,
    val jemputLng: Double,
    val antarLat: Double,
    val antarLng: Double,
    val pemesan: String,
    val pemesanHp: String,
    val untukId: Int?,
) {
    var status = "mencari"
    var mitraId: Int? = null
    var placedAt = 0L
    var detik = 20
    val ditolak = mutableSetOf<Int>()
    var hujanStatus = ""
    var hujanNominal = 0L
    var tibaAt = 0L
    var selesaiAt = 0L
    var createdAt = 0L
}

internal class Msg(val id: Int, val threadId: Int, val mine: Boolean, val text: String, val waktu: Long)

internal class ChatThread(val id: Int, val order: Order, val mitraId: Int) {
    val messages = mutableListOf<Msg>()
    var reads = 0
}

internal class Topup(
    val orderId: String,
    val reference: String,
    val accountId: Int,
    val nominal: Long,
    val method: JsonObject,
    val biaya: Long,
    val fee: Long,
    val masuk: Long,
) {
    var settled = false
}

internal class PpobTrx(
    val idtrx: Int,
    val refId: String,
    val accountId: Int,
    val produk: JsonObject,
    val tujuan: String,
    val status: String,
    val sn: String,
    val waktu: Long,
)

internal class Challenge(val id: String, val hp: String, val code: String, val expiresAt: Long, val intent: String, val nama: String) {
    var attempts = 0
    var used = false
}

internal class Seed(val root: JsonObject) {
    val config: JsonObject get() = root.o("config")
    fun cfg(k: String, def: Long): Long = config.l(k) ?: def

    companion object {
        /** From the classpath (backend/seed.json), else from stubs/backend/seed.json under the working folder. */
        fun load(path: String?): Seed {
            val text = when {
                path != null -> File(path).readText()
                else -> Seed::class.java.getResourceAsStream("/backend/seed.json")?.use { it.readBytes().decodeToString() }
                    ?: File("stubs/backend/seed.json").readText()
            }
            return Seed(parseObj(text))
        }
    }
}
