/*
 * Renders the partner sign-in screen: login by phone number with a one-time code, or by email or
 * username with a password. Compose state in AuthScreen drives the flow. `challenge` is empty
 * while the user picks a method and types credentials, and holds the server's challenge once a
 * code has been requested. When a login succeeds, the token either goes to the app's token store
 * or, if the server reports `needDaftar`, is passed with the phone and name to DaftarMitraScreen.
 * Each request runs in a coroutine from the composition scope and toggles `busy`, which swaps the
 * action button for a spinner.
 */
package id.calrolix.neojek.ui.auth

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import id.calrolix.neojek.BuildConfig
import id.calrolix.neojek.NeoJekApp
import id.calrolix.neojek.R
import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.apiBody
import id.calrolix.neojek.ui.components.NeoChromeBar
import id.calrolix.neojek.ui.components.NeoPillButton
import id.calrolix.neojek.ui.theme.NeoColors
import kotlinx.coroutines.launch

/**
 * Nothing is taken as a parameter, so every piece of flow state lives in `remember` slots below
 * and is gone once this composable leaves composition.
 */
@Composable
fun AuthScreen() {
    // Buka halaman Daftar langsung tanpa harus login dulu.
    var showDaftar by remember { mutableStateOf(false) }
    // Setelah login valid tapi belum punya akun mitra (need_daftar).
    var pengajuanToken by remember { mutableStateOf("") }
    // Prefilled phone for registration. It stays empty on the email path because no number is
    // known there.
    var pengajuanHp by remember { mutableStateOf("") }
    var pengajuanNama by remember { mutableStateOf("") }

    // Either flag alone keeps registration open, so its back callback clears both. Clearing only
    // `showDaftar` after a `need_daftar` login would reopen the same screen straight away.
    if (showDaftar || pengajuanToken.isNotBlank()) {
        DaftarMitraScreen(
            { showDaftar = false; pengajuanToken = "" },
            pengajuanToken,
            pengajuanHp,
            pengajuanNama,
        )
        // The early return means the login-form state declared below is not composed while
        // registration shows, so coming back starts the form fresh.
        return
    }
    // Holds "hp" or "email". Only the two pill buttons change it, and they are hidden during the
    // OTP step, so the method cannot switch mid-verification.
    var mode by remember { mutableStateOf("hp") } // hp | email
    var hp by remember { mutableStateOf("") }
    // Kept to digits and at most 6 characters by its field's filter.
    var otp by remember { mutableStateOf("") }
    // Empty means no code has been requested yet. Any non-empty value puts the screen into the OTP
    // step and is echoed back to the server on verify.
    var challenge by remember { mutableStateOf("") }
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var showPassword by remember { mutableStateOf(false) }
    // True only while a request coroutine runs. Its `finally` always resets it, whether the call
    // succeeded, failed or threw.
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf("") }
    // Akun belum terdaftar (salah HP / belum mitra) → arahkan ke Daftar, bukan kirim OTP.
    var arahkanDaftar by remember { mutableStateOf(false) }
    // Tied to this composition, so an in-flight request is cancelled if the screen leaves
    // composition.
    val scope = rememberCoroutineScope()
    val fieldColors = OutlinedTextFieldDefaults.colors(
        focusedBorderColor = NeoColors.Blue,
        focusedLabelColor = NeoColors.BlueDeep,
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
    ) {
        NeoChromeBar()
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .background(Brush.verticalGradient(listOf(NeoColors.BlueSoft, Color.White, Color.White))),
        ) {
            // The outer padding makes the margin around the white rounded card, and the inner
            // padding sits inside it. Scrolling is applied last, so only the card's content
            // scrolls on small screens.
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(24.dp)
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(24.dp))
                    .padding(22.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_neojek_logo),
                    contentDescription = "NeoJek",
                    modifier = Modifier
                        .fillMaxWidth(0.72f)
                        .height(72.dp),
                    contentScale = ContentScale.Fit,
                )
                Text(
                    "NeoJek",
                    color = NeoColors.BlueDeep,
                    fontWeight = FontWeight.Black,
                    style = MaterialTheme.typography.headlineLarge,
                )
                // Three subtitles: the email method, phone entry before a code is sent, and code
                // entry after `challenge` is set.
                Text(
                    if (mode == "email") "Masuk mitra dengan email & password"
                    else if (challenge.isEmpty()) "Masuk mitra dengan nomor HP"
                    else "Masukkan kode OTP WhatsApp",
                    color = NeoColors.Muted,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )
                if (challenge.isEmpty()) {
                    // Pilih metode: HP (OTP) atau Email (password).
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // The fourth argument is true only for the button of the current mode.
                        // Switching also clears any error and the Daftar prompt left by the other
                        // method.
                        NeoPillButton(
                            "Nomor HP",
                            { mode = "hp"; error = ""; arahkanDaftar = false },
                            Modifier.weight(1f),
                            mode == "hp",
                        )
                        NeoPillButton(
                            "Email",
                            { mode = "email"; error = ""; arahkanDaftar = false },
                            Modifier.weight(1f),
                            mode == "email",
                        )
                    }
                }
                Spacer(Modifier.height(2.dp))

                // Only one input group shows at a time. It is email and password while no
                // challenge exists in email mode, the phone field while no challenge exists in
                // phone mode, and the OTP field once a challenge exists.
                if (mode == "email" && challenge.isEmpty()) {
                    // Input is trimmed on every change and capped at 120 characters, so a trailing
                    // space vanishes as it is typed: "budi " becomes "budi".
                    OutlinedTextField(
                        value = email,
                        onValueChange = { email = it.trim().take(120) },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !busy,
                        label = { Text("Email / Username") },
                        placeholder = { Text("Email atau username") },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                        singleLine = true,
                        colors = fieldColors,
                    )
                    // Not trimmed, so leading and trailing spaces are sent as typed. Capped at 80
                    // characters.
                    OutlinedTextField(
                        value = password,
                        onValueChange = { password = it.take(80) },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !busy,
                        label = { Text("Password") },
                        trailingIcon = {
                            TextButton(onClick = { showPassword = !showPassword }) {
                                Text(
                                    if (showPassword) "Sembunyi" else "Lihat",
                                    color = NeoColors.BlueDeep,
                                    style = MaterialTheme.typography.labelMedium,
                                )
                            }
                        },
                        visualTransformation = if (showPassword) VisualTransformation.None else PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                        singleLine = true,
                        colors = fieldColors,
                    )
                } else if (challenge.isEmpty()) {
                    // Non-digits are dropped, so pasting "0812-3456-789" stores "08123456789" (11
                    // digits). Input is capped at 15 digits.
                    OutlinedTextField(
                        value = hp,
                        onValueChange = {
                            hp = it.filter { c -> c.isDigit() }.take(15)
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !busy,
                        label = { Text("Nomor HP") },
                        placeholder = { Text("08xxxxxxxxxx") },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                        singleLine = true,
                        colors = fieldColors,
                    )
                } else {
                    // Shows the number the code was requested for. `hp` is untouched during the
                    // OTP step, so it matches what verify will send.
                    Text(
                        "OTP dikirim ke $hp",
                        color = NeoColors.Muted,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    OutlinedTextField(
                        value = otp,
                        onValueChange = {
                            otp = it.filter { c -> c.isDigit() }.take(6)
                        },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Kode OTP 6 digit") },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                        colors = fieldColors,
                    )
                }

                if (error.isNotEmpty()) {
                    Text(error, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                }
                // Belum jadi mitra / salah akun → ke halaman Daftar.
                if (arahkanDaftar) {
                    // Offered only after a failed login whose server code marks the account as
                    // unregistered. It opens registration without a token.
                    NeoPillButton(
                        "Daftar",
                        { showDaftar = true },
                        Modifier.fillMaxWidth(),
                        false,
                    )
                }
                // Swapping the button for the spinner keeps a second request from launching while
                // one is in flight.
                if (busy) {
                    CircularProgressIndicator(color = NeoColors.Blue)
                } else {
                    // Both pre-OTP cases read "Masuk". The enabled check below is a local gate
                    // only: in email mode "a@" with a 4-character password passes, and so does
                    // "abc" without an at sign.
                    NeoPillButton(
                        text = if (mode == "email" && challenge.isEmpty()) "Masuk" else if (challenge.isEmpty()) "Masuk" else "Verifikasi OTP",
                        onClick = {
                            scope.launch {
                                // All three state changes happen before the first suspension, so
                                // old errors and the Daftar prompt disappear as soon as the
                                // request starts.
                                busy = true
                                error = ""
                                arahkanDaftar = false
                                try {
                                    // The branch is chosen from the same `mode` and `challenge`
                                    // that picked the visible fields, so the request always
                                    // matches what the user sees.
                                    if (mode == "email" && challenge.isEmpty()) {
                                        val r = ApiClient.api.passwordLogin(
                                            apiBody(
                                                mapOf(
                                                    "email" to email.trim(),
                                                    "password" to password,
                                                    "lanjut_pengajuan" to true,
                                                    "device_label" to "NeoJek Android",
                                                    "app_vn" to BuildConfig.VERSION_NAME,
                                                    "app_vc" to BuildConfig.VERSION_CODE,
                                                )
                                            )
                                        )
                                        // Failure covers both `ok == false` and an ok response
                                        // with no usable token. Either way the server's message is
                                        // shown, or "Login gagal" if none is sent.
                                        val token = r.accessToken
                                        if (!r.ok || token.isNullOrBlank()) {
                                            error = r.error ?: "Login gagal"
                                            arahkanDaftar = (r.code == "belum_akun" || r.code == "need_daftar")
                                        } else if (r.needDaftar == true) {
                                            pengajuanToken = r.accessToken ?: ""
                                            pengajuanHp = ""
                                            pengajuanNama = r.nama ?: ""
                                        } else {
                                            // Finishes a login from this screen. Nothing else here
                                            // changes, so whatever comes next depends on the token
                                            // store.
                                            NeoJekApp.instance.tokenStore.setToken(token)
                                        }
                                    } else if (challenge.isEmpty()) {
                                        // Only the digit-filtered number is sent. Success moves to
                                        // the OTP step by storing the returned challenge.
                                        val r = ApiClient.api.otpRequest(apiBody(mapOf("hp" to hp)))
                                        if (!r.ok) {
                                            error = r.error ?: "Gagal kirim OTP"
                                            // Unlike the email path, only "belum_akun" offers
                                            // registration here.
                                            arahkanDaftar = (r.code == "belum_akun")
                                        } else {
                                            // If an ok response carries no challenge, this stores
                                            // "" and the screen stays on phone entry.
                                            challenge = r.challenge ?: ""
                                        }
                                    } else {
                                        // Sends the phone, code and challenge together, so
                                        // changing the number after requesting a code needs "Ganti
                                        // nomor" first.
                                        val r = ApiClient.api.otpVerify(
                                            apiBody(
                                                mapOf(
                                                    "hp" to hp,
                                                    "otp" to otp,
                                                    "challenge" to challenge,
                                                    "lanjut_pengajuan" to true,
                                                    "device_label" to "NeoJek Android",
                                                    "app_vn" to BuildConfig.VERSION_NAME,
                                                    "app_vc" to BuildConfig.VERSION_CODE,
                                                )
                                            )
                                        )
                                        val token = r.accessToken
                                        if (r.ok && !token.isNullOrBlank()) {
                                            // Same split as the email path, but the verified phone
                                            // number is passed on to prefill registration.
                                            if (r.needDaftar == true) {
                                                // Login OK tapi belum punya akun mitra → buka Daftar.
                                                pengajuanToken = token
                                                pengajuanHp = hp
                                                pengajuanNama = r.nama ?: ""
                                            } else {
                                                NeoJekApp.instance.tokenStore.setToken(token)
                                            }
                                        } else {
                                            // A failed verify keeps the challenge, so the user can
                                            // retype the code without asking for a new one.
                                            error = r.error ?: "OTP salah"
                                        }
                                    }
                                } catch (e: Exception) {
                                    // Network, parsing or any other exception from the calls shows
                                    // its message, or "Jaringan bermasalah" when the message is
                                    // null.
                                    error = e.message ?: "Jaringan bermasalah"
                                } finally {
                                    busy = false
                                }
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = if (mode == "email" && challenge.isEmpty()) {
                            (email.contains("@") || email.length >= 3) && password.length >= 4
                        } else {
                            // At least 9 digits are needed to request a code, so "08123456" (8
                            // digits) keeps the button disabled. At least 4 digits are needed to
                            // verify, even though the field allows 6.
                            if (challenge.isEmpty()) hp.length >= 9 else otp.length >= 4
                        },
                    )
                }
                // Returns to phone entry by clearing the challenge, the code and any error. The
                // typed number stays for editing.
                if (challenge.isNotEmpty()) {
                    TextButton(onClick = { challenge = ""; otp = ""; error = "" }) {
                        Text("Ganti nomor")
                    }
                }
                // Always visible, and opens registration with no token, phone or name.
                TextButton(onClick = { showDaftar = true }) {
                    Text("Daftar Jadi Mitra")
                }
                Text(
                    "Siap Online \u00b7 Autobid \u00b7 Trip jelas \u2014 pola aplikasi mitra pengemudi.",
                    color = NeoColors.Muted,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall,
                )
                Text(
                    "Versi 2.0.31 (35)",
                    color = NeoColors.Muted,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
        // The bottom bar sits outside the weighted box, so the card area takes only the height
        // left between the two bars.
        NeoChromeBar(bottom = true)
    }
}
