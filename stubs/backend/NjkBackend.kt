// Stands in for the app's backend server: REST API, realtime socket, payment page and update files
// on a local MockWebServer, with in-memory state from seed.json and methods to play the other side.
package backend

import com.google.gson.JsonObject
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.security.SecureRandom

/** One API call as the handlers see it. */
internal class Req(val name: String, val method: String, val body: JsonObject, val url: HttpUrl, private val rec: RecordedRequest) {
    lateinit var acct: Account
    var session = ""
    fun q(k: String): String = url.queryParameter(k)?.trim() ?: ""
    fun header(k: String): String? = rec.getHeader(k)
}

internal class Route(val auth: Int, val handle: NjkBackend.(Req) -> JsonObject)

internal const val OPEN = 0
internal const val AKUN = 1
internal const val MITRA = 2

class NjkBackend(seedPath: String? = null) {
    internal val seed = Seed.load(seedPath)
    internal val lock = Any()
    internal val rnd = SecureRandom()
    private var server: MockWebServer? = null

    /** REST base, "http://127.0.0.1:<port>/client/api/app/". */
    var base = ""
        private set

    /** Server root, "http://127.0.0.1:<port>/" (update JSON, APK, payment page). */
    var root = ""
        private set

    internal val accounts = mutableListOf<Account>()
    internal val sessions = mutableMapOf<String, Int>()
    internal val challenges = mutableMapOf<String, Challenge>()
    internal val lastOtp = mutableMapOf<String, String>()
    internal val orders = mutableListOf<Order>()
    internal val threads = mutableListOf<ChatThread>()
    internal val topups = mutableListOf<Topup>()
    internal val ppobTrx = mutableListOf<PpobTrx>()
    internal val rtTokens = mutableMapOf<String, RtToken>()
    internal val sockets = mutableListOf<Socket>()
    internal var rtIssued = 0
    private var seq = 1000
    private val calls = mutableMapOf<String, Int>()
    internal var clockOffset = 0L
    internal var versionCode = seed.cfg("version_code", 35).toInt()
    internal var versionName = seed.config.s("version_name")
    internal var apk = ByteArray(0)
    internal val fotos = mutableMapOf<String, ByteArray>()

    internal fun now() = System.currentTimeMillis() + clockOffset
    internal fun nextId() = synchronized(lock) { ++seq }
    internal fun hex(n: Int) = ByteArray(n).also { rnd.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    init { loadAccounts() }

    /** Starts on a free local port and returns [base]. */
    fun start(): String {
        val s = MockWebServer()
        s.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = route(request)
        }
        s.start(InetAddress.getByName("127.0.0.1"), 0)
        server = s
        root = "http://127.0.0.1:${s.port}/"
        base = root + "client/api/app/"
        return base
    }

    fun shutdown() {
        synchronized(lock) { sockets.toList() }.forEach { runCatching { it.ws.close(1001, "server berhenti") } }
        runCatching { server?.shutdown() }
        server = null
    }

    private val routes: Map<String, Route> = mapOf(
        "auth_otp_request.php" to Route(OPEN) { otpRequest(it) },
        "auth_otp_verify.php" to Route(OPEN) { otpVerify(it) },
        "auth_password_login.php" to Route(OPEN) { passwordLogin(it) },
        "auth_logout.php" to Route(AKUN) { logout(it) },
        "me.php" to Route(AKUN) { me(it) },
        "daftar_meta.php" to Route(OPEN) { ok(seed.root.o("daftar_meta")) },
        "daftar_submit.php" to Route(AKUN) { daftarSubmit(it) },
        "profil.php" to Route(MITRA) { profil(it) },
        "pin.php" to Route(AKUN) { pin(it) },
        "poin.php" to Route(MITRA) { poin(it) },
        "rekening.php" to Route(AKUN) { rekening(it) },
        "pool.php" to Route(MITRA) { pool(it) },
        "trip.php" to Route(MITRA) { trip(it) },
        "lokasi.php" to Route(MITRA) { lokasi(it) },
        "riwayat.php" to Route(MITRA) { riwayat(it) },
        "chat.php" to Route(MITRA) { chat(it) },
        "ppob_meta.php" to Route(AKUN) { ppobMeta(it) },
        "ppob_produk.php" to Route(AKUN) { ppobProduk(it) },
        "ppob_inquiry.php" to Route(AKUN) { ppobInquiry(it) },
        "ppob_beli.php" to Route(AKUN) { ppobBeli(it) },
        "ppob_riwayat.php" to Route(AKUN) { ppobRiwayat(it) },
        "ppob_status.php" to Route(AKUN) { ppobStatus(it) },
        "fcm_register.php" to Route(AKUN) { fcmRegister(it) },
        "dompet_tarik.php" to Route(AKUN) { dompetTarik(it) },
        "dompet_topup.php" to Route(AKUN) { dompetTopup(it) },
        "dompet_topup_status.php" to Route(AKUN) { dompetTopupStatus(it) },
        "dompet_mutasi.php" to Route(AKUN) { dompetMutasi(it) },
        "dompet_neopay_bayar.php" to Route(AKUN) { neopayBayar(it) },
        "realtime_token.php" to Route(AKUN) { realtimeToken(it) },
    )

    private fun route(rec: RecordedRequest): MockResponse {
        val url = rec.requestUrl ?: return MockResponse().setResponseCode(400)
        val path = url.encodedPath
        if (path == "/ws") return MockResponse().withWebSocketUpgrade(Socket(this))
        return try {
            when {
                path.startsWith("/client/api/app/") -> {
                    val name = path.removePrefix("/client/api/app/")
                    if (name == "web_bridge.php") return synchronized(lock) { webBridge(url) }
                    val r = routes[name] ?: return json(fail("Endpoint tidak dikenal"), 404)
                    val req = Req(name, rec.method ?: "GET", parseObj(rec.body.readUtf8()), url, rec)
                    json(synchronized(lock) { calls.merge(name, 1, Int::plus); call(r, req) })
                }
                path.startsWith("/client/downloads/") || path.startsWith("/pay/") || path == "/client/dompet.php" ->
                    synchronized(lock) { page(path, url) }
                path.startsWith("/client/uploads/") -> synchronized(lock) { upload(path) }
                else -> MockResponse().setResponseCode(404)
            }
        } catch (e: Exception) {
            json(fail("Server bermasalah: ${e.message}"), 500)
        }
    }

    private fun call(r: Route, req: Req): JsonObject {
        if (r.auth != OPEN) {
            val token = req.header("Authorization").orEmpty().removePrefix("Bearer").trim()
            val id = sessions[token] ?: return fail("Sesi berakhir, silakan masuk lagi", "unauthorized")
            req.acct = accounts.first { it.id == id }
            req.session = token
            if (r.auth == MITRA && !req.acct.isMitra) return fail("Akun belum terdaftar sebagai mitra", "need_daftar")
        }
        return r.handle(this, req)
    }

    internal fun json(o: JsonObject, code: Int = 200) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(o))

    internal fun ok(data: Any? = null, message: String? = null) =
        obj("ok" to true, "data" to data, "message" to message, "msg" to message)

    internal fun fail(error: String, code: String? = null) =
        obj("ok" to false, "error" to error, "msg" to error, "message" to error, "code" to code)

    internal fun acctByHp(hp: String) = normHp(hp).let { n -> accounts.firstOrNull { it.hp.isNotEmpty() && it.hp == n } }

    private fun loadAccounts() {
        seed.root.list("accounts").forEach { e ->
            val o = e.asJsonObject
            val a = Account(nextId(), normHp(o.s("hp")), o.s("email"), o.s("username"), o.s("password"), o.s("nama"))
            a.isMitra = o.b("mitra")
            a.jenisKendaraan = o.s("jenis_kendaraan")
            a.saldo = o.l("saldo") ?: 0
            a.jaminan = o.l("jaminan") ?: 0
            a.pin = o.s("pin").ifEmpty { null }
            a.poin = o.i("poin") ?: 0
            a.orderPeriodeAwal = o.i("order_periode") ?: 0
            a.neocarBoleh = o.b("neocar")
            o.list("rekening").forEach { r ->
                val ro = r.asJsonObject
                a.rekening += Rekening(nextId(), ro.s("bank"), ro.s("nomor"), ro.s("nama"), ro.s("bank"))
            }
            accounts += a
            o.list("riwayat").forEach { r ->
                val ro = r.asJsonObject
                val at = now() - (ro.l("hari_lalu") ?: 0) * 86_400_000L - 3_600_000L
                val ord = newOrder("transport", ro.s("produk"), ro.l("fee") ?: 0, ro.s("jemput"), ro.s("tujuan"), "Pelanggan", "", null, at)
                ord.mitraId = a.id
                ord.status = ro.s("status")
                ord.selesaiAt = at + 1_800_000L
            }
        }
    }

    internal fun newOrder(
        kind: String, produk: String, fee: Long, jemput: String, tujuan: String, pemesan: String, pemesanHp: String,
        untuk: Int?, at: Long = now(), jemputLat: Double = -7.7893, jemputLng: Double = 110.3670,
        antarLat: Double = -7.7925, antarLng: Double = 110.3658,
    ): Order {
        val id = nextId()
        val prefix = produk.filter { it.isUpperCase() }.ifEmpty { "NJ" }
        val o = Order(id, kind, produk, "$prefix-$id", fee, jemput, tujuan, jemputLat, jemputLng, antarLat, antarLng, pemesan, pemesanHp, untuk)
        o.placedAt = at
        o.createdAt = at
        o.detik = seed.cfg("tawaran_detik", 20).toInt()
        orders += o
        return o
    }

    internal fun mutasi(a: Account, tipe: String, jumlah: Long, ket: String) {
        a.mutasi += Mutasi(nextId(), now(), tipe, jumlah, ket)
    }

    // ── The other side: customers, payment gateway, release server; and what a test reads back ──

    /**
     * A customer orders: the offer enters the pool (for every online partner, or only for [untukHp])
     * and `kurir.offer` goes out on the partners' sockets. Returns the order id.
     */
    fun placeOffer(
        produk: String = "NeoRide",
        fee: Long = 15000,
        jemput: String = "Tugu Yogyakarta",
        tujuan: String = "Malioboro Mall",
        pemesan: String = "Rina Kartika",
        pemesanHp: String = "081355500011",
        kind: String = "transport",
        detik: Int? = null,
        untukHp: String? = null,
    ): Int = synchronized(lock) {
        val untuk = untukHp?.let { acctByHp(it)?.id ?: error("no account $it") }
        val o = newOrder(kind, produk, fee, jemput, tujuan, pemesan, pemesanHp, untuk)
        if (detik != null) o.detik = detik
        accounts.filter { it.isMitra && it.online && (untuk == null || it.id == untuk) }.forEach {
            emit(it.id, "kurir.offer", "mitra.${it.id}", offerJson(o, it))
        }
        o.id
    }

    /**
     * As [placeOffer], with the customer's pickup and drop-off points as the customer app sent them
     * (0,0 when it had no location fix). Returns the order id.
     */
    fun placeOfferAt(
        jemputLat: Double, jemputLng: Double, antarLat: Double, antarLng: Double,
        untukHp: String? = null, detik: Int? = null,
    ): Int = synchronized(lock) {
        val untuk = untukHp?.let { acctByHp(it)?.id ?: error("no account $it") }
        val o = newOrder("transport", "NeoRide", 15000, "Tugu Yogyakarta", "Malioboro Mall", "Rina Kartika", "081355500011",
            untuk, now(), jemputLat, jemputLng, antarLat, antarLng)
        if (detik != null) o.detik = detik
        accounts.filter { it.isMitra && it.online && (untuk == null || it.id == untuk) }.forEach {
            emit(it.id, "kurir.offer", "mitra.${it.id}", offerJson(o, it))
        }
        o.id
    }

    /** The customer of order [orderId] writes in the trip's chat; `chat.message` goes to the partner. Returns id_msg. */
    fun customerMessage(orderId: Int, text: String): Int = synchronized(lock) {
        val o = orders.first { it.id == orderId }
        val t = threadFor(o) ?: error("order $orderId has no partner")
        val m = addMessage(t, false, text)
        emit(t.mitraId, "chat.message", "chat.${t.id}", obj("id_thread" to t.id, "id_msg" to m.id, "text" to text, "isi" to text))
        m.id
    }

    /**
     * Partner [hp] holds a new order of customer [pemesan], as if it had taken it from the pool, with the
     * trip at [status] ("selesai" for a finished one); the trip's chat thread opens. Returns the order id.
     */
    fun giveTrip(hp: String, pemesan: String = "Rina Kartika", produk: String = "NeoRide", status: String = "menuju_jemput"): Int =
        synchronized(lock) {
            val a = acctByHp(hp)?.takeIf { it.isMitra } ?: error("no partner $hp")
            val o = newOrder("transport", produk, 15000, "Tugu Yogyakarta", "Malioboro Mall", pemesan, "081355500011", a.id)
            o.mitraId = a.id
            o.status = status
            if (status == "selesai") o.selesaiAt = now()
            threadFor(o)
            o.id
        }

    /** How many times the partner fetched the messages of order [orderId]'s chat (chat.php aksi list). */
    fun chatReads(orderId: Int): Int = synchronized(lock) { threads.firstOrNull { it.order.id == orderId }?.reads ?: 0 }

    /** What the partner wrote in the chat of order [orderId] (what the customer received). */
    fun messagesToCustomer(orderId: Int): List<String> = synchronized(lock) {
        threads.firstOrNull { it.order.id == orderId }?.messages?.filter { it.mine }?.map { it.text } ?: emptyList()
    }

    /** The customer answers a rain-surcharge request; approval adds the surcharge to the fee. */
    fun answerRain(orderId: Int, setuju: Boolean) = synchronized(lock) {
        val o = orders.first { it.id == orderId }
        check(o.hujanStatus == "diajukan") { "no rain request on $orderId" }
        o.hujanStatus = if (setuju) "disetujui" else "ditolak"
    }

    /** The payment page's pay step for top-up [orderId]: credits the wallet once. */
    fun settleTopup(orderId: String): Boolean = synchronized(lock) { settle(orderId) }

    /** Order id of the newest top-up, or null. */
    fun lastTopupOrder(): String? = synchronized(lock) { topups.lastOrNull()?.orderId }

    /** How many calls of endpoint [name] (e.g. "me.php") the server has answered or is answering. */
    fun callCount(name: String): Int = synchronized(lock) { calls[name] ?: 0 }

    /** Last OTP code issued to [hp]. */
    fun otpFor(hp: String): String? = synchronized(lock) { lastOtp[normHp(hp)] }

    /** The registration form [hp]'s account last submitted to daftar_submit.php (its field: text), or null. */
    fun pendaftaran(hp: String): Map<String, String>? = synchronized(lock) {
        acctByHp(hp)?.pendaftaran?.let { f -> f.keySet().associateWith { k -> f.get(k).let { if (it.isJsonPrimitive) it.asString else it.toString() } } }
    }

    fun fcmTokens(hp: String): List<String> = synchronized(lock) { acctByHp(hp)?.fcmTokens?.toList() ?: emptyList() }

    fun lastLocation(hp: String): Pair<Double, Double>? = synchronized(lock) {
        acctByHp(hp)?.let { a -> a.lat?.let { la -> a.lng?.let { la to it } } }
    }

    fun isOnline(hp: String): Boolean = synchronized(lock) { acctByHp(hp)?.online == true }

    fun saldo(hp: String): Long = synchronized(lock) { acctByHp(hp)?.saldo ?: 0 }

    fun isMitra(hp: String): Boolean = synchronized(lock) { acctByHp(hp)?.isMitra == true }

    /** Status of order [orderId]: mencari, menuju_jemput, tiba_jemput, jalan, selesai, noshow. */
    fun orderStatus(orderId: Int): String? = synchronized(lock) { orders.firstOrNull { it.id == orderId }?.status }

    /** Number of sessions of [hp] still valid. */
    fun sessionCount(hp: String): Int = synchronized(lock) { acctByHp(hp)?.let { a -> sessions.values.count { it == a.id } } ?: 0 }

    /** Ends every session of [hp], as if signed out elsewhere. */
    fun revokeSessions(hp: String) = synchronized(lock) {
        val a = acctByHp(hp) ?: return@synchronized
        sessions.values.removeAll { it == a.id }
    }

    /** Sockets of [hp] that passed auth and are open. */
    fun readySockets(hp: String): Int = synchronized(lock) { acctByHp(hp)?.let { a -> sockets.count { it.accountId == a.id } } ?: 0 }

    /** How many realtime tokens realtime_token.php has handed out so far. */
    fun realtimeTokensIssued(): Int = synchronized(lock) { rtIssued }

    /**
     * Every realtime token issued so far stops being valid; open sockets get
     * `{"type":"error","error":"invalid_token"}` and no more events, so the app must fetch a new token.
     */
    fun invalidateRealtimeTokens() = synchronized(lock) {
        rtTokens.clear()
        sockets.toList().forEach { s -> s.accountId = null; s.send(obj("type" to "error", "error" to "invalid_token")) }
        sockets.clear()
    }

    /** Closes every open realtime socket, as a server restart or a dropped connection does; the app must reconnect. */
    fun dropRealtimeSockets() {
        synchronized(lock) { sockets.toList().also { sockets.clear() } }.forEach { runCatching { it.ws.close(1012, "server mulai ulang") } }
    }

    /** Moves the server's clock on (offer countdown, no-show wait, pause after cancel, OTP expiry). */
    fun advanceClock(seconds: Long) = synchronized(lock) { clockOffset += seconds * 1000 }

    /** What the update JSON and APK serve; versionCode 35 (the installed one) means no update. */
    fun setUpdate(versionCode: Int, versionName: String = "", apk: ByteArray = this.apk) = synchronized(lock) {
        this.versionCode = versionCode
        this.versionName = versionName
        this.apk = apk
    }
}
