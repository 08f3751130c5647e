/*
 * Renders a wallet screen in Compose with balances and an earnings recap loaded through ApiClient,
 * a six-button action grid, and panels chosen by the panel string. The "ppob", "topup" and
 * "neopay" panels replace the whole screen and return early, and they report immersive mode
 * through onImmersiveChange. The other panels show as cards below the grid. All state lives in
 * remembered MutableState holders, and many of them are handed as holders to helper calls, so
 * those calls read and write the same values the screen draws. reloadHome refreshes the profile,
 * recap and accounts, and it runs again after most panels close. An effect polls the top-up status
 * while a top-up order is open.
 */
package id.calrolix.neojek.ui.dompet

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalance
import androidx.compose.material.icons.filled.AddCard
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Money
import androidx.compose.material.icons.filled.QrCode
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.google.gson.JsonObject
import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.arr
import id.calrolix.neojek.data.asObj
import id.calrolix.neojek.data.bool
import id.calrolix.neojek.data.dbl
import id.calrolix.neojek.data.int
import id.calrolix.neojek.data.str
import id.calrolix.neojek.ui.components.NeoCard
import id.calrolix.neojek.ui.components.NeoChip
import id.calrolix.neojek.ui.components.NeoGradientHero
import id.calrolix.neojek.ui.components.NeoGridItem
import id.calrolix.neojek.ui.components.NeoPillButton
import id.calrolix.neojek.ui.components.NeoSectionTitle
import id.calrolix.neojek.ui.components.NeoStatusBadge
import id.calrolix.neojek.ui.format.rupiah
import id.calrolix.neojek.ui.theme.NeoColors
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * onImmersiveChange is called from an effect each time panel changes. It gets true only for the
 * three full-screen panels, so leaving one of them sends false.
 */
@Composable
fun DompetScreen(
    modifier: Modifier = Modifier,
    onImmersiveChange: (Boolean) -> Unit = {},
) {

    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()

    // An empty string means no panel is open. The action keys in actions set it, and each close
    // path sets it back to empty.
    val panelState = remember { mutableStateOf("") }
    var panel by panelState

    var saldo by remember { mutableStateOf(0.0) }
    var jaminan by remember { mutableStateOf(0.0) }
    var bisaTarik by remember { mutableStateOf(0.0) }
    var hp by remember { mutableStateOf("") }
    var nama by remember { mutableStateOf("") }
    var totalFee by remember { mutableStateOf(0.0) }
    var selesaiAll by remember { mutableStateOf(0) }

    // Selects which array of the riwayat rekap is shown. It takes the keys "harian", "mingguan" or
    // "bulanan" from the chips near the end of the screen.
    var tab by remember { mutableStateOf("harian") }

    var groups by remember { mutableStateOf<List<JsonObject>>(emptyList()) }

    var rekenings by remember { mutableStateOf<List<JsonObject>>(emptyList()) }
    // The screen only reads mutasi and never assigns it here. The holder is given to
    // GridActionLaunch so that call can fill the list.
    val mutasiState = remember { mutableStateOf<List<JsonObject>>(emptyList()) }
    var mutasi by mutasiState

    val errorState = remember { mutableStateOf("") }

    var error by errorState
    val infoState = remember { mutableStateOf("") }
    var info by infoState
    val busyState = remember { mutableStateOf(false) }
    var busy by busyState

    val tarikJumlahState = remember { mutableStateOf("") }

    var tarikJumlah by tarikJumlahState
    val tarikRekIdState = remember { mutableStateOf(0) }
    var tarikRekId by tarikRekIdState

    // ==========================================
    // 🚨 LOGIKA KAMERA NATIVE (JETPACK COMPOSE) 🚨
    // ==========================================
    val camGrantedState = remember {
        // Reads the permission once, when the screen first composes. After that, only the launcher
        // result below changes it.
        mutableStateOf(
            ContextCompat.checkSelfPermission(ctx, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        )
    }
    var camGranted by camGrantedState

    // The callback records the user's answer. A denial also puts a hint in error, which the
    // full-screen panel receives.
    val camLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { ok ->
        camGranted = ok
        if (!ok) error = "Izinkan kamera untuk scan QR NeoPay."
    }

    val scanRawState = remember { mutableStateOf("") }

    var scanRaw by scanRawState
    val payHpState = remember { mutableStateOf("") }
    var payHp by payHpState
    val payJumlahState = remember { mutableStateOf("") }
    var payJumlah by payJumlahState
    // Holds an amount fixed by a scanned QR. A value of 0 means the QR carried no amount, so the
    // user types one.
    val payLockedState = remember { mutableStateOf(0L) }
    var payLocked by payLockedState
    val payPinState = remember { mutableStateOf("") }
    var payPin by payPinState

    // Starts at 50000 and keeps only digits, because the TopUpFullScreen change callback filters
    // out everything else.
    val topupNominalState = remember { mutableStateOf("50000") }

    var topupNominal by topupNominalState
    val topupUrlState = remember { mutableStateOf("") }
    var topupUrl by topupUrlState
    val topupQrState = remember { mutableStateOf("") }
    var topupQr by topupQrState
    val topupOrderState = remember { mutableStateOf("") }
    var topupOrder by topupOrderState
    val topupRefState = remember { mutableStateOf("") }
    var topupRef by topupRefState
    val topupFeeState = remember { mutableStateOf(0) }
    var topupFee by topupFeeState
    val topupMasukState = remember { mutableStateOf(0) }
    var topupMasuk by topupMasukState
    val topupPayNameState = remember { mutableStateOf("") }
    var topupPayName by topupPayNameState
    val topupPaidState = remember { mutableStateOf(false) }
    var topupPaid by topupPaidState
    // Moves from "nominal" to "methods" to "pay". The back handler of the top-up panel walks the
    // same steps in reverse.
    val topupStepState = remember { mutableStateOf("nominal") }
    var topupStep by topupStepState
    val topupMethodsState = remember { mutableStateOf<List<JsonObject>>(emptyList()) }
    var topupMethods by topupMethodsState
    val topupCatOrderState = remember { mutableStateOf<List<String>>(emptyList()) }
    var topupCatOrder by topupCatOrderState
    val topupCatLabelsState = remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    var topupCatLabels by topupCatLabelsState
    val topupActiveCatState = remember { mutableStateOf("") }
    var topupActiveCat by topupActiveCatState

    // Reloads profile balances, the earnings recap and the bank account list. A failed call shows
    // its message and skips the later steps, so no caller crashes on a network error.
    suspend fun reloadHome() {
        try {
            val root = ApiClient.api.me(ApiClient.authHeader())
            val p = root.data.asObj()
            // If the call is not ok or has no data object, the balances keep their previous
            // values. The recap and account calls below still run.
            if (root.ok && p != null) {
                saldo = p.dbl("saldo")
                hp = p.str("hp")
                // A blank nama_tampil falls back to nama.
                nama = p.str("nama_tampil").ifBlank { p.str("nama") }
                val r = p["ringkas"]?.asObj()
                // bisaTarik takes the first positive value of bisa_ditarik, saldo_efektif and saldo,
                // and falls back to saldo when none is positive. Example: 0, 150000 and 200000 give
                // 150000. jaminan is set inside this branch before the value is produced, so it keeps
                // its old value when ringkas is absent.
                bisaTarik = if (r != null) {
                    // Takes the first positive value of jaminan and saldo_jaminan, or 0.0 when
                    // neither is positive. Example: 0 and 75000 give 75000.
                    jaminan = listOf(
                        r.dbl("jaminan"), r.dbl("saldo_jaminan"),
                    ).firstOrNull { it > 0 } ?: 0.0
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
            // Without a rekap object, the fee total and the finished count drop to zero instead of
            // keeping their old values.
            totalFee = rekapObj?.dbl("total_all") ?: 0.0
            selesaiAll = rekapObj?.int("selesai_all") ?: 0
            // Uses the tab current at the time of the reload, so the list matches the chip that is
            // selected.
            groups = rekapObj?.arr(tab)?.mapNotNull { it.asObj() } ?: emptyList()

            val rk = ApiClient.api.rekening(ApiClient.authHeader())
            val rd = rk.data.asObj()
            rekenings = rd?.arr("rekening")?.mapNotNull { it.asObj() } ?: emptyList()
            // Only fills tarikRekId while it is 0, so a choice already made survives a reload.
            // id_rekening is used when positive, otherwise the plain id.
            if (tarikRekId == 0) {
                tarikRekId = rekenings
                    .firstOrNull()
                    ?.let {
                        val raw = it.int("id_rekening")
                        if (raw > 0) raw else it.int("id")
                    } ?: 0
            }
        } catch (e: Exception) {
            // A failure with no message falls back to a generic network text.
            error = e.message ?: "Jaringan bermasalah"
        }
    }

    // Clears the top-up order, the payment page and the loaded methods, back to the nominal step.
    // The nominal typed in stays.
    fun resetTopupUi() {
        topupUrl = ""
        topupQr = ""
        topupOrder = ""
        topupRef = ""
        topupFee = 0
        topupMasuk = 0
        topupPayName = ""
        topupPaid = false
        topupStep = "nominal"
        topupMethods = emptyList()
        topupCatOrder = emptyList()
        topupCatLabels = emptyMap()
        topupActiveCat = ""
    }

    // Runs again on every panel change. This keeps the host's immersive flag matching whichever
    // panel is open.
    LaunchedEffect(panel) {
        onImmersiveChange(panel == "ppob" || panel == "topup" || panel == "neopay")
    }

    // Rebuilt on each composition. The six entries are split into two rows of three further down.
    val actions = listOf(
        GridAction("tarik", "Tarik", Icons.Default.Money, Color(0xFFFFE4D6), null),
        GridAction("topup", "Top Up", Icons.Default.AddCard, Color(0xFFDCFCE7), null),
        GridAction("neopay", "NeoPay", Icons.Default.QrCode, NeoColors.BlueSoft, null),
        GridAction("mutasi", "Mutasi", Icons.Default.History, Color(0xFFE0F2FE), null),
        GridAction("ppob", "PPOB", Icons.Default.Receipt, Color(0xFFEDE9FE), null),
        GridAction("rekening", "Rekening", Icons.Default.AccountBalance, Color(0xFFFCE7F3), null),
    )

    LaunchedEffect(Unit) {
        // This runs once each time the screen enters composition; reloadHome shows a failure itself.
        reloadHome()
    }

    // Also runs on first composition, next to reloadHome. It refreshes only the groups list for
    // the new tab and leaves the fee total and count as they are.
    LaunchedEffect(tab) {

        try {

            val r = ApiClient.api
                .riwayat(ApiClient.authHeader())

            groups = r.data.asObj()
                ?.get("rekap")
                ?.asObj()
                ?.arr(tab)
                ?.mapNotNull { it.asObj() }
                ?: emptyList()
        } catch (e: Exception) {
            // Riwayat gagal dimuat: daftar rekap dibiarkan apa adanya.
        }
    }

    // Polls the top-up status while the payment page is open and not yet paid.
    LaunchedEffect(panel, topupOrder) {

        // Other panels end the effect immediately. Opening "topup" restarts it, because panel is a
        // key.
        if (panel != "topup") return@LaunchedEffect
        // topupPaid is no key, so setting it below does not cancel the close that follows it.
        // The effect restarts whenever panel or topupOrder changes, so clearing the
        // order or leaving the panel cancels the loop below, and a blank order or a paid top-up
        // never starts it.
        if (topupOrder.isBlank() || topupPaid) return@LaunchedEffect

        // Asks for the status every 2.5 seconds. A thrown call becomes null through runCatching
        // and is simply tried again. The loop ends only on a settled answer or when the effect is
        // cancelled. Example: settled on the third poll closes the panel about 8.4 seconds after
        // the order appeared (3 × 2.5 s plus 0.9 s).
        while (true) {

            delay(2500)

            val env = runCatching {
                ApiClient.api.dompetTopupStatus(
                    ApiClient.authHeader(),
                    topupOrder,
                    topupRef
                )
            }.getOrNull()

            if (env != null) {

                val o = env.data.asObj()

                // All three conditions must hold: the call is ok, the data is an object, and
                // settled is true. Any other answer keeps polling.
                if (env.ok && o != null && o.bool("settled")) {

                    topupPaid = true
                    info = "Top up masuk. Saldo sudah diperbarui."
                    // Lets the paid state and info text stay on screen for 900 ms before the panel
                    // is cleared.
                    delay(900)

                    break
                }
            }
        }

        // Clearing topupOrder and panel changes this effect's keys. These calls do not suspend,
        // though, so they finish before the restart cancels this run.
        resetTopupUi()
        panel = ""
        // In the screen's scope, because leaving the panel cancels this effect.
        scope.launch { reloadHome() }
    }

    // ==========================================
    // 🚨 ROUTING CANVAS FULL-SCREEN (IMMERSIVE) 🚨
    // ==========================================
    if (panel == "ppob") {
        // The close callback returns to the main page and reloads the balances, since a PPOB
        // purchase can change them.
        PpobScreen(
            modifier.fillMaxSize(),
            {
                panel = ""
                scope.launch { reloadHome() }
            }
        )
        // Returning here skips the main column, so the panel owns the whole screen.
        return
    }

    if (panel == "topup") {
    // Arguments are positional and must match the order of TopUpFullScreen's parameters. The
    // lambdas write straight into this screen's state.
    TopUpFullScreen(
        modifier.fillMaxSize(),
        topupStep,
        topupNominal,
        { topupNominal = it.filter { ch -> ch.isDigit() } },
        topupMethods,
        topupCatOrder,
        topupCatLabels,
        topupActiveCat,
        { topupActiveCat = it },
        topupUrl,
        topupQr,
        topupPayName,
        topupFee,
        topupMasuk,
        topupPaid,
        busy,
        error,
        {
            // Closing from any step drops the order. Clearing topupOrder also cancels the polling
            // effect.
            panel = ""
            resetTopupUi()
            error = ""
            scope.launch { reloadHome() }
        },
        back@{
            // Going back from "pay" clears the order, which stops polling but keeps the method
            // list for a new choice. Going back from "methods" drops the methods. From "nominal"
            // the panel closes and returns before error is cleared.
            if (topupStep == "pay") {
                topupStep = "methods"
                topupUrl = ""
                topupQr = ""
                topupOrder = ""
                topupPaid = false
            } else if (topupStep == "methods") {
                topupStep = "nominal"
                topupMethods = emptyList()
            } else {
                panel = ""
                resetTopupUi()
                scope.launch { reloadHome() }
                return@back
            }
            error = ""
        },
        {
            scope.launch {
                // Hands over holders instead of values, so topupPoll sees updates made after it
                // starts. It also gets the reset and reload steps as callbacks.
                topupPoll(topupOrderState, topupPaidState, topupRefState, infoState, { resetTopupUi() }, panelState) { reloadHome() }
            }
        },
        {
            scope.launch {
                // Gets the nominal and the method-related holders, so the loaded methods and the
                // step can be written back into this screen.
                loadTopupMethods(busyState, errorState, topupPaidState, topupUrlState, topupQrState, topupOrderState, topupNominalState, topupMethodsState, topupCatOrderState, topupCatLabelsState, topupActiveCatState, topupStepState)
            }
        },
        { code ->
            scope.launch {
                // code is the method picked in the panel. Order, reference, fee, amount credited
                // and payment name come back through the passed holders.
                submitTopup(code, busyState, errorState, topupPaidState, topupUrlState, topupQrState, topupOrderState, topupNominalState, topupRefState, topupFeeState, topupMasukState, topupPayNameState, topupStepState)
            }
        },
    )
    return
    }

    if (panel == "neopay") {
    // Like the top-up panel, every argument is positional, and each callback edits this screen's
    // state directly.
    NeoPayFullScreen(
        modifier.fillMaxSize(),
        camGranted,
        { camLauncher.launch(Manifest.permission.CAMERA) },
        scanRaw,
        payHp,
        payJumlah,
        payLocked,
        payPin,
        busy,
        error,
        { raw ->
            val pay = parsePayQr(raw)
            // An unrecognised QR leaves the earlier payee and amount fields as they were and only
            // shows the error.
            if (pay == null) {
                error = "QR tidak dikenali. Scan QR NeoPay atau QR toko."
            } else {
                error = ""
                scanRaw = pay.raw
                payHp = pay.hp
                payLocked = pay.amount
                // A positive QR amount fills the amount field and is kept in payLocked. Example:
                // 25000 gives payJumlah "25000". An amount of 0 leaves the field empty.
                payJumlah = if (pay.amount > 0L) pay.amount.toString() else ""
            }
        },
        { payJumlah = it },
        { payPin = it },
        {
            // Closing clears the scan, the PIN and the error, but keeps payHp, payJumlah and
            // payLocked for the next time the panel opens.
            panel = ""
            scanRaw = ""
            payPin = ""
            error = ""
        },
        {
            // Unlike closing, this resets every payment field, so a new QR can be scanned from
            // scratch.
            scanRaw = ""
            payHp = ""
            payJumlah = ""
            payLocked = 0L
            payPin = ""
            error = ""
        },
        {
            scope.launch {
                // The PIN, amount and scan holders are all passed, so payNeopay can read them and
                // clear or close the panel when it finishes.
                payNeopay(busyState, errorState, payLockedState, payJumlahState, payPinState, scanRawState, payHpState, infoState, panelState) { reloadHome() }
            }
        },
    )
    return
}

    // ==========================================
    // 🚨 KANVAS UTAMA HALAMAN DOMPET 🚨
    // ==========================================
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {

        Text("Pendapatan", style = MaterialTheme.typography.headlineSmall)

        NeoGradientHero(
            "SALDO EFEKTIF MITRA",
            rupiah(bisaTarik.coerceAtLeast(saldo)),
            "$nama · $hp · Jaminan ${rupiah(jaminan)} · Dompet ${rupiah(saldo)}"
        )

        NeoCard {
            NeoSectionTitle("Fitur pilihan kamu")
            // Six actions split into threes give two full rows, so the filler below adds nothing
            // unless the list length changes.
            actions.chunked(3).forEach { row ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    row.forEach { action ->
                        NeoGridItem(
                            action.label, action.icon, action.bg, Modifier.weight(1f),
                            GridActionLaunch(
                                scope, action, camLauncher, errorState, infoState, scanRawState, payHpState, payJumlahState,
                                payLockedState, payPinState, panelState, camGrantedState, mutasiState,
                            ) { reloadHome() },
                        )
                    }
                    // Fills the last row so every cell keeps the same width.
                    repeat(3 - row.size) {
                        Spacer(Modifier.weight(1f))
                    }
                }
            }
        }

        // Error and info are drawn only on the main page. The full-screen panels receive error as
        // an argument instead.
        if (error.isNotEmpty()) {
            Text(error, color = MaterialTheme.colorScheme.error)
        }

        if (info.isNotEmpty()) {
            Text(info, color = NeoColors.Success)
        }

        // NORMAL CARDS
        when (panel) {

            "tarik" -> NeoCard {
                Text("Tarik dana", fontWeight = FontWeight.SemiBold)
                if (rekenings.isEmpty()) {
                    Text("Tambah rekening di tab Saya.", color = NeoColors.Muted)
                }
                rekenings.forEach { r ->
                    val id = r.int("id_rekening").takeIf { it > 0 } ?: r.int("id")
                    val bank = r.str("bank")
                    var nomor = r.str("nomor_rekening")
                    // A blank nomor_rekening falls back to no_rekening. The rekening card repeats
                    // the same fallback.
                    if (nomor.isBlank()) nomor = r.str("no_rekening")
                    NeoChip("$bank · $nomor", tarikRekId == id, onClick = { tarikRekId = id })
                }
                OutlinedTextField(
                    value = tarikJumlah,
                    onValueChange = TarikJumlahInput(tarikJumlahState),
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Jumlah") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                )
                NeoPillButton(
                    "Ajukan tarik",
                    TarikSubmitAction(scope, busyState, tarikJumlahState, tarikRekIdState, errorState, panelState) { reloadHome() },
                    Modifier.fillMaxWidth(),
                    enabled = !busy && tarikRekId > 0
                )
            }

            "rekening" -> NeoCard {
                Text("Rekening tersimpan", fontWeight = FontWeight.SemiBold)
                Text("Kelola lengkap di tab Saya.", color = NeoColors.Muted)
                rekenings.forEach { r ->
                    val bank = r.str("bank")
                    var nomor = r.str("nomor_rekening")
                    if (nomor.isBlank()) nomor = r.str("no_rekening")
                    Text("$bank · $nomor")
                }
            }

            "mutasi" -> NeoCard {
                Text("Mutasi dompet", fontWeight = FontWeight.SemiBold)
                if (mutasi.isEmpty()) {
                    Text("Belum ada mutasi.", color = NeoColors.Muted)
                }
                mutasi.forEach { m ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Column(Modifier.weight(1f)) {
                            var keterangan = m.str("keterangan")
                            // Uses tipe as the label when keterangan is blank.
                            if (keterangan.isBlank()) keterangan = m.str("tipe")
                            Text(keterangan, fontWeight = FontWeight.Medium)
                            Text(
                                m.str("tanggal"),
                                color = NeoColors.Muted,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                        Text(
                            rupiah(m.dbl("jumlah")),
                            color = NeoColors.Blue,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                    Spacer(Modifier.height(6.dp))
                }
            }
        }

        // totalFee and selesaiAll change only through reloadHome. A tab change does not update
        // them.
        NeoGradientHero(
            "TOTAL FEE SELESAI",
            rupiah(totalFee),
            "dari $selesaiAll order selesai (NeoJek + antar etalase)"
        )

        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            listOf("harian" to "Harian", "mingguan" to "Mingguan", "bulanan" to "Bulanan").forEach { (k, label) ->
                NeoChip(label, tab == k, onClick = { tab = k })
            }
        }

        groups.forEach { grp ->
            NeoCard {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Column {
                        Text(grp.str("label"), fontWeight = FontWeight.SemiBold)
                        Text(
                            "${grp.int("selesai")} selesai",
                            color = NeoColors.Muted,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    Text(
                        rupiah(grp.dbl("total")),
                        color = NeoColors.Blue,
                        fontWeight = FontWeight.ExtraBold
                    )
                }
                // Shows at most five jobs per group. Entries that are not objects are dropped
                // before the cut.
                grp.arr("jobs").mapNotNull { it.asObj() }.take(5).forEach { job ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(job.str("kode"), Modifier.weight(1f))
                        // The badge's flag is true only when the status equals "selesai", ignoring
                        // case.
                        NeoStatusBadge(job.str("status"), job.str("status").equals("selesai", ignoreCase = true))
                        Text(
                            rupiah(job.dbl("fee")),
                            color = NeoColors.Blue,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
            }
        }
    }
}
