/*
 * Builds a wallet screen: a header card with three balances, a strip of eight tabs, and the body
 * of the selected tab. All state lives in variables remembered inside the composable. A
 * LaunchedEffect fills that state from a chain of API calls, and the tab composables get values
 * plus callbacks that write back into it. Each callback launches a coroutine on the composition
 * scope, raises a loading flag before the request and clears it in finally. Results and exception
 * messages go to msg, topupMsg or mtMsg, and the top-up wizard moves mtStep between 1 and 5.
 */
package id.calrolix.neojek.ui.dompet

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.google.gson.JsonObject

import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.arr
import id.calrolix.neojek.data.asObj
import id.calrolix.neojek.data.dbl
import id.calrolix.neojek.data.int_
import id.calrolix.neojek.data.str

import kotlinx.coroutines.launch

/**
 * State held with remember survives recomposition but is lost when the screen leaves composition;
 * the rememberSaveable fields (form text, wizard step, mode, chosen method, order id) also survive
 * configuration changes.
 */
@Composable
fun DompetScreen(navController: NavHostController) {
    // saldo is the raw balance from the profile; bisaDitarik and jaminan are derived from its
    // "ringkas" object when present.
    var saldo by remember { mutableStateOf(0.0) }
    var bisaDitarik by remember { mutableStateOf(0.0) }
    var jaminan by remember { mutableStateOf(0.0) }
    // hp and nama start as "-" so the header has a placeholder until the profile call returns.
    var hp by remember { mutableStateOf("-") }
    var nama by remember { mutableStateOf("-") }
    // jenis comes from the pin endpoint, stays 0 when missing, and is only passed on to TopupTab.
    var jenis by remember { mutableStateOf(0) }

    // Index into the eight labels listed at the tab strip; the when below maps each index 0 to 7
    // to its tab, so both lists must keep the same order.
    var tab by remember { mutableStateOf(0) }

    var totalAll by remember { mutableStateOf(0.0) }
    var selesaiAll by remember { mutableStateOf(0) }
    var riwayatKey by remember { mutableStateOf("") }
    var riwayat by remember { mutableStateOf<List<JsonObject>>(emptyList()) }
    var rekening by remember { mutableStateOf<List<JsonObject>>(emptyList()) }
    // Null until the history call returns; MutasiTab then reads 0 for its totals and KoreksiTab
    // and RiwayatTab get null.
    var rekap by remember { mutableStateOf<JsonObject?>(null) }

    var rekPembayaran by remember { mutableStateOf<List<JsonObject>>(emptyList()) }
    var rekPayout by remember { mutableStateOf<List<JsonObject>>(emptyList()) }
    // Zero means no account chosen; loaders only pick a default while it is still 0, so a later
    // load never overwrites a choice.
    var rekTerpilih by remember { mutableStateOf(0) }
    // Payout bank-book entries; their id_buku_bank values are what tarikRekening holds and what a
    // withdrawal sends.
    var bukuBank by remember { mutableStateOf<List<JsonObject>>(emptyList()) }
    var pencairan by remember { mutableStateOf<List<JsonObject>>(emptyList()) }

    var tarikNominal by rememberSaveable { mutableStateOf("") }
    // Zero means no destination; the withdraw submit refuses to send while it is 0.
    var tarikRekening by remember { mutableStateOf(0) }
    var mutasiBucket by remember { mutableStateOf(0) }

    // loading and msg are shared by the top of the screen and the withdraw tab, so a withdrawal
    // error shows in both places.
    var loading by remember { mutableStateOf(false) }
    var msg by remember { mutableStateOf<String?>(null) }
    // Coroutines launched on this scope are cancelled when the screen leaves composition, which
    // also cancels requests still in flight.
    val scope = rememberCoroutineScope()

    // form top-up
    var topupNominal by rememberSaveable { mutableStateOf("") }
    // Kept apart from topupNominal; the route given to onClick decides which of the two strings is
    // parsed.
    var topupNominalMidtrans by rememberSaveable { mutableStateOf("") }
    var topupBank by rememberSaveable { mutableStateOf("") }
    var topupNo by rememberSaveable { mutableStateOf("") }
    // Own loading flag and message for the top-up tab, so top-up requests do not touch the
    // screen-level loading and msg.
    var topupLoading by remember { mutableStateOf(false) }
    var topupMsg by remember { mutableStateOf<String?>(null) }

    // midtrans
    var vaCount by remember { mutableStateOf(0) }
    // Counts of methods per kind from the status call; hasCardPayment is true exactly when
    // cardCount is above 0.
    var ewCount by remember { mutableStateOf(0) }
    var cardCount by remember { mutableStateOf(0) }
    var cardLabel by remember { mutableStateOf("") }
    var hasCardPayment by remember { mutableStateOf(false) }
    // Copied from the status response's snap_available flag and passed to TopupTab.
    var snapAvailable by remember { mutableStateOf(false) }

    // wizard Midtrans form
    var mtStep by rememberSaveable { mutableStateOf(1) }
    // Starts as "nominal"; changing mode through onMtMode also sends the wizard back to step 1 and
    // clears its message and instructions.
    var mtMode by rememberSaveable { mutableStateOf("nominal") }
    var mtPhone by rememberSaveable { mutableStateOf("") }
    var mtNominal by rememberSaveable { mutableStateOf("") }
    var mtLoading by remember { mutableStateOf(false) }
    var mtMsg by remember { mutableStateOf<String?>(null) }

    // Pilihan dari backend
    var mtEwMethods by remember { mutableStateOf<List<JsonObject>>(emptyList()) }
    // VA methods arrive as plain strings, unlike the e-wallet methods, which stay JSON objects.
    var mtVaMethods by remember { mutableStateOf<List<String>>(emptyList()) }
    // Quick amounts are kept as strings; an entry whose value is not a JSON primitive maps to "".
    var mtQuickAmounts by remember { mutableStateOf<Map<String, String>>(emptyMap()) }

    var mtSelectedMethod by rememberSaveable { mutableStateOf("") }
    var mtSelectedMethodLabel by rememberSaveable { mutableStateOf("") }
    var mtInstructions by remember { mutableStateOf<String?>(null) }
    // Set from the init response (order_id, else merchant_ref) and read by onMtRedirectSnap to
    // query the order; onMtResetOrder clears it.
    var mtOrderId by rememberSaveable { mutableStateOf("") }

    // Reloads profile balances, the earnings recap and the bank account list.
    suspend fun reloadHome() {
        // The three calls run one after another with no try here, so any thrown exception reaches
        // the caller and skips the rest.
        val root = ApiClient.api.me(ApiClient.authHeader())
        val p = root.data.asObj()
        // Balances change only when the response is ok and data is an object; otherwise the
        // previous values stay on screen.
        if (root.ok && p != null) {
            saldo = p.dbl("saldo")
            hp = p.str("hp")
            // The display name wins unless blank; for example, nama_tampil "" and nama "Budi"
            // gives "Budi".
            nama = p.str("nama_tampil").ifBlank { p.str("nama") }
            val r = p["ringkas"]?.asObj()
            // When ringkas is missing, bisaDitarik falls back to saldo and jaminan keeps its old
            // value, because jaminan is only assigned inside the non-null branch.
            bisaDitarik = if (r != null) {
                jaminan = listOf(
                    r.dbl("jaminan"), r.dbl("saldo_jaminan"),
                ).firstOrNull { it > 0 } ?: 0.0
                // Takes the first positive value in order; for example, bisa_ditarik 0,
                // saldo_efektif 25000 gives 25000, and if all three are 0 the result is saldo.
                listOf(
                    r.dbl("bisa_ditarik"),
                    r.dbl("saldo_efektif"),
                    saldo,
                ).firstOrNull { it > 0 } ?: saldo
            } else {
                saldo
            }
        }

        val rw = ApiClient.api.riwayat(ApiClient.authHeader())
        val d = rw.data.asObj()
        val rekapObj = d?.get("rekap")?.asObj()
        // Missing rekap yields 0 totals instead of keeping older numbers.
        totalAll = rekapObj?.dbl("total_all") ?: 0.0
        selesaiAll = rekapObj?.int_("selesai_all") ?: 0
        riwayat = rekapObj?.arr(riwayatKey)?.mapNotNull { it.asObj() } ?: emptyList()

        val rk = ApiClient.api.rekening(ApiClient.authHeader())
        val rd = rk.data.asObj()
        rekening = rd?.arr("rekening")?.mapNotNull { it.asObj() } ?: emptyList()
        // Only fills a default while nothing is chosen.
        if (rekTerpilih == 0) {
            rekTerpilih = rekening
                .firstOrNull()
                ?.let {
                    // Prefers id_rekening when positive, else id; for example, id_rekening 0 and
                    // id 7 gives 7.
                    val raw = it.int_("id_rekening")
                    if (raw > 0) raw else it.int_("id")
                } ?: 0
        }
    }

    // Clears the top-up form and the loaded payment choices.
    fun resetTopupUi() {
        // Clears the form strings, the method counts and the wizard lists, and returns mode to
        // "nominal"; it leaves mtStep, the selected method, cardCount and snapAvailable as they
        // are.
        topupNominal = ""
        topupNominalMidtrans = ""
        topupBank = ""
        topupNo = ""
        vaCount = 0
        ewCount = 0
        cardLabel = ""
        hasCardPayment = false
        mtMode = "nominal"
        mtEwMethods = emptyList()
        mtVaMethods = emptyList()
        mtQuickAmounts = emptyMap()
        mtOrderId = ""
    }

    // Read during composition so the callbacks below can open the payment UI or start an
    // ACTION_VIEW intent with it.
    val ctx = androidx.compose.ui.platform.LocalContext.current
    // Keyed on Unit, so this runs each time the screen enters composition. The steps run one after
    // another in one try block, so a thrown call skips every later step and shows its message.
    LaunchedEffect(Unit) {
        try {
            // 1) Profil: saldo, identitas, ringkas saldo
            val me = ApiClient.api.me(ApiClient.authHeader())
            // A null data() skips the whole block, leaving the balances unchanged.
            me.data()?.let { d ->
                saldo = d.dbl("saldo")
                hp = d.str("hp") ?: "-"
                val namaTampil = d.str("nama_tampil")
                // A null or blank display name falls back to nama, then to "-".
                nama = if (namaTampil.isNullOrBlank()) (d.str("nama") ?: "-") else namaTampil
                // Without a ringkas object, the run branch sets bisaDitarik to saldo and leaves
                // jaminan untouched.
                d["ringkas"]?.jsonObject?.let { r ->
                    jaminan = listOf(
                        r.dbl("jaminan"), r.dbl("saldo_jaminan"),
                    ).firstOrNull { it > 0 } ?: 0.0
                    // saldo was already assigned above, so the last fallback uses the fresh
                    // balance, not the one from an earlier load.
                    bisaDitarik = listOf(
                        r.dbl("bisa_ditarik"),
                        r.dbl("saldo_efektif"),
                        saldo
                    ).firstOrNull { it > 0 } ?: saldo
                } ?: run { bisaDitarik = saldo }
            }

            // 2) Riwayat & Rekap
            val rw = ApiClient.api.riwayat(ApiClient.authHeader())
            // rekap and riwayat are replaced only when data is present; entries that are not JSON
            // objects are dropped by mapNotNull.
            rw.data()?.let { d ->
                rekap = d["rekap"]?.jsonObject
                riwayat = d.arr("riwayat").mapNotNull { it.jsonObject }
            }

            // 3) Data bank
            val rk = ApiClient.api.rekening(ApiClient.authHeader())
            // Payment and payout accounts are kept in separate lists; KemiripanTab and PaymentTab
            // receive both.
            rk.data()?.let { d ->
                rekPembayaran = d.arr("pembayaran").mapNotNull { it.jsonObject }
                rekPayout = d.arr("payout").mapNotNull { it.jsonObject }
                if (rekTerpilih == 0) {
                    // The default prefers the first payment account and only uses payout accounts
                    // when there are no payment accounts.
                    val first = rekPembayaran.firstOrNull() ?: rekPayout.firstOrNull()
                    // Tries the idRekening() helper first, then the plain id field, then 0.
                    rekTerpilih = first?.idRekening() ?: first?.int_("id") ?: 0
                }
            }

            // 3b) Buku bank + histori pencairan
            val wd = ApiClient.api.wdList(ApiClient.authHeader())
            // Fills the bank book and the withdrawal history from one call; the withdraw submit
            // reloads the same call afterwards.
            wd.data()?.let { d ->
                bukuBank = d.arr("buku_bank").mapNotNull { it.jsonObject }
                pencairan = d.arr("withdrawals").mapNotNull { it.jsonObject }
                // Picks the first book entry only when none is chosen; its id_buku_bank is read as
                // primitive text and parsed, so a non-numeric or missing id leaves 0.
                if (tarikRekening == 0 && bukuBank.isNotEmpty()) {
                    tarikRekening = (bukuBank.first()["id_buku_bank"] as? kotlinx.serialization.json.JsonPrimitive)
                        ?.content?.toIntOrNull() ?: 0
                }
            }

            // 4) Jenis user untuk mengontrol tombol top-up
            val pin = ApiClient.api.pin(ApiClient.authHeader())
            // A missing value or missing data gives jenis 0.
            jenis = pin.data()?.int_("jenis") ?: 0

            // 5) Midtrans — status konfigurasi
            val midtransSt = ApiClient.api.topupMidtransStatus(ApiClient.authHeader())
            midtransSt.data()?.let { d ->
                snapAvailable = d.bool("snap_available")
                val methods = d.arr("methods").mapNotNull { it.jsonObject }
                // Counts by the kind field; for example, kinds va, va, ewallet give vaCount 2,
                // ewCount 1, cardCount 0.
                vaCount = methods.count { it.str("kind") == "va" }
                ewCount = methods.count { it.str("kind") == "ewallet" }
                cardCount = methods.count { it.str("kind") == "card" }
                hasCardPayment = cardCount > 0
                // Label comes from the first card method's name_code: "credit_card" and
                // "gopay_tokenization" get their own labels, any other or missing code gets
                // "Kartu", and no card method gives "".
                cardLabel = if (hasCardPayment) methods.firstOrNull { it.str("kind") == "card" }?.str("name_code")
                    ?.let { when (it) { "credit_card" -> "Kartu Kredit"; "gopay_tokenization" -> "Kartu (GoPay)"; else -> "Kartu" } }
                    ?: "Kartu" else ""
            }

            // 6) Wizard Midtrans — pilihan metode & quick amounts dari env
            val mtMethods = ApiClient.api.midtransMethods(ApiClient.authHeader())
            mtMethods.data()?.let { d ->
                mtEwMethods = d.arr("ewallet").mapNotNull { it.jsonObject }
                // jsonPrimitive throws on an entry that is not a primitive, and the catch below
                // then puts that message in msg.
                mtVaMethods = d.arr("va").map { it.jsonPrimitive.content }
                // A missing quick_amounts object gives an empty map.
                mtQuickAmounts = d["quick_amounts"]?.jsonObject
                    ?.mapValues { (_, v) -> (v as? kotlinx.serialization.json.JsonPrimitive)?.content ?: "" }
                    ?: emptyMap()
            }
        } catch (e: Exception) { msg = e.message }
    }

    // The inner scrolling column takes weight 1f, so the bottom navigation stays pinned under it.
    Column(Modifier.fillMaxSize().background(c64)) {
        TopBar("DOMPET")
        // The bar shows only while loading is true, which only the withdraw submit sets.
        if (loading) LinearProgressIndicator(Modifier.fillMaxWidth(), color = c21)
        // Load and withdrawal errors appear here, above the scrolling content.
        msg?.let { Text(it, color = Color(0xFFFF8A8A), modifier = Modifier.padding(12.dp)) }

        Column(
            Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
        ) {
            // Header dompet (hijau tua)
            Card(
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFF0E3B1F)),
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Shows hp and the three amounts, each prefixed with "Rp" and passed through idr.
                Column(Modifier.padding(18.dp)) {
                    Text("Dompet Digital", color = c23, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold)
                    Text(hp, color = Color(0x99FFFFFF), fontSize = 12.sp)
                    Spacer(Modifier.height(14.dp))
                    Text("SALDO TERSEDIA", color = Color(0xCCFFFFFF), fontSize = 11.sp, fontWeight = FontWeight.ExtraBold)
                    Text("Rp${idr(saldo)}", color = Color(0xFFFFF176), fontSize = 36.sp, fontWeight = FontWeight.ExtraBold)
                    Spacer(Modifier.height(10.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Column(Modifier.weight(1f)) {
                            Text("BISA DITARIK", color = Color(0xB3FFFFFF), fontSize = 10.sp, fontWeight = FontWeight.Bold)
                            Text("Rp${idr(bisaDitarik)}", color = c23, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold)
                        }
                        Column(Modifier.weight(1f)) {
                            Text("JAMINAN", color = Color(0xB3FFFFFF), fontSize = 10.sp, fontWeight = FontWeight.Bold)
                            Text("Rp${idr(jaminan)}", color = c23, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold)
                        }
                    }
                }
            }
            Spacer(Modifier.height(18.dp))

            // Tab strip (8 tab, scrollable)
            Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState())) {
                // forEachIndexed gives each label its index, and clicking a label stores that
                // index in tab.
                listOf("Topup", "Tarik", "Kemiripan", "Mutasi", "Koreksi", "Rekening", "Lock", "Riwayat").forEachIndexed { i, s ->
                    TabButton(s, tab == i, { tab = i })
                }
            }
            Spacer(Modifier.height(14.dp))

            // Only the selected tab is composed; the others leave composition and keep their data
            // in the state above.
            when (tab) {
                // onClick receives a route: "midtrans" requests a payment token, "saldo" only
                // shows a message, and any other route submits a manual bank-transfer top-up.
                0 -> TopupTab(
                    tokenFuture = { req -> ApiClient.api.topupNominalSnapToken(req, ApiClient.authHeader()) },
                    nominal = topupNominal,
                    nominalMidtrans = topupNominalMidtrans,
                    bank = topupBank,
                    no = topupNo,
                    onNominal = { topupNominal = it },
                    onNominalMidtrans = { topupNominalMidtrans = it },
                    onBank = { topupBank = it },
                    onNo = { topupNo = it },
                    loading = topupLoading, msg = topupMsg, jenis = jenis,
                    vaCount = vaCount, ewCount = ewCount, cardLabel = cardLabel,
                    hasCardPayment = hasCardPayment,
                    snapAvailable = snapAvailable,
                    onClick = { route ->
                        topupLoading = true; topupMsg = null
                        scope.launch {
                            // return@launch below still runs finally, so topupLoading is cleared
                            // on every path.
                            try {
                                // Non-numeric input becomes 0 and is still sent; for example,
                                // "50.000" does not parse, so nominal 0 is sent.
                                val nominal = when (route) {
                                    "midtrans" -> topupNominalMidtrans.toIntOrNull() ?: 0
                                    else -> topupNominal.toIntOrNull() ?: 0
                                }
                                when (route) {
                                    "midtrans" -> {
                                        // Coba Snap V3 dulu — kalau sukses, buka Snap UI.
                                        val res = ApiClient.api.topupNominalSnapToken(
                                            mapOf("nominal" to nominal),
                                            ApiClient.authHeader(),
                                        )
                                        val data = res.data
                                        val token = data?.str("token")
                                        val redirect = data?.str("redirect_url")
                                        // Checked in order: a token opens the payment UI;
                                        // otherwise snap_available true shows its message;
                                        // otherwise a non-blank hint is shown under the message;
                                        // otherwise the first available message is shown.
                                        when {
                                            token != null ->
                                                MidtransLauncher.openSnap(ctx, token, redirect)
                                            data?.bool("snap_available") == true ->
                                                topupMsg = data.str("message")
                                                    ?: "Snap tersedia tapi belum bisa dibuka"
                                            !data?.str("hint").isNullOrBlank() ->
                                                topupMsg = "${data?.str("message") ?: "Snap gagal"}\n${data?.str("hint")}"
                                            else ->
                                                topupMsg = data?.str("message") ?: res.message ?: "Top-up Midtrans gagal"
                                        }
                                    }
                                    "saldo" -> topupMsg = "Top-up via Saldo Jaminan in-app belum disupport backend. Pakai Midtrans (Snap) atau bulk (bank transfer admin)."
                                else -> {
                                    // Both fields must be filled before any request is made.
                                    if (topupBank.isBlank() || topupNo.isBlank()) { topupMsg = "Isi nama bank dan nomor rekening"; return@launch }
                                    // Sends the raw topupNominal string rather than the parsed
                                    // nominal.
                                    val res = ApiClient.api.selfSubmit(
                                        SelfTopupReq(topupNominal, topupBank, topupNo),
                                        ApiClient.authHeader(),
                                    )
                                    // Shows the returned ref when present, else a generic
                                    // confirmation.
                                    topupMsg = res.data()?.str("ref") ?: "Pengajuan top-up terkirim"
                                }
                                }
                            } catch (e: Exception) { topupMsg = e.message }
                            finally { topupLoading = false }
                        }
                    },
                    mtMethods = mtEwMethods,
                    mtVaMethods = mtVaMethods,
                    mtQuickAmounts = mtQuickAmounts,
                    mtStep = mtStep,
                    mtMode = mtMode,
                    mtPhone = mtPhone,
                    mtNominal = mtNominal,
                    mtSelectedMethod = mtSelectedMethod,
                    mtSelectedMethodLabel = mtSelectedMethodLabel,
                    mtLoading = mtLoading,
                    mtMsg = mtMsg,
                    mtInstructions = mtInstructions,
                    mtOrderId = mtOrderId,
                    onMtMode = { mtMode = it; mtStep = 1; mtMsg = null; mtInstructions = null },
                    onMtPhone = { mtPhone = it },
                    onMtNominal = { mtNominal = it },
                    onMtStepBack = { mtStep = 1; mtSelectedMethod = ""; mtSelectedMethodLabel = ""; mtMsg = null; mtInstructions = null },
                    onMtResetOrder = { mtStep = 1; mtSelectedMethod = ""; mtSelectedMethodLabel = ""; mtMsg = null; mtInstructions = null; mtOrderId = "" },
                    onMtSelectMethod = { code, label ->
                        mtSelectedMethod = code
                        mtSelectedMethodLabel = label
                        mtLoading = true; mtMsg = null; mtInstructions = null; mtOrderId = ""
                        scope.launch {
                            // Method and label are stored and the old order id and instructions
                            // are cleared before the request, so a failure leaves no stale order.
                            try {
                                val nominal = mtNominal.toIntOrNull() ?: 0
                                // Sends nominal (0 if unparsable), the chosen method code and
                                // mtPhone.
                                val res = ApiClient.api.topupMidtransInit(
                                    ApiClient.authHeader(),
                                    mapOf("nominal" to nominal, "method" to code, "phone" to mtPhone),
                                )
                                val d = res.data
                                // Only success moves the wizard to step 5; a failure keeps the
                                // current step and shows the data message, else the top-level one.
                                if (res.success) {
                                    // Falls back from order_id to merchant_ref to "", so a missing
                                    // id leaves the redirect callback querying a blank id.
                                    mtOrderId = d?.str("order_id") ?: d?.str("merchant_ref") ?: ""
                                    mtInstructions = d?.str("instruction") ?: d?.str("payment_payload")
                                    mtStep = 5
                                    mtMsg = res.message
                                } else {
                                    mtMsg = d?.str("message") ?: res.message
                                }
                            } catch (e: Exception) {
                                mtMsg = e.message
                            } finally {
                                // Cleared in finally so the wizard is usable again after success,
                                // failure or an exception.
                                mtLoading = false
                            }
                        }
                    },
                    onMtSubmitVa = { bank, receiver, sender ->
                        mtLoading = true; mtMsg = null
                        scope.launch {
                            try {
                                val nominal = mtNominal.toIntOrNull() ?: 0
                                // nama_rekening uses the sender name unless it is blank, in which
                                // case it uses the receiver name.
                                val res = ApiClient.api.topupMidtransVaSubmit(
                                    ApiClient.authHeader(),
                                    mapOf(
                                        "nominal" to nominal, "bank" to bank,
                                        "nama_rekening" to sender.ifBlank { receiver },
                                        "phone" to mtPhone,
                                    ),
                                )
                                val d = res.data
                                // Message priority is ref, then data message, then the response
                                // message; instructions are replaced even when the request fails.
                                mtMsg = d?.str("ref") ?: d?.str("message") ?: res.message
                                mtInstructions = d?.str("instruction")
                                // Advances to step 5 only on success, otherwise the form stays for
                                // a retry.
                                if (res.success) mtStep = 5
                            } catch (e: Exception) { mtMsg = e.message }
                            finally { mtLoading = false }
                        }
                    },
                    onMtTransfer = { nominal ->
                        mtLoading = true; mtMsg = null
                        scope.launch {
                            try {
                                // The amount comes from the tab's argument, not from mtNominal.
                                val res = ApiClient.api.topupMidtransTransferInit(
                                    ApiClient.authHeader(),
                                    mapOf("nominal" to nominal, "phone" to mtPhone),
                                )
                                val d = res.data
                                mtMsg = d?.str("ref") ?: d?.str("message") ?: res.message
                                mtInstructions = d?.str("instruction")
                                if (res.success) mtStep = 5
                            } catch (e: Exception) { mtMsg = e.message }
                            finally { mtLoading = false }
                        }
                    },
                    onMtRedirectSnap = {
                        val orderId = mtOrderId
                        scope.launch {
                            // orderId was read when the button was pressed, so a reset during the
                            // request does not change which order is queried; no loading flag is
                            // set for this call.
                            try {
                                val res = ApiClient.api.midtransStatus(
                                    mapOf("order_id" to orderId),
                                    ApiClient.authHeader(),
                                )
                                val token = res.data?.str("token")
                                val redirect = res.data?.str("redirect_url")
                                // A token opens the payment UI; without one, a non-blank redirect
                                // URL opens in an external viewer; otherwise a message is shown.
                                when {
                                    token != null -> MidtransLauncher.openSnap(ctx, token, redirect)
                                    !redirect.isNullOrBlank() ->
                                        ctx.startActivity(android.content.Intent(
                                            android.content.Intent.ACTION_VIEW,
                                            android.net.Uri.parse(redirect),
                                        ))
                                    else -> mtMsg = "Token / Snap redirect url tidak tersedia"
                                }
                            } catch (e: Exception) { mtMsg = e.message }
                        }
                    },
                )
                // onSubmit rejects before any request when nominal does not parse to above 0, when
                // no account is chosen, or when nominal exceeds bisaDitarik; for example, with
                // bisaDitarik 100000, input "150000" is refused.
                1 -> TarikTab(
                    saldo = saldo,
                    bisaDitarik = bisaDitarik,
                    nominal = tarikNominal,
                    bukuBank = bukuBank,
                    pilihRekening = tarikRekening,
                    pencairan = pencairan,
                    onNominal = { tarikNominal = it },
                    onPilihRekening = { tarikRekening = it },
                    loading = loading,
                    msg = msg,
                    onSubmit = {
                        val nominal = tarikNominal.toIntOrNull() ?: 0
                        if (nominal <= 0) { msg = "Isi nominal penarikan"; return@TarikTab }
                        if (tarikRekening == 0) { msg = "Pilih rekening tujuan"; return@TarikTab }
                        if (nominal > bisaDitarik) { msg = "Nominal melebihi saldo bisa ditarik"; return@TarikTab }
                        loading = true; msg = null
                        scope.launch {
                            try {
                                // The bank-book id is sent as text, while the amount is sent as
                                // the parsed number.
                                val res = ApiClient.api.wdSubmit(
                                    mapOf("nominal" to nominal, "id_buku_bank" to tarikRekening.toString()),
                                    ApiClient.authHeader(),
                                )
                                // On success the input is cleared and the bank book and withdrawal
                                // lists are reloaded so the new request appears; tarikRekening is
                                // kept.
                                msg = res.message ?: "Pengajuan penarikan dikirim"
                                tarikNominal = ""
                                // refresh pencairan list
                                val wd = ApiClient.api.wdList(ApiClient.authHeader())
                                // A null data() leaves both lists as they were.
                                wd.data()?.let { d ->
                                    bukuBank = d.arr("buku_bank").mapNotNull { it.jsonObject }
                                    pencairan = d.arr("withdrawals").mapNotNull { it.jsonObject }
                                }
                            } catch (e: Exception) { msg = e.message }
                            finally { loading = false }
                        }
                    },
                )
                // Read-only view given the payment, payout and bank-book lists.
                2 -> KemiripanTab(
                    rekPembayaran = rekPembayaran,
                    rekPayout = rekPayout,
                    bukuBank = bukuBank,
                )
                // earnGross and earnClosed are read from rekap on each recomposition and default
                // to 0 while it is null.
                3 -> MutasiTab(
                    topupAcc = saldo,
                    jaminan = jaminan,
                    earnGross = rekap?.dbl("total_all") ?: 0.0,
                    earnClosed = rekap?.int_("selesai_all") ?: 0,
                    withdrawals = pencairan,
                    bucket = mutasiBucket,
                    onBucket = { mutasiBucket = it },
                )
                // Receives the whole recap object, which may be null.
                4 -> KoreksiTab(rekap = rekap)
                // Shares topupBank and topupNo with the top-up tab, so edits made in either tab
                // show in the other.
                5 -> PaymentTab(
                    rekPembayaran = rekPembayaran,
                    rekPayout = rekPayout,
                    bank = topupBank, no = topupNo,
                    onBank = { topupBank = it }, onNo = { topupNo = it },
                )
                // Gets the same three amounts shown in the header card.
                6 -> LockTab(saldo = saldo, jaminan = jaminan, bisaDitarik = bisaDitarik)
                // Gets the history list and the recap, both filled by the launch effect.
                7 -> RiwayatTab(riwayat = riwayat, rekap = rekap)
            }
            Spacer(Modifier.height(30.dp))
        }

        // Sits outside the scrolling column, so it stays visible while the tab content scrolls.
        BottomNav(navController, "beranda")
    }
}
