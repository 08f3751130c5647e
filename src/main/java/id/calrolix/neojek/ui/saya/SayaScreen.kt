/*
 * Builds the partner account screen: a profile header, a prompt to finish missing requirements,
 * shortcuts to partner features, an update check, a payout bank account form, a wallet PIN form,
 * and resign and logout buttons. Every field lives in a remembered MutableState. The holder
 * objects, not their current values, go to helper factories such as SayaSaveRekening,
 * PinSaveAction and SayaScreenUndurAction, so a helper can write results back and the screen
 * recomposes. One reload runs when the screen first enters composition. Setting the showPoin flag
 * replaces the whole screen with PoinScreen until its close callback clears the flag.
 */
package id.calrolix.neojek.ui.saya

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
import id.calrolix.neojek.data.str
import id.calrolix.neojek.ui.components.NeoCard
import id.calrolix.neojek.ui.components.NeoPillButton
import id.calrolix.neojek.ui.theme.NeoColors
import kotlinx.coroutines.launch

/**
 * Not hoisted. All state is created and owned here, so it is lost when this composable leaves
 * composition.
 */
@Composable
fun SayaScreen(modifier: Modifier = Modifier) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // Each field is kept twice: as a holder that can be passed to helpers, and as a delegate for
    // reading. Delegates declared with var (bank, namaRek, error, confirmUndur) are also written
    // inline. Fields whose delegate is val change only through the helpers or setters that receive
    // their holder.
    val namaState = remember { mutableStateOf("") }
    val nama by namaState
    val fotoUrlState = remember { mutableStateOf("") }
    val fotoUrl by fotoUrlState
    val hpState = remember { mutableStateOf("") }
    val hp by hpState
    val mitraState = remember { mutableStateOf("") }
    val mitra by mitraState
    val isMitraState = remember { mutableStateOf(false) }
    val isMitra by isMitraState
    // An empty list keeps the requirements card hidden until reload supplies missing documents.
    val dokumenKurangState = remember { mutableStateOf<List<String>>(emptyList()) }
    val dokumenKurang by dokumenKurangState
    // Starts true, so the MoU reminder stays hidden until reload says otherwise.
    val mouSiapState = remember { mutableStateOf(true) }
    val mouSiap by mouSiapState
    val hasPinState = remember { mutableStateOf(false) }
    val hasPin by hasPinState
    val rekeningsState = remember { mutableStateOf<List<JsonObject>>(emptyList()) }
    val rekenings by rekeningsState
    val bankState = remember { mutableStateOf("") }
    var bank by bankState
    val noRekState = remember { mutableStateOf("") }
    val noRek by noRekState
    val namaRekState = remember { mutableStateOf("") }
    var namaRek by namaRekState
    val pinLamaState = remember { mutableStateOf("") }
    val pinLama by pinLamaState
    val pinBaruState = remember { mutableStateOf("") }
    val pinBaru by pinBaruState
    val pinKonfState = remember { mutableStateOf("") }
    val pinKonf by pinKonfState
    val msgState = remember { mutableStateOf("") }
    val msg by msgState
    val errorState = remember { mutableStateOf("") }
    var error by errorState
    var showPoin by remember { mutableStateOf(false) }
    val confirmUndurState = remember { mutableStateOf(false) }
    var confirmUndur by confirmUndurState
    val busyState = remember { mutableStateOf(false) }
    val busy by busyState

    // Local shorthand that binds the nine profile holders to the top-level reload overload. Here
    // only the initial LaunchedEffect calls it; the other helpers receive the same holders
    // directly.
    suspend fun reload() = reload(namaState, fotoUrlState, hpState, isMitraState, mitraState, dokumenKurangState, mouSiapState, hasPinState, rekeningsState)

    // The result callback is empty. The launcher exists only so the manual update check can start
    // the update flow from this screen.
    val updateLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
    ) { }

    // With a Unit key this runs once per entry into composition, not on each recomposition. A
    // failure with no message falls back to "Gagal muat".
    LaunchedEffect(Unit) {
        try { reload() } catch (e: Exception) { error = e.message ?: "Gagal muat" }
    }

    // The early return comes after every remember call, so the form and profile state keep their
    // slots while the points screen is open. The Column and the resign dialog are not drawn in
    // that time.
    if (showPoin) {
        PoinScreen(modifier = modifier.fillMaxSize(), onClose = { showPoin = false })
        return
    }

    // Padding comes after verticalScroll, so the 16dp inset belongs to the scrolled content
    // instead of staying fixed at the viewport edge.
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
                    // A blank photo URL falls back to a one-letter initial on the translucent
                    // circle.
                    if (fotoUrl.isNotBlank()) {
                        AvatarImage(url = fotoUrl, modifier = Modifier.size(56.dp).clip(CircleShape))
                    } else {
                        // The name "budi" becomes "B". A blank name becomes "N". take(1) on a
                        // non-blank string always yields one character.
                        Text(
                            text = nama.ifBlank { "N" }.take(1).uppercase(),
                            color = Color.White,
                            fontWeight = FontWeight.Black,
                            style = MaterialTheme.typography.headlineSmall,
                        )
                    }
                }
                Text(text = nama.ifBlank { "Mitra NeoJek" }, color = Color.White, style = MaterialTheme.typography.titleLarge)
                // The phone line is skipped when empty, but the mitra line below is always laid
                // out, even if empty.
                if (hp.isNotEmpty()) Text(text = hp, color = Color.White.copy(alpha = 0.9f))
                Text(text = mitra, color = Color.White.copy(alpha = 0.85f), style = MaterialTheme.typography.bodySmall)
                // Hard-coded version text. The Aplikasi card repeats it, so both places must
                // change together.
                Text(text = "Versi 2.0.31 (35)", color = Color.White.copy(alpha = 0.8f), style = MaterialTheme.typography.labelMedium)
            }
        }
        // Message and error are shown independently and can appear at the same time. Nothing here
        // clears either one.
        if (msg.isNotEmpty()) Text(text = msg, color = NeoColors.Success)
        if (error.isNotEmpty()) Text(text = error, color = MaterialTheme.colorScheme.error)

        // The card appears if any document is missing or the MoU is not ready, and each line
        // inside is shown only for its own condition.
        if (dokumenKurang.isNotEmpty() || !mouSiap) {
            NeoCard {
                Text(text = "Lengkapi mitra", color = NeoColors.Orange, fontWeight = FontWeight.Bold)
                if (dokumenKurang.isNotEmpty()) Text(text = "Dokumen kurang: ${dokumenKurang.joinToString(", ")}")
                if (!mouSiap) Text(text = "Tandatangani MoU digital di profil.")
                // The factory is called during composition and returns the click handler. It is
                // rebuilt on every recomposition.
                NeoPillButton(text = "Buka profil mitra", onClick = SayaOpenProfilAlt(scope, ctx), modifier = Modifier.fillMaxWidth())
            }
        }

        NeoCard {
            Text(text = "Fasilitas mitra", color = NeoColors.BlueDeep, fontWeight = FontWeight.Bold)
            NeoPillButton(text = "Poin order · tukar dompet", onClick = { showPoin = true }, modifier = Modifier.fillMaxWidth())
            NeoPillButton(text = "Profil & KTA", onClick = SayaOpenProfil(scope, ctx), modifier = Modifier.fillMaxWidth(), false)
            NeoPillButton(text = "Jobdesk layanan", onClick = SayaOpenJobdesk(scope, ctx), modifier = Modifier.fillMaxWidth(), false)
        }

        NeoCard {
            Text(text = "Aplikasi", color = NeoColors.BlueDeep, fontWeight = FontWeight.Bold)
            Text(text = "NeoJek 2.0.31 · build 35", style = MaterialTheme.typography.bodyMedium)
            Text(
                text = "Jika ada rilis baru di Play Store, aplikasi akan menawarkan pembaruan otomatis saat dibuka.",
                color = NeoColors.Muted,
                style = MaterialTheme.typography.bodySmall,
            )
            // The check gets the launcher plus the message and error holders to report its
            // outcome. The update flow's result itself is ignored by the launcher.
            NeoPillButton(
                text = "Cek pembaruan",
                onClick = SayaCheckUpdate(ctx, updateLauncher, msgState, errorState),
                modifier = Modifier.fillMaxWidth(),
                false,
            )
        }

        NeoCard {
            Text(text = "Rekening pencairan", color = NeoColors.BlueDeep, fontWeight = FontWeight.Bold)
            // Each stored account prints as "bank · number · name". When the first key gives a
            // blank string, the number and holder name fall back to alternative keys.
            for (r in rekenings) {
                val no = r.str("nomor_rekening").ifBlank { r.str("no_rekening") }
                val an = r.str("nama_rekening").ifBlank { r.str("atas_nama") }
                Text(text = "${r.str("bank")} · $no · $an")
            }
            OutlinedTextField(value = bank, onValueChange = { bank = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Bank") }, singleLine = true)
            // Input goes through SayaFilterNoRek rather than direct assignment, which is why noRek
            // is a val delegate. The number keyboard type only hints at the allowed input.
            OutlinedTextField(value = noRek, onValueChange = SayaFilterNoRek(noRekState), modifier = Modifier.fillMaxWidth(), label = { Text("Nomor rekening") }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number), singleLine = true)
            OutlinedTextField(value = namaRek, onValueChange = { namaRek = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Nama rekening") }, singleLine = true)
            // Receives the three form holders along with every reload holder, so a save can
            // refresh the account list and profile in place.
            NeoPillButton(
                text = "Simpan rekening",
                onClick = SayaSaveRekening(scope, bankState, noRekState, namaRekState, errorState, msgState, namaState, fotoUrlState, hpState, isMitraState, mitraState, dokumenKurangState, mouSiapState, hasPinState, rekeningsState),
                modifier = Modifier.fillMaxWidth(),
            )
        }

        NeoCard {
            Text(text = if (hasPin) "Ganti PIN Dompet" else "Buat PIN Dompet", color = NeoColors.BlueDeep, fontWeight = FontWeight.Bold)
            Text(text = "PIN 6 digit untuk tarik / transaksi aman.", color = NeoColors.Muted, style = MaterialTheme.typography.bodySmall)
            // The old PIN field appears only when the profile reports an existing PIN. That same
            // flag switches the card title between create and change.
            if (hasPin) {
                OutlinedTextField(value = pinLama, onValueChange = PinLamaDigitsSetter(pinLamaState), modifier = Modifier.fillMaxWidth(), label = { Text("PIN lama") }, visualTransformation = PasswordVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword), singleLine = true)
            }
            OutlinedTextField(value = pinBaru, onValueChange = PinBaruDigitsSetter(pinBaruState), modifier = Modifier.fillMaxWidth(), label = { Text("PIN baru") }, visualTransformation = PasswordVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword), singleLine = true)
            OutlinedTextField(value = pinKonf, onValueChange = PinKonfDigitsSetter(pinKonfState), modifier = Modifier.fillMaxWidth(), label = { Text("Konfirmasi PIN") }, visualTransformation = PasswordVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword), singleLine = true)
            NeoPillButton(
                text = "Simpan PIN",
                onClick = {
                    if (pinBaru != pinKonf) { error = "Konfirmasi PIN tidak sama"; return@NeoPillButton }
                    PinSaveAction(scope, pinBaruState, pinKonfState, hasPinState, pinLamaState, errorState, msgState, namaState, fotoUrlState, hpState, isMitraState, mitraState, dokumenKurangState, mouSiapState, rekeningsState)()
                },
                modifier = Modifier.fillMaxWidth(),
            )
        }

        // Resigning is offered only to accounts that reload marked as partners.
        if (isMitra) {
            NeoPillButton(text = "Undur diri mitra", onClick = { confirmUndur = true }, modifier = Modifier.fillMaxWidth(), false)
        }

        // logout runs in the screen's coroutine scope, which is cancelled if the screen leaves
        // composition.
        NeoPillButton(text = "Keluar", onClick = { scope.launch { logout() } }, modifier = Modifier.fillMaxWidth(), false)
    }

    // Drawn outside the Column, so it overlays the scrolled content. While busy, both buttons are
    // disabled and dismissing by tapping outside is ignored. confirmUndurState is passed to the
    // action so it can close the dialog itself.
    if (confirmUndur) {
        AlertDialog(
            onDismissRequest = { if (!busy) confirmUndur = false },
            confirmButton = {
                Button(
                    onClick = SayaScreenUndurAction(scope, busyState, errorState, msgState, namaState, fotoUrlState, hpState, isMitraState, mitraState, dokumenKurangState, mouSiapState, hasPinState, rekeningsState, confirmUndurState),
                    enabled = !busy,
                ) { Text("Ya, undur diri") }
            },
            dismissButton = { Button(onClick = { confirmUndur = false }, enabled = !busy) { Text("Batal") } },
            title = { Text("Undur diri mitra?") },
            text = { Text("Tindakan ini tidak dapat dibatalkan.") },
        )
    }
}
