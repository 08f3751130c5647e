/*
 * Shows the user's point balance, order-target progress, cash-out options and point history, all
 * read from one JSON object fetched from the points API. A local reload function fetches that
 * object and stores it and its "riwayat" list in Compose state. It runs once when the screen
 * enters composition and again after each successful exchange. The two exchange buttons post a
 * unit count and set a shared busy flag that disables both buttons while the request runs. Server
 * messages and errors appear above the content, and until the first successful load the body shows
 * only a loading line.
 */
package id.calrolix.neojek.ui.saya

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.google.gson.JsonObject
import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.apiBody
import id.calrolix.neojek.data.arr
import id.calrolix.neojek.data.asObj
import id.calrolix.neojek.data.bool
import id.calrolix.neojek.data.int
import id.calrolix.neojek.data.str
import id.calrolix.neojek.ui.components.NeoCard
import id.calrolix.neojek.ui.components.NeoPillButton
import id.calrolix.neojek.ui.format.rupiah
import id.calrolix.neojek.ui.theme.NeoColors
import kotlinx.coroutines.launch

/**
 * onClose is invoked only by the back arrow in the header bar; the screen keeps no navigation
 * state of its own.
 */
@Composable
fun PoinScreen(modifier: Modifier = Modifier, onClose: () -> Unit) {
    // The scope is tied to this composition, so exchange requests launched from the buttons are
    // cancelled if the screen leaves composition.
    val scope = rememberCoroutineScope()
    // Null means no successful load yet. The body picks between the loading text and the full
    // content on this alone, so a failed first load keeps the loading line next to the error.
    var data by remember { mutableStateOf<JsonObject?>(null) }
    // Kept apart from data so the history card can iterate a plain list; it is replaced on every
    // successful reload.
    var riwayat by remember { mutableStateOf<List<JsonObject>>(emptyList()) }
    // An empty string means no error; every display check uses isNotEmpty, so assigning "" is how
    // an error is cleared.
    var error by remember { mutableStateOf("") }
    // Shared by both exchange buttons, so one running request disables both.
    var busy by remember { mutableStateOf(false) }
    // Success text from the last exchange; nothing resets it, so it stays visible after later
    // reloads and failures.
    var msg by remember { mutableStateOf("") }

    // A non-ok response sets the error and returns before touching data, so the previous snapshot
    // stays on screen. Exceptions are not caught here; each caller wraps the call in its own try.
    suspend fun reload() {
        val r = ApiClient.api.poinGet(ApiClient.authHeader())
        if (!r.ok) {
            error = r.error ?: "Gagal muat poin"
            return
        }
        val obj = r.data.asObj()
        data = obj
        // If the object or its "riwayat" array is absent the history becomes an empty list, and
        // elements that do not convert to objects are dropped by mapNotNull.
        riwayat = obj?.arr("riwayat")?.mapNotNull { it.asObj() } ?: emptyList()
        error = ""
    }

    // Keyed on Unit, so the initial load runs once per entry into composition and not on each
    // recomposition.
    LaunchedEffect(Unit) {
        try {
            reload()
        } catch (e: Exception) {
            error = e.message ?: "Jaringan bermasalah"
        }
    }

    // Copied into a local val so the non-null smart cast after the check below holds across the
    // whole else branch; a delegated var cannot be smart-cast.
    val d = data
    Column(modifier.fillMaxSize().background(NeoColors.Surface)) {
        Row(
            Modifier
                .fillMaxWidth()
                .background(NeoColors.Blue)
                .padding(horizontal = 4.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onClose) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
            Text("Poin NeoJek", color = Color.White, fontWeight = FontWeight.SemiBold)
        }
        // weight(1f) gives the scrollable body all the height left under the header bar.
        Column(
            Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Both lines sit before the null check so an error is visible even when nothing has
            // loaded yet.
            if (msg.isNotEmpty()) Text(msg, color = NeoColors.Success)
            if (error.isNotEmpty()) Text(error, color = MaterialTheme.colorScheme.error)
            if (d == null) {
                Text("Memuat…", color = NeoColors.Muted)
            } else {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .background(
                            Brush.verticalGradient(listOf(Color(0xFF0B1220), Color(0xFF1F3BB3))),
                            RoundedCornerShape(16.dp)
                        )
                        .padding(18.dp)
                ) {
                    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text(
                            "Saldo poin",
                            color = Color.White.copy(alpha = .85f),
                            style = MaterialTheme.typography.bodySmall
                        )
                        Text(
                            "${d.int("saldo")}",
                            color = Color.White,
                            fontWeight = FontWeight.ExtraBold,
                            style = MaterialTheme.typography.headlineMedium
                        )
                        // Checked in order: an active program wins over a scheduled one even if
                        // both flags are set, and with neither the inactive text is shown.
                        val programText = when {
                            d.bool("aktif") -> "Program aktif · sisa ${d.int("sisa_hari")} hari"
                            d.bool("jadwal") -> "Program dijadwalkan ${d.str("mulai")} — ${d.str("selesai")}"
                            else -> "Program poin sedang nonaktif"
                        }
                        Text(programText, color = Color.White.copy(alpha = .9f), style = MaterialTheme.typography.bodySmall)
                    }
                }

                NeoCard {
                    Text("Target order", color = NeoColors.BlueDeep, fontWeight = FontWeight.SemiBold)
                    Text("${d.int("order_periode")} / ${d.int("target_order")} order")
                    // The server percentage is clamped to 0..100 and scaled to 0..1, so 135
                    // becomes 1.0 and 42 becomes 0.42.
                    LinearProgressIndicator(
                        progress = { (d.int("progress_pct").coerceIn(0, 100)) / 100f },
                        modifier = Modifier.fillMaxWidth().height(8.dp),
                        color = NeoColors.Blue, trackColor = NeoColors.BlueSoft
                    )
                    Text(
                        "Tiap order +${d.int("per_order")} poin · ${d.int("tukar_unit")} poin = ${rupiah(d.int("tukar_rp"))}",
                        color = NeoColors.Muted,
                        style = MaterialTheme.typography.bodySmall
                    )
                }

                NeoCard {
                    Text("Tukar ke dompet", color = NeoColors.BlueDeep, fontWeight = FontWeight.SemiBold)
                    if (!d.bool("cair_unlocked")) {
                        // Orders still needed are min_order_cair minus order_periode, floored at
                        // zero: 10 and 7 give 3, while 10 and 12 give 0 rather than a negative
                        // count.
                        val sisa = (d.int("min_order_cair") - d.int("order_periode")).coerceAtLeast(0)
                        Text(
                            "Belum bisa cair. Selesaikan $sisa order lagi.",
                            color = NeoColors.Muted,
                            style = MaterialTheme.typography.bodySmall
                        )
                    } else {
                        // Number of exchanges, each of tukar_unit points, the server reports as
                        // possible now; below one only the hint is shown and no button.
                        val unit = d.int("bisa_tukar_unit")
                        if (unit < 1) {
                            Text(
                                "Kumpulkan minimal ${d.int("tukar_unit")} poin untuk menukar.",
                                color = NeoColors.Muted,
                                style = MaterialTheme.typography.bodySmall
                            )
                        } else {
                            Text(
                                "Bisa tukar ${unit}× (≈ ${rupiah(d.int("nilai_tukar"))})",
                                color = NeoColors.Muted,
                                style = MaterialTheme.typography.bodySmall
                            )
                            NeoPillButton(
                                text = "Tukar ${d.int("tukar_unit")} poin → ${rupiah(d.int("tukar_rp"))}",
                                onClick = {
                                    scope.launch {
                                        busy = true
                                        try {
                                            // Sends exactly one unit. On success the message is
                                            // set, the error cleared and the data reloaded so
                                            // balance, available units and history come back from
                                            // the server.
                                            val r = ApiClient.api.poinTukar(ApiClient.authHeader(), apiBody(mapOf("unit" to 1)))
                                            if (!r.ok) error = r.error ?: "Gagal tukar"
                                            else {
                                                msg = r.message ?: "Poin masuk ke dompet"; error = ""
                                                // If this reload throws, the catch below shows its
                                                // error while the success message set just above
                                                // stays.
                                                reload()
                                            }
                                        } catch (e: Exception) {
                                            error = e.message ?: "Jaringan bermasalah"
                                        } finally {
                                            // Reset in finally so the buttons re-enable after
                                            // success, a server error or an exception alike.
                                            busy = false
                                        }
                                    }
                                },
                                modifier = Modifier.fillMaxWidth(),
                                enabled = !busy
                            )
                            // The all-units button appears only when more than one unit is
                            // available, since with exactly one it would repeat the single-unit
                            // button.
                            if (unit > 1) {
                                NeoPillButton(
                                    text = "Tukar semua (${unit}×)",
                                    onClick = {
                                        scope.launch {
                                            busy = true
                                            try {
                                                // Sends the unit value captured when this card was
                                                // composed, for example 3 if the server reported
                                                // three exchanges; a reload that changes the count
                                                // only takes effect after recomposition.
                                                val r = ApiClient.api.poinTukar(ApiClient.authHeader(), apiBody(mapOf("unit" to unit)))
                                                if (!r.ok) error = r.error ?: "Gagal tukar"
                                                else {
                                                    msg = r.message ?: "Poin masuk ke dompet"; error = ""
                                                    reload()
                                                }
                                            } catch (e: Exception) {
                                                error = e.message ?: "Jaringan bermasalah"
                                            } finally {
                                                busy = false
                                            }
                                        }
                                    },
                                    modifier = Modifier.fillMaxWidth(),
                                    false,
                                    enabled = !busy
                                )
                            }
                        }
                    }
                }

                NeoCard {
                    Text("Riwayat", color = NeoColors.BlueDeep, fontWeight = FontWeight.SemiBold)
                    // Entries are shown in the order the server returned them, one row per
                    // mutation.
                    if (riwayat.isEmpty()) Text("Belum ada mutasi poin.", color = NeoColors.Muted)
                    else riwayat.forEach { mut ->
                        Row(
                            Modifier.fillMaxWidth().padding(vertical = 4.dp),
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            Column(Modifier.weight(1f)) {
                                // A blank description falls back to "Poin", and the time line is
                                // left out entirely when blank.
                                Text(mut.str("keterangan").ifBlank { "Poin" }, fontWeight = FontWeight.SemiBold)
                                if (mut.str("waktu").isNotBlank()) Text(
                                    mut.str("waktu"),
                                    color = NeoColors.Muted,
                                    style = MaterialTheme.typography.bodySmall
                                )
                            }
                            // Only the exact string "masuk" counts as incoming with a plus sign
                            // and success colour; any other or missing direction gets a minus sign
                            // and danger colour.
                            val masuk = mut.str("arah") == "masuk"
                            Text(
                                "${if (masuk) "+" else "−"}${mut.int("poin")}",
                                color = if (masuk) NeoColors.Success else NeoColors.Danger,
                                fontWeight = FontWeight.ExtraBold
                            )
                        }
                    }
                }
            }
        }
    }
}
