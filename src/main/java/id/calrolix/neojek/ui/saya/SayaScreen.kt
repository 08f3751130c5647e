package id.calrolix.neojek.ui.saya

import android.app.Activity
import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.google.gson.JsonObject
import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.arr
import id.calrolix.neojek.data.asObj
import id.calrolix.neojek.data.bool
import id.calrolix.neojek.data.str
import id.calrolix.neojek.ui.components.NeoCard
import id.calrolix.neojek.ui.components.NeoPillButton
import id.calrolix.neojek.ui.theme.NeoColors
import kotlinx.coroutines.launch

@Composable
fun SayaScreen(modifier: Modifier = Modifier) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    var nama by remember { mutableStateOf("") }
    var fotoUrl by remember { mutableStateOf("") }
    var hp by remember { mutableStateOf("") }
    var mitra by remember { mutableStateOf("") }
    var isMitra by remember { mutableStateOf(false) }
    var dokumenKurang by remember { mutableStateOf<List<String>>(emptyList()) }
    var mouSiap by remember { mutableStateOf(true) }
    var hasPin by remember { mutableStateOf(false) }
    var rekenings by remember { mutableStateOf<List<JsonObject>>(emptyList()) }
    var bank by remember { mutableStateOf("") }
    var noRek by remember { mutableStateOf("") }
    var namaRek by remember { mutableStateOf("") }
    var pinLama by remember { mutableStateOf("") }
    var pinBaru by remember { mutableStateOf("") }
    var pinKonf by remember { mutableStateOf("") }
    var msg by remember { mutableStateOf("") }
    var error by remember { mutableStateOf("") }
    var showPoin by remember { mutableStateOf(false) }
    var confirmUndur by remember { mutableStateOf(false) }
    var busy by remember { mutableStateOf(false) }

    // Reloads profile, PIN status and payout accounts in that order. A failed "me" response leaves
    // the profile fields unchanged, but the other two calls still run. Any exception goes to the
    // caller, so every call site wraps it in try/catch.
    suspend fun reload() {
        val meR = ApiClient.api.me(ApiClient.authHeader())
        if (meR.ok) {
            asObj(meR.data)?.let { m ->
                nama = m.str("nama_tampil").ifBlank { m.str("nama") }
                fotoUrl = m.str("foto_url")
                hp = m.str("hp")
                isMitra = m.bool("is_mitra")
                // Relies on isMitra being assigned on the line above, within the same response.
                mitra = if (isMitra) "Mitra aktif · ${m.str("jenis_kendaraan")}" else "Belum mitra aktif"
                // Entries that are not JSON primitives (objects, arrays, null) are dropped, not
                // stringified.
                dokumenKurang = m.arr("dokumen_kurang").mapNotNull { if (it.isJsonPrimitive) it.asString else null }
                // A non-mitra always counts as MoU-ready, so the MoU hint in the "Lengkapi mitra"
                // card only appears for active mitra.
                mouSiap = m.bool("mou_siap") || !isMitra
            }
        }
        val pinR = ApiClient.api.pinGet(ApiClient.authHeader())
        // Only an explicit true counts. A missing object, missing key or failed response all mean
        // "no PIN", which hides the old-PIN field.
        hasPin = asObj(pinR.data)?.bool("has_pin") == true
        val rek = ApiClient.api.rekening(ApiClient.authHeader())
        // Falls back to an empty list when the response has no "rekening" array. Non-object
        // entries are skipped.
        rekenings = asObj(rek.data)?.arr("rekening")?.mapNotNull { asObj(it) } ?: emptyList()
    }

    // The result callback is empty. The launcher exists only so InAppUpdateManager can start the
    // update flow from this screen.
    val updateLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
    ) { }

    // Keyed on Unit, so it runs once when the screen enters composition. It does not run again
    // after returning from PoinScreen, because this effect sits above the early return and stays
    // composed.
    LaunchedEffect(Unit) {
        try { reload() } catch (e: Exception) { error = e.message ?: "Gagal muat" }
    }

    // The early return swaps the whole screen for PoinScreen. State declared above is kept, so the
    // form inputs survive the round trip. The undur-diri dialog is not drawn while this is shown.
    if (showPoin) {
        PoinScreen(modifier = modifier.fillMaxSize(), onBack = { showPoin = false })
        return
    }

    Column(
        modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Brush.horizontalGradient(listOf(NeoColors.Blue, NeoColors.BlueDeep)),
                    MaterialTheme.shapes.large,
                )
                .padding(20.dp),
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Box(
                    modifier = Modifier.size(56.dp).clip(CircleShape).background(Color.White.copy(alpha = 0.2f)),
                    contentAlignment = Alignment.Center,
                ) {
                    if (fotoUrl.isNotBlank()) {
                        AvatarImage(url = fotoUrl, modifier = Modifier.size(56.dp).clip(CircleShape))
                    } else {
                        Text(
                            text = nama.ifBlank { "N" }.take(1).uppercase(),
                            color = Color.White,
                            fontWeight = FontWeight.Black,
                            style = MaterialTheme.typography.headlineSmall,
                        )
                    }
                }
                Text(text = nama.ifBlank { "Mitra NeoJek" }, color = Color.White, style = MaterialTheme.typography.titleLarge)
                if (hp.isNotEmpty()) Text(text = hp, color = Color.White.copy(alpha = 0.9f))
                Text(text = mitra, color = Color.White.copy(alpha = 0.85f), style = MaterialTheme.typography.bodySmall)
                Text(text = "Versi 2.0.31 (35)", color = Color.White.copy(alpha = 0.8f), style = MaterialTheme.typography.labelMedium)
            }
        }
        if (msg.isNotEmpty()) Text(text = msg, color = NeoColors.Success)
        if (error.isNotEmpty()) Text(text = error, color = MaterialTheme.colorScheme.error)

        // The card shows if either condition holds, and each line inside checks its own condition.
        if (dokumenKurang.isNotEmpty() || !mouSiap) {
            NeoCard {
                Text(text = "Lengkapi mitra", color = NeoColors.Orange, fontWeight = FontWeight.Bold)
                if (dokumenKurang.isNotEmpty()) Text(text = "Dokumen kurang: ${dokumenKurang.joinToString(", ")}")
                if (!mouSiap) Text(text = "Tandatangani MoU digital di profil.")
                NeoPillButton(text = "Buka profil mitra", onClick = { openMitraProfile(scope, ctx) }, modifier = Modifier.fillMaxWidth())
            }
        }

        NeoCard {
            Text(text = "Fasilitas mitra", color = NeoColors.BlueDeep, fontWeight = FontWeight.Bold)
            NeoPillButton(text = "Poin order · tukar dompet", onClick = { showPoin = true }, modifier = Modifier.fillMaxWidth())
            NeoPillButton(text = "Profil & KTA", onClick = { openProfile(scope, ctx) }, modifier = Modifier.fillMaxWidth(), false)
            NeoPillButton(text = "Jobdesk layanan", onClick = { openJobdesk(scope, ctx) }, modifier = Modifier.fillMaxWidth(), false)
        }

        NeoCard {
            Text(text = "Aplikasi", color = NeoColors.BlueDeep, fontWeight = FontWeight.Bold)
            Text(text = "NeoJek 2.0.31 · build 35", style = MaterialTheme.typography.bodyMedium)
            Text(
                text = "Jika ada rilis baru di Play Store, aplikasi akan menawarkan pembaruan otomatis saat dibuka.",
                color = NeoColors.Muted,
                style = MaterialTheme.typography.bodySmall,
            )
            NeoPillButton(
                text = "Cek pembaruan",
                onClick = {
                    val activity = ctx as? Activity
                    if (activity == null) {
                        error = "Tidak dapat memeriksa pembaruan dari konteks ini."
                    } else {
                        InAppUpdateManager.checkManually(
                            activity = activity,
                            launcher = updateLauncher,
                            onMessage = { msg = it },
                            onError = { error = it },
                        )
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                false,
            )
        }

        NeoCard {
            Text(text = "Rekening pencairan", color = NeoColors.BlueDeep, fontWeight = FontWeight.Bold)
            for (r in rekenings) {
                // Accepts either field name for the same value. The first non-blank one wins.
                val no = r.str("nomor_rekening").ifBlank { r.str("no_rekening") }
                val an = r.str("nama_rekening").ifBlank { r.str("atas_nama") }
                Text(text = "${r.str("bank")} · $no · $an")
            }
            OutlinedTextField(value = bank, onValueChange = { bank = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Bank") }, singleLine = true)
            OutlinedTextField(value = noRek, onValueChange = { noRek = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Nomor rekening") }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number), singleLine = true)
            OutlinedTextField(value = namaRek, onValueChange = { namaRek = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Nama rekening") }, singleLine = true)
            NeoPillButton(
                text = "Simpan rekening",
                onClick = {
                    scope.launch {
                        // Earlier msg/error texts are not cleared here, unlike the undur-diri
                        // flow. The bank, number and name inputs are also kept after a successful
                        // save.
                        try {
                            val r = ApiClient.api.rekeningSimpan(
                                ApiClient.authHeader(),
                                RekeningRequest(bank = bank, nomor = noRek, nama = namaRek),
                            )
                            if (r.ok) {
                                msg = "Rekening disimpan."
                                // If reload throws, the catch below sets error even though the
                                // account was already saved.
                                reload()
                            } else error = r.message ?: "Gagal simpan rekening"
                        } catch (e: Exception) {
                            error = e.message ?: "Gagal"
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth(),
            )
        }

        NeoCard {
            Text(text = if (hasPin) "Ganti PIN Dompet" else "Buat PIN Dompet", color = NeoColors.BlueDeep, fontWeight = FontWeight.Bold)
            Text(text = "PIN 6 digit untuk tarik / transaksi aman.", color = NeoColors.Muted, style = MaterialTheme.typography.bodySmall)
            if (hasPin) {
                OutlinedTextField(value = pinLama, onValueChange = { pinLama = it }, modifier = Modifier.fillMaxWidth(), label = { Text("PIN lama") }, visualTransformation = PasswordVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword), singleLine = true)
            }
            OutlinedTextField(value = pinBaru, onValueChange = { pinBaru = it }, modifier = Modifier.fillMaxWidth(), label = { Text("PIN baru") }, visualTransformation = PasswordVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword), singleLine = true)
            OutlinedTextField(value = pinKonf, onValueChange = { pinKonf = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Konfirmasi PIN") }, visualTransformation = PasswordVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword), singleLine = true)
            NeoPillButton(
                text = "Simpan PIN",
                onClick = {
                    if (pinBaru != pinKonf) { error = "Konfirmasi PIN tidak sama"; return@NeoPillButton }
                    scope.launch {
                        try {
                            val r = ApiClient.api.pinSet(
                                ApiClient.authHeader(),
                                hashMapOf("pin_baru" to pinBaru, "pin_lama" to pinLama),
                            )
                            if (r.ok) {
                                msg = "PIN disimpan."
                                // Inputs are cleared before reload, so they stay cleared even if
                                // reload throws.
                                pinLama = ""; pinBaru = ""; pinKonf = ""
                                reload()
                            } else error = r.message ?: "Gagal simpan PIN"
                        } catch (e: Exception) {
                            error = e.message ?: "Gagal"
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth(),
            )
        }

        if (isMitra) {
            NeoPillButton(text = "Undur diri mitra", onClick = { confirmUndur = true }, modifier = Modifier.fillMaxWidth(), false)
        }

        NeoPillButton(text = "Keluar", onClick = { scope.launch { keluar() } }, modifier = Modifier.fillMaxWidth(), false)
    }

    if (confirmUndur) {
        AlertDialog(
            onDismissRequest = { if (!busy) confirmUndur = false },
            confirmButton = {
                Button(
                    onClick = {
                        scope.launch {
                            busy = true
                            error = ""; msg = ""
                            try {
                                val r = ApiClient.api.undurDiriMitra(ApiClient.authHeader())
                                // The dialog closes before reload, so a reload failure does not
                                // leave it open.
                                if (r.ok) { msg = "Mitra diunduh diri."; confirmUndur = false; reload() }
                                else error = r.message ?: "Gagal undur diri"
                            } catch (e: Exception) { error = e.message ?: "Gagal undur diri" }
                            // Not in a finally block. It is reached after success or failure
                            // because the catch takes every Exception, but a thrown Error would
                            // leave busy stuck at true.
                            busy = false
                        }
                    },
                    enabled = !busy,
                ) { Text("Ya, undur diri") }
            },
            dismissButton = { Button(onClick = { confirmUndur = false }, enabled = !busy) { Text("Batal") } },
            title = { Text("Undur diri mitra?") },
            text = { Text("Tindakan ini tidak dapat dibatalkan.") },
        )
    }
}
