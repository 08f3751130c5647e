/*
 * Shows the driver's active trip with its action buttons, followed by the trip history list, and
 * sends trip actions to the server through ApiClient. On first composition the screen loads the
 * active trip through load and then fetches the history. While the no-show option is shown but not
 * yet ready, the screen reloads every 15 seconds. The remembered MutableState holders are passed
 * as objects into load, runAksi and the click handlers, so code outside the composable can update
 * what is drawn. A non-null confirmAksi opens a confirmation dialog whose title and body depend on
 * its value; openWa and openGoogleMaps launch outside apps with view intents.
 */
package id.calrolix.neojek.ui.trip

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.google.gson.JsonObject

import id.calrolix.neojek.R
import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.apiBody
import id.calrolix.neojek.data.arr
import id.calrolix.neojek.data.asObj
import id.calrolix.neojek.data.bool
import id.calrolix.neojek.data.int
import id.calrolix.neojek.data.str
import id.calrolix.neojek.ui.components.NeoCard
import id.calrolix.neojek.ui.components.NeoPillButton
import id.calrolix.neojek.ui.components.NeoStatusBadge
import id.calrolix.neojek.ui.format.rupiah
import id.calrolix.neojek.ui.theme.NeoColors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun TripScreen(modifier: Modifier = Modifier, onOpenPesan: (() -> Unit)? = null) {
    val c = NeoColors
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Each holder here is kept as a MutableState object as well as a delegate, because load,
    // runAksi and the click classes take the holder itself; riwayat is written only inside this
    // composable, so it is delegate-only.
    val tripState = remember { mutableStateOf<JsonObject?>(null) }
    var trip by tripState
    val noteState = remember { mutableStateOf("Belum ada trip berjalan.") }
    var note by noteState
    val errorState = remember { mutableStateOf("") }
    var error by errorState
    val msgState = remember { mutableStateOf("") }
    var msg by msgState
    val busyState = remember { mutableStateOf(false) }
    var busy by busyState
    var riwayat by remember { mutableStateOf<List<JsonObject>>(emptyList()) }
    val confirmAksiState = remember { mutableStateOf<String?>(null) }
    var confirmAksi by confirmAksiState

    // Runs once while the screen stays composed; if load throws, the history request is skipped
    // and only the error text is shown.
    LaunchedEffect(Unit) {
        try {
            load(tripState, noteState, errorState)
            val r = ApiClient.api.riwayat(ApiClient.authHeader())
            // History is replaced only on an ok response, and entries for which asObj gives null
            // are dropped; a response without an items array leaves an empty list.
            if (r.ok) riwayat = r.data.asObj()?.arr("items")?.mapNotNull { it.asObj() } ?: listOf()
        } catch (e: Exception) {
            error = e.message ?: "Jaringan bermasalah"
        }
    }

    // Keyed on status and noshow_show, so a change in either cancels the running loop and restarts
    // the effect with the new trip.
    LaunchedEffect(trip?.str("status"), trip?.bool("noshow_show")) {
        val t = trip ?: return@LaunchedEffect
        // Nothing to wait for when the no-show option isn't offered or is already usable.
        if (!t.bool("noshow_show") || t.bool("noshow_ready")) return@LaunchedEffect
        // Reload until the no-show action becomes available.
        while (true) {
            // The delay comes before each reload, so the first refresh happens 15 seconds after
            // the effect starts.
            delay(15_000)
            try {
                load(tripState, noteState, errorState)
            } catch (_: Exception) { }
            // load writes through tripState, so this read sees the fresh trip; if load cleared the
            // trip, the status key changes and the relaunched effect stops at the null check.
            if (trip?.bool("noshow_ready") == true) break
        }
    }

    Column(
        modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("Trip", style = MaterialTheme.typography.headlineSmall)
        Text("Peta & terima order ada di Beranda.", color = c.Muted, style = MaterialTheme.typography.bodySmall)
        if (msg.isNotEmpty()) Text(msg, color = c.Success)
        if (error.isNotEmpty()) Text(error, color = MaterialTheme.colorScheme.error)

        // A local copy lets the delegated trip be smart-cast to non-null for the card below.
        val t = trip
        if (t == null) {
            NeoCard {
                Text(note, color = c.Muted)
            }
        } else {
            NeoCard {
                Text(t.str("produk"), color = c.BlueDeep, style = MaterialTheme.typography.titleLarge)
                Text(t.str("kode"), style = MaterialTheme.typography.bodySmall)
                Text("Jemput: " + t.str("jemput"))
                Text("Tujuan: " + t.str("tujuan"))
                if (t.str("pemesan").isNotEmpty()) Text("Pemesan: " + t.str("pemesan"))
                // A missing or JSON-null fee is shown as 0.0.
                val fee = t["fee"]?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0
                Text(rupiah(fee), color = c.Blue, fontWeight = FontWeight.Bold)

                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    NeoPillButton("Google Maps", OpenGoogleMapsButtonClick(t, context), Modifier.weight(1f))
                    Image(
                        painterResource(R.drawable.ic_maps_nav),
                        "Buka Google Maps",
                        Modifier.size(48.dp).clickable(onClick = OpenGoogleMapsIconClick(t, context)),
                        contentScale = ContentScale.Fit
                    )
                }
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Chat appears only when the caller supplied a handler.
                    if (onOpenPesan != null) {
                        NeoPillButton("Chat", onOpenPesan, Modifier.weight(1f), false)
                    }
                    // This check matches openWa's own blank-URL guard, so the button never shows
                    // for a trip it couldn't open.
                    if (t.str("wa_url").isNotBlank()) {
                        NeoPillButton("WhatsApp", OpenWaClick(t, context), Modifier.weight(1f), false)
                    }
                }

                // Any other hujan_status value, including empty, shows no status line.
                when (t.str("hujan_status")) {
                    "diajukan" -> Text(
                        "Menunggu setuju hujan " + rupiah(t.int("hujan_nominal")),
                        color = c.Orange,
                        style = MaterialTheme.typography.bodySmall
                    )
                    "disetujui" -> Text(
                        "Hujan +" + rupiah(t.int("hujan_nominal")) + " · 100% mitra",
                        color = c.Success,
                        style = MaterialTheme.typography.bodySmall
                    )
                    "ditolak" -> Text(
                        "Pemesan menolak biaya hujan",
                        color = c.Danger,
                        style = MaterialTheme.typography.bodySmall
                    )
                }

                if (t.bool("hujan_show")) {
                    NeoPillButton(
                        "Ajukan hujan · " + rupiah(t.int("hujan_nominal")),
                        HujanClick(confirmAksiState),
                        Modifier.fillMaxWidth(),
                        false,
                        !busy
                    )
                }

                val nextStatus = t.str("next_status")
                // An empty next_status hides the button entirely, while next_disabled keeps it
                // visible but disabled.
                if (nextStatus.isNotEmpty()) {
                    NeoPillButton(
                        t.str("next_label").ifBlank { "Lanjut status" },
                        TripUpdateClick(scope, t, nextStatus, busyState, errorState, msgState, tripState, noteState),
                        Modifier.fillMaxWidth(),
                        enabled = !busy && !t.bool("next_disabled")
                    )
                    if (t.str("next_hint").isNotEmpty()) {
                        Text(t.str("next_hint"), style = MaterialTheme.typography.bodySmall)
                    }
                }

                if (t.bool("noshow_show")) {
                    if (!t.bool("noshow_ready")) {
                        // Ceiling division of the remaining count into minutes, for example 61
                        // gives (61+59)/60 = 2 and 60 gives 1.
                        val ceil = (t.int("noshow_sisa") + 59) / 60
                        // Zero or negative remainders would round to 0, so the hint never shows
                        // less than 1 minute; for example 0 gives ceil 0, which is shown as 1.
                        val sisa = if (ceil < 1) 1 else ceil
                        Text(
                            "Tombol “Pelanggan Tidak Ada” aktif dalam ~" + sisa + " mnt",
                            color = c.Muted,
                            style = MaterialTheme.typography.bodySmall
                        )
                    } else {
                        // The charge is appended to the label only when it is positive.
                        val nom = t.int("noshow_nominal")
                        NeoPillButton(
                            "Pelanggan Tidak Ada" + if (nom > 0) " · tagihan " + rupiah(nom) else "",
                            NoShowClick(confirmAksiState),
                            Modifier.fillMaxWidth(),
                            enabled = !busy
                        )
                    }
                }

                if (t.bool("cancel_show")) {
                    NeoPillButton(
                        "Cancel order · suspend " + t.int("cancel_menit") + " mnt",
                        CancelClick(confirmAksiState),
                        Modifier.fillMaxWidth(),
                        false,
                        !busy
                    )
                }
            }
        }

        Text("Riwayat trip", style = MaterialTheme.typography.titleMedium)
        if (riwayat.isEmpty()) {
            Text("Belum ada riwayat.", color = c.Muted)
        }
        riwayat.forEach { row ->
            NeoCard {
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(row.str("produk") + " · " + row.str("kode"), Modifier.weight(1f), fontWeight = FontWeight.Medium)
                    // The badge's flag is true only for "selesai", compared without regard to
                    // case.
                    NeoStatusBadge(row.str("status"), row.str("status").equals("selesai", ignoreCase = true))
                }
                val fee = row["fee"]?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0
                Text(rupiah(fee), color = c.Blue, fontWeight = FontWeight.Bold)
                // Blank endpoints are dropped, so a row shows "A → B", just one place, or no route
                // line at all.
                val rute = listOf(row.str("jemput"), row.str("tujuan")).filter { it.isNotBlank() }.joinToString(" → ")
                if (rute.isNotBlank()) {
                    Text(rute, style = MaterialTheme.typography.bodySmall)
                }
                if (row.str("waktu").isNotBlank()) {
                    Text(row.str("waktu"), color = c.Muted, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }

    val aksi = confirmAksi
    if (aksi != null) {
        // Every value other than "hujan" and "noshow" falls through to the cancel wording.
        val title = when (aksi) {
            "hujan" -> "Ajukan biaya hujan?"
            "noshow" -> "Pelanggan tidak ada?"
            else -> "Cancel order?"
        }
        val body = when (aksi) {
            "hujan" -> "Biaya hujan diajukan ke pemesan. Hanya jika sedang hujan."
            "noshow" -> {
                // Reads the current trip when the dialog is composed, so a reload while the dialog
                // is open updates the charge shown.
                val nom = trip?.int("noshow_nominal") ?: 0
                "Order dibatalkan. Pelanggan dikenai tagihan kompensasi" +
                    if (nom > 0) " " + rupiah(nom) + "." else "."
            }
            else -> "Order kembali ke pool. Akun Anda disuspend " + (trip?.int("cancel_menit") ?: 40) + " menit."
        }
        AlertDialog(
            onDismissRequest = { if (!busy) confirmAksi = null },
            confirmButton = {
                TextButton(
                    onClick = RunAksiClick(aksi, scope, tripState, busyState, errorState, msgState, noteState, confirmAksiState),
                    enabled = !busy,
                ) { Text("Ya") }
            },
            dismissButton = {
                TextButton(onClick = ClearConfirmClick(confirmAksiState), enabled = !busy) { Text("Batal") }
            },
            title = { Text(title) },
            text = { Text(body) }
        )
    }
}

/**
 * Takes the first entry of the pool's aktif list as the current trip and fetches its details by
 * kind and id. It throws on network failure, so callers catch exceptions. The pool response's ok
 * flag isn't checked, so any reply without an aktif array goes down the no-trip branch.
 */
internal suspend fun load(
    tripDelegate: MutableState<JsonObject?>,
    noteDelegate: MutableState<String>,
    errorDelegate: MutableState<String>,
) {
    var trip by tripDelegate
    var note by noteDelegate
    var error by errorDelegate
    val r = ApiClient.api.pool(ApiClient.authHeader(), apiBody(mapOf("aksi" to "list")))
    val aktif = r.data.asObj()?.arr("aktif")?.mapNotNull { it.asObj() } ?: listOf()
    val t = aktif.firstOrNull()
    // No active trip clears the shown trip and replaces the placeholder note.
    if (t == null) {
        trip = null
        note = "Belum ada trip berjalan. Nyalakan Online di Beranda untuk terima order."
        return
    }
    val d = ApiClient.api.trip(ApiClient.authHeader(), t.str("kind"), t.int("id"))
    // On a failed detail request the previous trip and note stay on screen and only the error is
    // set.
    if (!d.ok) {
        error = d.error ?: "Gagal muat trip"
        return
    }
    trip = d.data.asObj()
    // A loaded trip clears both the note and any earlier error.
    note = ""
    error = ""
}

/**
 * Sends one action for the current trip and reloads it on success. It returns at once, without
 * touching busy or the dialog, when no trip is loaded.
 */
internal fun runAksi(
    scope: CoroutineScope,
    tripDelegate: MutableState<JsonObject?>,
    busyDelegate: MutableState<Boolean>,
    errorDelegate: MutableState<String>,
    msgDelegate: MutableState<String>,
    noteDelegate: MutableState<String>,
    confirmAksiDelegate: MutableState<String?>,
    aksi: String,
) {
    val trip by tripDelegate
    var busy by busyDelegate
    var error by errorDelegate
    var msg by msgDelegate
    var confirmAksi by confirmAksiDelegate
    val t = trip ?: return
    scope.launch {
        // busy disables every action button and the dialog buttons until the finally block runs.
        busy = true
        try {
            val r = ApiClient.api.tripUpdate(
                ApiClient.authHeader(),
                apiBody(
                    mapOf(
                        "kind" to t.str("kind").ifBlank { "transport" },
                        "id" to t.int("id"),
                        "aksi" to aksi
                    )
                )
            )
            if (!r.ok) {
                // A rejected action keeps the current trip and any earlier msg; only the error
                // text changes.
                error = r.error ?: "Gagal"
            } else {
                msg = r.message ?: "OK"
                error = ""
                // The reload runs inside the same try, so its exceptions also land in the catch
                // below as an error message.
                load(tripDelegate, noteDelegate, errorDelegate)
            }
        } catch (e: Exception) {
            error = e.message ?: "Jaringan bermasalah"
        } finally {
            // Runs on success, failure and exception alike, so the dialog always closes and the
            // buttons re-enable.
            busy = false
            confirmAksi = null
        }
    }
}

/**
 * Opens the trip's wa_url with a view intent; a blank URL does nothing.
 */
internal fun openWa(context: Context, t: JsonObject) {
    val url = t.str("wa_url")
    if (url.isBlank()) return
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (_: Throwable) { }
}

/**
 * Builds a maps URI from the trip and starts a view intent with it, ignoring any failure to
 * launch.
 */
internal fun openGoogleMaps(context: Context, t: JsonObject) {
    val nlat = t.get("nav_lat")?.takeIf { !it.isJsonNull }?.asDouble
    val nlng = t.get("nav_lng")?.takeIf { !it.isJsonNull }?.asDouble
    // With both nav_lat and nav_lng present it builds a navigation URI; for example -6.2 and 106.8
    // give "google.navigation:q=-6.2,106.8".
    val uri = if (nlat != null && nlng != null) "google.navigation:q=$nlat,$nlng"
    else {
        // Without both coordinates it searches by text, using tujuan or, when that is blank,
        // jemput, URI-encoded into a geo query.
        val dest = t.str("tujuan").ifBlank { t.str("jemput") }
        "geo:0,0?q=" + Uri.encode(dest)
    }
    try { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri))) } catch (_: Throwable) { }
}
