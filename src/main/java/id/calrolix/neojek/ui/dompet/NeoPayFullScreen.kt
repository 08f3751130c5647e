/*
 * Shows a full-screen NeoPay payment flow whose phase is chosen only from its inputs: the
 * camera-permission prompt, the live scanner, or the payment confirmation form. All state lives
 * with the caller. The composable only displays the given values and reports permission requests,
 * decoded QR text, field edits and button taps through callbacks. The caller must update
 * camGranted, scanRaw, payJumlah, payPin, busy and error for the screen to move on. Amount and PIN
 * edits are reduced to digits before they reach the caller.
 */
package id.calrolix.neojek.ui.dompet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import id.calrolix.neojek.ui.components.NeoPillButton
import id.calrolix.neojek.ui.format.rupiah
import id.calrolix.neojek.ui.theme.NeoColors

/**
 * Layar penuh scan QR NeoPay: minta izin kamera, preview kamera untuk scan, lalu konfirmasi bayar
 * (nominal + PIN) setelah QR terbaca.
 */
@Composable
internal fun NeoPayFullScreen(
    modifier: Modifier = Modifier,
    camGranted: Boolean,
    onAskCamera: () -> Unit,
    scanRaw: String,
    payHp: String,
    payJumlah: String,
    payLocked: Long,
    payPin: String,
    busy: Boolean,
    error: String,
    onScan: (String) -> Unit,
    onPayJumlah: (String) -> Unit,
    onPayPin: (String) -> Unit,
    onClose: () -> Unit,
    onRescan: () -> Unit,
    onBayar: () -> Unit,
) {
    // The black background sits behind every phase, and systemBarsPadding keeps the header and
    // content clear of the status and navigation bars.
    Column(
        modifier.fillMaxSize().background(Color.Black).systemBarsPadding(),
    ) {
        // The header stays the same in all three phases, so Close is always reachable.
        Row(
            Modifier.fillMaxWidth().background(NeoColors.Blue).padding(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the title take all the leftover width, which pushes the close button
            // to the right edge.
            Text(
                "Scan NeoPay",
                Modifier.weight(1f).padding(start = 12.dp),
                color = Color.White,
                fontWeight = FontWeight.Bold,
            )
            IconButton(onClick = onClose) { Icon(Icons.Filled.Close, "Tutup", tint = Color.White) }
        }
        when {
            // The branches are checked in order, so a missing camera permission shows this prompt
            // even when scanRaw already holds a scan.
            !camGranted ->
                Column(
                    Modifier.fillMaxWidth().weight(1f).padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center,
                ) {
                    Text(
                        "Izinkan kamera untuk scan QR.",
                        color = Color.White,
                    )
                    // An empty Spacer with 8dp padding on each side ends up 16dp tall, giving the
                    // gap between the text and the button.
                    Spacer(Modifier.padding(8.dp))
                    // onAskCamera only asks for permission; this phase stays until the caller sets
                    // camGranted to true.
                    NeoPillButton("Izinkan kamera", onAskCamera, Modifier.fillMaxWidth())
                }

            // isBlank means a scanRaw of only spaces still counts as no scan and keeps the camera
            // open.
            scanRaw.isBlank() -> {
                Box(Modifier.fillMaxWidth().weight(1f)) {
                    // The preview is always active while this branch is composed and leaves the
                    // tree when scanRaw becomes non-blank. Decoded text goes to onScan unchanged.
                    NeoPayCameraPreview(active = true, onDecoded = onScan, modifier = Modifier.fillMaxSize())
                    // Panel petunjuk semi-transparan di atas preview kamera.
                    Surface(
                        Modifier.align(Alignment.Center).fillMaxWidth().padding(16.dp),
                        color = Color.Black.copy(alpha = 0.55f),
                    ) {
                        Text("Arahkan kamera ke QR NeoPay", Modifier.padding(12.dp), color = Color.White)
                    }
                    // A refused QR (onScan sets error) is told over the preview.
                    if (error.isNotEmpty()) Text(error, Modifier.align(Alignment.BottomCenter).background(Color.White).padding(12.dp), color = MaterialTheme.colorScheme.error)
                }
            }

            else ->
                Column(
                    Modifier.fillMaxWidth().weight(1f).background(Color.White)
                        .verticalScroll(androidx.compose.foundation.rememberScrollState())
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    Text("Konfirmasi bayar", color = NeoColors.BlueDeep, fontWeight = FontWeight.Bold)
                    Text("Tujuan: $payHp", fontWeight = FontWeight.SemiBold)
                    // A positive payLocked fixes the amount from the QR and hides the editable
                    // field. Zero or a negative value shows the input instead.
                    if (payLocked > 0) {
                        // With payLocked = 25000, the formatted locked amount is shown and
                        // payJumlah is not displayed at all.
                        Text("Nominal QR: ${rupiah(payLocked)}", fontWeight = FontWeight.Bold)
                    } else {
                        // Non-digits are dropped, so typing "12.500" reports "12500". Length is
                        // not capped, and clearing the field reports an empty string.
                        OutlinedTextField(
                            value = payJumlah,
                            onValueChange = { v -> onPayJumlah(v.filter { it.isDigit() }) },
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text("Nominal (Rp)") },
                            keyboardOptions =
                                KeyboardOptions(
                                    keyboardType = KeyboardType.Number,
                                ),
                        )
                    }
                    // Digits are kept first and then cut to six, so pasting "12-34-5678" reports
                    // "123456".
                    OutlinedTextField(
                        value = payPin,
                        onValueChange = { v -> onPayPin(v.filter { it.isDigit() }.take(6)) },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("PIN (6 digit)") },
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions =
                            KeyboardOptions(
                                keyboardType = KeyboardType.NumberPassword,
                            ),
                    )
                    // This is the same error string the camera phase shows. It stays visible until
                    // the caller clears it.
                    if (error.isNotEmpty()) Text(error, color = MaterialTheme.colorScheme.error)
                    // While busy, the button is relabelled and disabled, so onBayar cannot fire
                    // again during a pending payment.
                    NeoPillButton(
                        if (busy) "Memproses…" else "Bayar",
                        onBayar,
                        Modifier.fillMaxWidth(),
                        enabled = !busy,
                    )
                    // onRescan only reports the tap; the camera phase returns once the caller
                    // makes scanRaw blank.
                    NeoPillButton(
                        "Scan ulang",
                        onRescan,
                        Modifier.fillMaxWidth(),
                        false,
                    )
                }
        }
    }
}
