/*
 * Runs a multi-step partner sign-up form inside one composable. All form values live in remembered
 * state holders, and the `step` counter chooses which block of fields to draw. A one-time
 * `LaunchedEffect` loads requirements and option lists from `ApiClient`. If that load fails, the
 * hard-coded vehicle and SIM chips are shown instead. Camera, gallery and permission launchers
 * write results back into the photo and location states. Each photo launch reads `photoTarget`, so
 * that value must be set before the launcher starts. OTP, verification and submit work runs in
 * helpers launched on the composition scope, and each helper receives the state holders it may
 * change.
 */
package id.calrolix.neojek.ui.auth

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.ui.components.NeoChromeBar
import id.calrolix.neojek.ui.components.NeoPillButton
import id.calrolix.neojek.ui.theme.NeoColors
import com.google.gson.JsonObject
import kotlinx.coroutines.launch

/**
 * Registration wizard. Step 0 is the intro, 1 is account and OTP, and 2 to 6 collect data. A
 * successful submit signs the partner in. When akunToken is non-blank, step 1 is never entered going
 * forward or back.
 */
@Composable
fun DaftarMitraScreen(
    onBack: () -> Unit,
    /** Jika terisi, langkah akun & OTP dilewati. */
    akunToken: String = "",
    akunHp: String = "",
    akunNama: String = "",
) {
    // The context is used for permission checks and for `LocationManager`. The activity-result
    // callbacks below capture it, so they always use the context from the composition that
    // registered them.
    val context = LocalContext.current
    // Runs from 0 to 6. Forward moves happen only through the per-step buttons after their checks
    // pass. The back arrow lowers the step by one, or returns it to 0 when the account step is
    // skipped.
    val step = remember { mutableIntStateOf(0) }
    // Nothing in this composable sets `busy`. It is only read to swap the step 1 and step 6
    // buttons for a spinner and to disable the name and phone fields. The helpers it is passed to
    // are the only code that can change it.
    val busy = remember { mutableStateOf(false) }
    // A single message slot shared by every step. Navigation, photo picks and each "Lanjut" check
    // clear it first, so only the latest problem shows. An empty string hides the message line.
    val error = remember { mutableStateOf("") }

    // Filled once by the meta load. When the load fails or `ok` is false, all of these stay at
    // their empty or zero defaults.
    val syarat = remember { mutableStateOf<List<String>>(emptyList()) }
    val jenisOpts = remember { mutableStateOf<List<Opsi>>(emptyList()) }
    val simOpts = remember { mutableStateOf<List<Opsi>>(emptyList()) }
    // Each option lists the vehicle codes it applies to. This list drives both the step 3
    // checkboxes and the default service selection.
    val layananOpts = remember { mutableStateOf<List<LayananOpt>>(emptyList()) }
    // Stays 0.0 unless the meta response holds `jaminan_min`. At 0.01 or below, the intro hides
    // the deposit line.
    val jaminanMin = remember { mutableStateOf(0.0) }

    // `remember` has no key here, so the account name and phone only seed the first composition.
    // Later changes to the parameters don't overwrite what the user typed.
    val nama = remember { mutableStateOf(akunNama) }
    val hp = remember { mutableStateOf(akunHp) }
    val otp = remember { mutableStateOf("") }
    // An empty value means no OTP has been requested yet, and step 1 shows the name and phone
    // form. A non-empty value switches step 1 to the code entry view. "Ganti nomor" empties it
    // again.
    val challenge = remember { mutableStateOf("") }
    // Seeded from akunToken so a logged-in account can submit without OTP. Submit rejects a token
    // that is blank and goes back to step 1.
    val daftarToken = remember { mutableStateOf(akunToken) }

    val email = remember { mutableStateOf("") }
    val nik = remember { mutableStateOf("") }
    val tglLahir = remember { mutableStateOf("") }
    val konfirmasiWni = remember { mutableStateOf(true) }
    val konfirmasiSyarat = remember { mutableStateOf(false) }
    // Starts as "motor". The meta load uses this default to preselect services before the user has
    // picked a vehicle.
    val jenis = remember { mutableStateOf("motor") }
    val merek = remember { mutableStateOf("") }
    val warna = remember { mutableStateOf("") }
    val plat = remember { mutableStateOf("") }
    // Starts as "C", which matches the value `syncLayananForJenis` assigns for any vehicle code
    // other than "mobil".
    val simJenis = remember { mutableStateOf("C") }
    val stnkSampai = remember { mutableStateOf("") }
    // Each photo field holds the converted image string from the camera or gallery. A blank value
    // means no photo yet. This drives both the `PhotoSlot` status and the step checks.
    val fotoDepan = remember { mutableStateOf("") }
    val fotoSamping = remember { mutableStateOf("") }
    val fotoBelakang = remember { mutableStateOf("") }
    val fotoPribadi = remember { mutableStateOf("") }
    val fotoKtp = remember { mutableStateOf("") }
    val fotoStnk = remember { mutableStateOf("") }
    val fotoSim = remember { mutableStateOf("") }
    // The pair 0.0 and 0.0 marks "not captured". Step 4 display and validation both test the two
    // values together, so a real fix at exactly 0,0 would also count as missing.
    val lat = remember { mutableStateOf(0.0) }
    val lng = remember { mutableStateOf(0.0) }
    // Records which slot the next camera or gallery result belongs to. Each `PhotoSlot` sets it
    // before launching, because the result callback runs later and reads it only then.
    val photoTarget = remember { mutableStateOf("depan") }
    // A snapshot list, so adding or removing a service code recomposes the checkboxes and the
    // summary. It holds service codes from `layananOpts`.
    val layanan = remember { mutableStateListOf<String>() }

    // Coroutines launched here are tied to this composition and are cancelled when the screen
    // leaves it.
    val scope = rememberCoroutineScope()

    // `TakePicturePreview` takes no input, so it is launched with null. It returns a preview
    // bitmap, or null when the user cancels, and a null result changes nothing.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { bmp ->
        if (bmp == null) return@rememberLauncherForActivityResult
        // The bitmap becomes a string so it can sit in the same plain string state as gallery
        // picks and be sent with the submit.
        val dataUrl = bitmapToJpegDataUrl(bmp)
        // The target string is matched exactly. A value not listed here drops the photo without an
        // error.
        when (photoTarget.value) {
            "depan" -> fotoDepan.value = dataUrl
            "samping" -> fotoSamping.value = dataUrl
            "belakang" -> fotoBelakang.value = dataUrl
            "pribadi" -> fotoPribadi.value = dataUrl
            "ktp" -> fotoKtp.value = dataUrl
            "stnk" -> fotoStnk.value = dataUrl
            "sim" -> fotoSim.value = dataUrl
        }
    }
    // The image is decoded on the IO dispatcher. A null stream or an undecodable file both end in
    // "Gagal baca foto" (DaftarMitraGallery.kt).
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri == null) return@rememberLauncherForActivityResult
        // All seven photo holders are passed along with `photoTarget`, so a gallery pick can be
        // routed to the same slot the camera path would use.
        scope.launch {
            handleGalleryPhoto(context, uri, error, photoTarget, fotoDepan, fotoSamping, fotoBelakang, fotoPribadi, fotoKtp, fotoStnk, fotoSim)
        }
    }
    // When the camera permission is granted, the camera opens at once, so the user does not have
    // to tap "Kamera" a second time. A refusal only sets the message.
    val askCamera = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { ok ->
        if (ok) cameraLauncher.launch(null) else error.value = "Izin kamera diperlukan"
    }
    // This launcher runs only when the GPS button finds fine location not yet granted. On a grant
    // it reads the position right away, in the same way as the button path.
    val askLoc = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { ok ->
        if (ok) {
            // The `!!` throws if the system returns no `LocationManager`. Nothing here catches
            // that.
            val m = context.getSystemService(LocationManager::class.java)!!
            // Takes the cached last-known fix, not a fresh one. GPS is tried first, then the
            // network provider. `runCatching` turns a thrown exception from either call into null,
            // so both failing ends in the "GPS belum siap" message.
            val loc = runCatching { m.getLastKnownLocation(LocationManager.GPS_PROVIDER) }.getOrNull()
                ?: runCatching { m.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) }.getOrNull()
            if (loc != null) {
                lat.value = loc.latitude
                lng.value = loc.longitude
            } else {
                error.value = "GPS belum siap — nyalakan lokasi lalu coba lagi"
            }
        } else {
            error.value = "Izin lokasi wajib untuk foto kendaraan"
        }
    }

    // With `Unit` as the key, this runs once each time the screen enters composition. Any
    // exception, including malformed JSON or a network error, is swallowed, and every option keeps
    // whatever was assigned before the failure.
    LaunchedEffect(Unit) {
        try {
            val env = ApiClient.api.daftarMeta()
            if (env.ok) {
                val d = env.data?.asJsonObject
                // An entry whose `asString` throws, such as an object, breaks the whole load
                // through the outer catch. `mapNotNull` only skips null results.
                syarat.value = d?.getAsJsonArray("syarat")?.mapNotNull { it.asString } ?: emptyList()
                jenisOpts.value = d?.getAsJsonArray("jenis_kendaraan")?.map {
                    val o = it.asJsonObject
                    // `str` yields "" for a missing or non-string field, so a blank label falls
                    // back to the code. For example, `{"kode":"motor"}` is shown as "motor".
                    Opsi(str(o, "kode"), str(o, "label").ifBlank { str(o, "kode") })
                } ?: emptyList()
                simOpts.value = d?.getAsJsonArray("sim_jenis")?.map {
                    val o = it.asJsonObject
                    Opsi(str(o, "kode"), str(o, "label").ifBlank { str(o, "kode") })
                } ?: emptyList()
                layananOpts.value = d?.getAsJsonArray("layanan")?.map {
                    val o = it.asJsonObject
                    // An empty or missing `kendaraan` array means the service applies to every
                    // vehicle type. Every filter in this file treats it that way.
                    val kendaraan = o.getAsJsonArray("kendaraan")?.mapNotNull { k -> k.asString } ?: emptyList()
                    LayananOpt(str(o, "kode"), str(o, "nama").ifBlank { str(o, "kode") }, kendaraan)
                } ?: emptyList()
                // `asDouble` on a non-numeric value throws into the outer catch. The options
                // already assigned above are kept, but the default selection below is then
                // skipped.
                jaminanMin.value = d?.get("jaminan_min")?.asDouble ?: 0.0
                // Preselection happens only if the user has not ticked anything yet. For example,
                // with jenis "motor" and services limited to [motor], [mobil] and [], the first
                // and third are added.
                if (layanan.isEmpty()) {
                    layananOpts.value.filter { it.kendaraan.isEmpty() || it.kendaraan.contains(jenis.value) }
                        .forEach { layanan.add(it.kode) }
                }
            }
        } catch (_: Throwable) {
        }
    }

    Column(Modifier.fillMaxSize().background(Color.White)) {
        NeoChromeBar()
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            // At step 0 the button leaves the screen. On any other step it clears the message and
            // moves back.
            IconButton(onClick = {
                if (step.intValue <= 0) {
                    onBack()
                } else {
                    // Dengan akunToken, langkah 1 dilewati saat kembali.
                    if (akunToken.isNotBlank() && step.intValue == 2) {
                        error.value = ""
                        step.intValue = 0
                        return@IconButton
                    }
                    error.value = ""
                    step.intValue = step.intValue - 1
                }
            }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Kembali", tint = NeoColors.BlueDeep)
            }
            Text(
                when (step.intValue) {
                    1 -> "1 · Akun & OTP"
                    2 -> "2 · Profil & e-KTP"
                    3 -> "3 · Kendaraan"
                    4 -> "4 · Foto kendaraan"
                    5 -> "5 · Wajah & dokumen"
                    6 -> "6 · Kirim"
                    else -> "Daftar mitra"
                },
                color = NeoColors.BlueDeep,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
        }

        Column(
            Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The message renders above whichever step is active. It stays until an action clears
            // it.
            if (error.value.isNotEmpty()) {
                Text(error.value, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
            }
            // Built during composition so every text field on every step shares one border style.
            val fieldColors = OutlinedTextFieldDefaults.colors(focusedBorderColor = NeoColors.Blue, unfocusedBorderColor = NeoColors.BlueDeep)

            when (step.intValue) {
                0 -> {
                    Text(
                        "Jadi mitra NeoJek",
                        color = NeoColors.BlueDeep,
                        fontWeight = FontWeight.ExtraBold,
                        style = MaterialTheme.typography.titleLarge,
                    )
                    Text(
                        if (akunToken.isNotBlank())
                            "Akun NeoShop sudah masuk. Lengkapi pengajuan mitra langkah demi langkah, sama seperti di NeoShop."
                        else
                            "Lengkapi data di aplikasi — tanpa buka browser. Meliputi NeoJek, NeoCar, NeoPickup, dan NeoDelivery sesuai kendaraan.",
                        color = NeoColors.Muted,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    syarat.value.forEach { s -> Text("· $s", color = NeoColors.BlueDeep, style = MaterialTheme.typography.bodySmall) }
                    // The 0.01 threshold treats zero, or a near-zero value from JSON, as "no
                    // deposit required".
                    if (jaminanMin.value > 0.01) {
                        Text(
                            "Jaminan minimal Rp ${"%,.0f".format(jaminanMin.value).replace(',', '.')} (saldo dompet).",
                            color = NeoColors.Muted,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    Spacer(Modifier.height(8.dp))
                    // With an account token the OTP step is skipped and the form goes straight to
                    // profile data.
                    NeoPillButton("Mulai pendaftaran", { step.intValue = if (akunToken.isNotBlank()) 2 else 1 }, Modifier.fillMaxWidth())
                }
                1 -> {
                    // Step 1 has three views. A token means verified. No challenge means the
                    // number form. Otherwise the OTP entry view is shown.
                    if (daftarToken.value.isNotBlank()) {
                        Text("Akun terverifikasi.", color = NeoColors.BlueDeep)
                        // Reached when the user comes back to step 1 after verifying. The stored
                        // token is kept, so OTP is not requested again.
                        NeoPillButton("Lanjut profil", { step.intValue = 2 }, Modifier.fillMaxWidth())
                    } else if (challenge.value.isEmpty()) {
                        OutlinedTextField(
                            nama.value, { nama.value = it.take(120) }, label = { Text("Nama") },
                            enabled = !busy.value, singleLine = true, modifier = Modifier.fillMaxWidth(), colors = fieldColors,
                        )
                        OutlinedTextField(
                            hp.value, { hp.value = it.filter { c -> c.isDigit() }.take(15) }, label = { Text("No. HP") },
                            placeholder = { Text("08xxxxxxxxxx") }, enabled = !busy.value,
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone), singleLine = true,
                            modifier = Modifier.fillMaxWidth(), colors = fieldColors,
                        )
                        if (busy.value) CircularProgressIndicator(color = NeoColors.Blue)
                        else NeoPillButton(
                            "Kirim OTP WhatsApp",
                            {
                                scope.launch {
                                    // The step, token and challenge holders are passed along with
                                    // the inputs, so the helper's outcome is written straight into
                                    // this screen's state.
                                    daftarMitraOtp(busy, error, hp, nama, daftarToken, step, challenge)
                                }
                            },
                            Modifier.fillMaxWidth(), enabled = hp.value.length >= 9 && nama.value.trim().length >= 2,
                        )
                    } else {
                        Text("OTP dikirim ke ${hp.value}", color = NeoColors.Muted, style = MaterialTheme.typography.bodySmall)
                        OutlinedTextField(
                            otp.value, { otp.value = it.filter { c -> c.isDigit() }.take(6) }, label = { Text("Kode OTP") },
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number), singleLine = true,
                            modifier = Modifier.fillMaxWidth(), colors = fieldColors,
                        )
                        if (busy.value) CircularProgressIndicator(color = NeoColors.Blue)
                        else NeoPillButton(
                            "Verifikasi OTP",
                            {
                                scope.launch {
                                    // The OTP, challenge, token and step holders are handed over.
                                    // Whether the form moves on is decided inside the helper.
                                    verifyOtp(busy, error, hp, otp, challenge, daftarToken, step)
                                }
                            },
                            Modifier.fillMaxWidth(), enabled = otp.value.length >= 4,
                        )
                        // Clearing the challenge shows the number form again. The typed name and
                        // phone stay, and any token is untouched.
                        TextButton({ challenge.value = ""; otp.value = ""; error.value = "" }) { Text("Ganti nomor") }
                    }
                }
                2 -> {
                    // Trimming on every change makes leading and trailing spaces impossible to
                    // type.
                    OutlinedTextField(email.value, { email.value = it.trim().take(120) }, label = { Text("Email") }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email), singleLine = true, modifier = Modifier.fillMaxWidth(), colors = fieldColors)
                    OutlinedTextField(nik.value, { nik.value = it.filter { c -> c.isDigit() }.take(16) }, label = { Text("NIK e-KTP") }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number), singleLine = true, modifier = Modifier.fillMaxWidth(), colors = fieldColors)
                    // Only the length is capped. The date format in the placeholder is not checked
                    // anywhere on this step.
                    OutlinedTextField(tglLahir.value, { tglLahir.value = it.take(10) }, label = { Text("Tanggal lahir") }, placeholder = { Text("YYYY-MM-DD") }, singleLine = true, modifier = Modifier.fillMaxWidth(), colors = fieldColors)
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(konfirmasiWni.value, { konfirmasiWni.value = it })
                        Text("Saya Warga Negara Indonesia (WNI)", style = MaterialTheme.typography.bodySmall)
                    }
                    Row(verticalAlignment = Alignment.Top) {
                        Checkbox(konfirmasiSyarat.value, { konfirmasiSyarat.value = it })
                        Text("Saya memenuhi syarat mitra (usia, e-KTP, SIM, STNK, smartphone)", modifier = Modifier.padding(top = 12.dp), style = MaterialTheme.typography.bodySmall)
                    }
                    // The checks run in order, and the first failure sets the message and stops.
                    // Birth date, which the other checks ignore, is never checked.
                    NeoPillButton("Lanjut", {
                        error.value = ""
                        when {
                            // The email check only looks for an "@" character. For example, "a@"
                            // passes.
                            !email.value.contains("@") -> error.value = "Email tidak valid"
                            // The field already limits the NIK to digits, so this check only has
                            // to confirm there are exactly 16.
                            nik.value.length != 16 -> error.value = "NIK harus 16 digit"
                            !konfirmasiWni.value -> error.value = "Centang konfirmasi WNI"
                            !konfirmasiSyarat.value -> error.value = "Centang konfirmasi syarat mitra"
                            else -> step.intValue = 3
                        }
                    }, Modifier.fillMaxWidth())
                }
                3 -> {
                    Text("Jenis kendaraan", color = NeoColors.BlueDeep, fontWeight = FontWeight.SemiBold)
                    // Used only when the meta list is empty. The selected code must match one of
                    // these codes for a chip to show as selected.
                    val jenisOptions = jenisOpts.value.ifEmpty {
                        listOf(
                            Opsi("motor", "Motor"),
                            Opsi("mobil", "Mobil"),
                            Opsi("sepeda_listrik", "Sepeda listrik"),
                        )
                    }
                    // Picking a vehicle also fixes the service list and resets the SIM type. A SIM
                    // chosen earlier is therefore overwritten.
                    ChipRow(
                        options = jenisOptions,
                        selected = jenis.value,
                        onSelect = {
                            jenis.value = it
                            syncLayananForJenis(layanan, layananOpts, simJenis, it)
                        },
                    )
                    OutlinedTextField(merek.value, { merek.value = it.take(60) }, label = { Text("Merek / tipe") }, singleLine = true, modifier = Modifier.fillMaxWidth(), colors = fieldColors)
                    OutlinedTextField(warna.value, { warna.value = it.take(40) }, label = { Text("Warna") }, singleLine = true, modifier = Modifier.fillMaxWidth(), colors = fieldColors)
                    // Uppercased while typing.
                    OutlinedTextField(plat.value, { plat.value = it.uppercase().take(20) }, label = { Text("Plat nomor") }, singleLine = true, modifier = Modifier.fillMaxWidth(), colors = fieldColors)
                    Text("Jenis SIM", color = NeoColors.BlueDeep, fontWeight = FontWeight.SemiBold)
                    // This fallback works the same way as the vehicle list. The default "C"
                    // matches its first entry.
                    val simOptions = simOpts.value.ifEmpty {
                        listOf(Opsi("C", "SIM C"), Opsi("A", "SIM A"), Opsi("B", "SIM B"))
                    }
                    ChipRow(options = simOptions, selected = simJenis.value, onSelect = { simJenis.value = it })
                    // The validity date is free text capped at 10 characters. Nothing on this step
                    // validates it.
                    OutlinedTextField(stnkSampai.value, { stnkSampai.value = it.take(10) }, label = { Text("STNK berlaku s.d.") }, singleLine = true, modifier = Modifier.fillMaxWidth(), colors = fieldColors)
                    Text("Layanan yang dilayani", color = NeoColors.BlueDeep, fontWeight = FontWeight.SemiBold)
                    // Uses the same vehicle filter as the meta load and `syncLayananForJenis`.
                    // Services that don't apply to the current vehicle are hidden, and the sync
                    // removes them from the selection.
                    layananOpts.value.filter { it.kendaraan.isEmpty() || it.kendaraan.contains(jenis.value) }.forEach { opt ->
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // Tapping anywhere on the row toggles the service. Membership
                                    // is tested first, so a code never appears twice.
                                    if (opt.kode in layanan) layanan.remove(opt.kode) else layanan.add(opt.kode)
                                },
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Checkbox(
                                checked = opt.kode in layanan,
                                onCheckedChange = {
                                    if (it) { if (opt.kode !in layanan) layanan.add(opt.kode) } else layanan.remove(opt.kode)
                                },
                            )
                            Column {
                                Text(opt.nama, style = MaterialTheme.typography.bodyMedium)
                            }
                        }
                    }
                    // The text checks use trimmed lengths, so a value of spaces only fails. At
                    // least one service must stay ticked.
                    NeoPillButton("Lanjut", {
                        error.value = ""
                        when {
                            merek.value.trim().length < 2 -> error.value = "Merek wajib"
                            warna.value.trim().length < 2 -> error.value = "Warna wajib"
                            plat.value.trim().length < 4 -> error.value = "Plat wajib"
                            layanan.isEmpty() -> error.value = "Pilih minimal 1 layanan"
                            else -> step.intValue = 4
                        }
                    }, Modifier.fillMaxWidth())
                }
                4 -> {
                    Text("Foto kendaraan wajib GPS. Ambil di lokasi kendaraan.", color = NeoColors.Muted, style = MaterialTheme.typography.bodySmall)
                    // Five decimals are shown. The 0,0 sentinel shows as "not taken" instead.
                    Text(
                        if (lat.value == 0.0 && lng.value == 0.0) "GPS belum diambil"
                        else "GPS: ${"%.5f".format(lat.value)}, ${"%.5f".format(lng.value)}",
                        color = NeoColors.BlueDeep,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    TextButton({
                        // If fine location is already granted, the position is read in place.
                        // Otherwise the request goes through `askLoc`, which reads it after a
                        // grant.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            val m = context.getSystemService(LocationManager::class.java)!!
                            val loc = runCatching { m.getLastKnownLocation(LocationManager.GPS_PROVIDER) }.getOrNull()
                                ?: runCatching { m.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) }.getOrNull()
                            if (loc != null) { lat.value = loc.latitude; lng.value = loc.longitude; error.value = "" }
                            else error.value = "GPS belum siap — nyalakan lokasi lalu coba lagi"
                        } else askLoc.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                    }) { Text("Ambil koordinat GPS") }

                    // Each slot's callback sets its target and clears the message before any
                    // launch. The camera needs its permission first, while the gallery picker is
                    // launched directly with an image MIME filter.
                    PhotoSlot(
                        label = "Depan kendaraan",
                        ready = fotoDepan.value.isNotBlank(),
                        onPick = { cam ->
                            photoTarget.value = "depan"
                            error.value = ""
                            if (cam) {
                                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) cameraLauncher.launch(null)
                                else askCamera.launch(Manifest.permission.CAMERA)
                            } else galleryLauncher.launch("image/*")
                        },
                    )
                    PhotoSlot(
                        label = "Samping kendaraan",
                        ready = fotoSamping.value.isNotBlank(),
                        onPick = { cam ->
                            photoTarget.value = "samping"
                            error.value = ""
                            if (cam) {
                                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) cameraLauncher.launch(null)
                                else askCamera.launch(Manifest.permission.CAMERA)
                            } else galleryLauncher.launch("image/*")
                        },
                    )
                    PhotoSlot(
                        label = "Belakang kendaraan",
                        ready = fotoBelakang.value.isNotBlank(),
                        onPick = { cam ->
                            photoTarget.value = "belakang"
                            error.value = ""
                            if (cam) {
                                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) cameraLauncher.launch(null)
                                else askCamera.launch(Manifest.permission.CAMERA)
                            } else galleryLauncher.launch("image/*")
                        },
                    )
                    // GPS is checked before the photos, so a missing fix is reported even when
                    // photos are also missing.
                    NeoPillButton("Lanjut", {
                        error.value = ""
                        when {
                            lat.value == 0.0 && lng.value == 0.0 -> error.value = "Ambil GPS dulu"
                            fotoDepan.value.isBlank() -> error.value = "Foto depan wajib"
                            fotoSamping.value.isBlank() -> error.value = "Foto samping wajib"
                            fotoBelakang.value.isBlank() -> error.value = "Foto belakang wajib"
                            else -> step.intValue = 5
                        }
                    }, Modifier.fillMaxWidth())
                }
                5 -> {
                    // These slots use the trailing-lambda form of `PhotoSlot`. They behave the
                    // same way as the vehicle slots above, with their own target keys.
                    PhotoSlot("Foto pribadi / wajah", fotoPribadi.value.isNotBlank()) { cam ->
                        photoTarget.value = "pribadi"
                        error.value = ""
                        if (cam) {
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) cameraLauncher.launch(null)
                            else askCamera.launch(Manifest.permission.CAMERA)
                        } else galleryLauncher.launch("image/*")
                    }
                    PhotoSlot("Foto e-KTP", fotoKtp.value.isNotBlank()) { cam ->
                        photoTarget.value = "ktp"
                        error.value = ""
                        if (cam) {
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) cameraLauncher.launch(null)
                            else askCamera.launch(Manifest.permission.CAMERA)
                        } else galleryLauncher.launch("image/*")
                    }
                    PhotoSlot("Foto STNK", fotoStnk.value.isNotBlank()) { cam ->
                        photoTarget.value = "stnk"
                        error.value = ""
                        if (cam) {
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) cameraLauncher.launch(null)
                            else askCamera.launch(Manifest.permission.CAMERA)
                        } else galleryLauncher.launch("image/*")
                    }
                    PhotoSlot("Foto SIM", fotoSim.value.isNotBlank()) { cam ->
                        photoTarget.value = "sim"
                        error.value = ""
                        if (cam) {
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) cameraLauncher.launch(null)
                            else askCamera.launch(Manifest.permission.CAMERA)
                        } else galleryLauncher.launch("image/*")
                    }
                    // Only the face photo is required here. The e-KTP, STNK and SIM photos may
                    // stay empty and are then left out of the submit.
                    NeoPillButton("Lanjut", {
                        error.value = ""
                        when {
                            fotoPribadi.value.isBlank() -> error.value = "Foto pribadi wajib"
                            else -> step.intValue = 6
                        }
                    }, Modifier.fillMaxWidth())
                }
                6 -> {
                    Text("Periksa data lalu kirim pengajuan.", color = NeoColors.Muted)
                    // This summary is display only. The values sent are read from the same holders
                    // when "Kirim pengajuan" is tapped.
                    Text("${nama.value} · ${hp.value}", fontWeight = FontWeight.SemiBold)
                    // `joinToString` with no arguments separates the service codes with ", ".
                    Text("${jenis.value} · ${plat.value} · ${layanan.joinToString()}", style = MaterialTheme.typography.bodySmall)
                    Text("NIK ${nik.value} · SIM ${simJenis.value}", color = NeoColors.Muted, style = MaterialTheme.typography.bodySmall)
                    // While busy, the spinner replaces the button, so the submit can't be tapped
                    // again until the helper clears the flag.
                    if (busy.value) CircularProgressIndicator(color = NeoColors.Blue)
                    else NeoPillButton(
                        "Kirim pengajuan",
                        {
                            scope.launch {
                                // Every form holder is passed, plus `step`, `busy`, `error` and
                                // `daftarToken`, so the helper can read the data and report its
                                // outcome back into this screen.
                                daftarMitraSubmit(
                                    layanan, busy, error, daftarToken, step, nama, hp, email, nik, tglLahir,
                                    konfirmasiWni, konfirmasiSyarat, jenis, merek, warna, plat, simJenis, stnkSampai,
                                    lat, lng, fotoDepan, fotoSamping, fotoBelakang, fotoPribadi, fotoKtp, fotoStnk, fotoSim,
                                )
                            }
                        },
                        Modifier.fillMaxWidth(),
                    )
                }
            }
            // Keeps the last button clear of the bottom bar when the column is scrolled to the
            // end.
            Spacer(Modifier.height(24.dp))
        }
        NeoChromeBar(bottom = true)
    }
}

/**
 * Draws a wrapping, single-select row of chips. It holds no state of its own: the caller owns the
 * selected code and must update it in `onSelect`. Tapping the chip that is already selected calls
 * `onSelect` again with the same code.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ChipRow(options: List<Opsi>, selected: String, onSelect: (String) -> Unit) {
    FlowRow(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        options.forEach { opt ->
            val isSelected = opt.kode == selected
            // The modifier order matters. Background comes before clickable and padding, so the
            // whole padded chip is tinted and tappable.
            Box(
                Modifier
                    .background(if (isSelected) NeoColors.Blue else Color(0xFFF1F5F9), RoundedCornerShape(20.dp))
                    .clickable { onSelect(opt.kode) }
                    .padding(horizontal = 12.dp, vertical = 8.dp),
            ) {
                Text(
                    opt.label,
                    color = if (isSelected) Color.White else NeoColors.BlueDeep,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

/**
 * Returns "" for a missing key and for any value whose `asString` throws, such as JSON null or an
 * object. This lets the option parsers use `ifBlank` fallbacks instead of failing.
 */
private fun str(o: JsonObject, k: String): String = runCatching { o.get(k)?.asString ?: "" }.getOrDefault("")

/**
 * Changes the selected services and the SIM type to fit a new vehicle. Services not offered for
 * the new vehicle are removed. If none remain, the first two valid ones are selected, and the SIM
 * type is then set from the vehicle.
 */
private fun syncLayananForJenis(
    layanan: MutableList<String>,
    layananOpts: State<List<LayananOpt>>,
    simJenis: MutableState<String>,
    jenis: String,
) {
    val valid = layananOpts.value.filter { it.kendaraan.isEmpty() || it.kendaraan.contains(jenis) }.map { it.kode }
    // Example with service codes a ([motor]), b ([mobil]) and c ([]), switching to "mobil". A
    // selection of [a] becomes empty, so b and c are added. A selection of [a, c] keeps only c.
    layanan.removeAll { it !in valid }
    // `take(2)` selects at most two defaults. If no service is valid, the selection stays empty
    // and the step 3 check will block.
    if (layanan.isEmpty()) layanan.addAll(valid.take(2))
    // Always overwrites the SIM type: "A" for "mobil", "C" for any other code. That includes codes
    // that come only from the meta list.
    simJenis.value = if (jenis == "mobil") "A" else "C"
}

/**
 * Shows one photo requirement with its status. `ready` sets the border color and status text.
 * `onPick` receives true for the camera and false for the gallery, and the caller decides how each
 * is handled.
 */
@Composable
private fun PhotoSlot(label: String, ready: Boolean, onPick: (camera: Boolean) -> Unit) {
    Column(
        Modifier
            .fillMaxWidth()
            .border(1.dp, if (ready) NeoColors.Blue else Color(0xFFE2E8F0), RoundedCornerShape(12.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text(label, color = NeoColors.BlueDeep, fontWeight = FontWeight.SemiBold)
        Text(if (ready) "Foto siap" else "Belum ada foto", color = NeoColors.Muted, style = MaterialTheme.typography.bodySmall)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton({ onPick(true) }) { Text("Kamera") }
            TextButton({ onPick(false) }) { Text("Galeri") }
        }
    }
}
