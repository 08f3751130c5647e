/*
 * Renders the driver home screen: a map with pins for offers and active trips, a top bar of
 * toggles, and a bottom sheet showing the order pool. Screen state lives in remembered
 * MutableState values that reload fills from the pool "list" call. A polling loop calls reload on
 * a delay that depends on online status and RealtimeHub.isReady(), while a second effect hands
 * RealtimeHub.events to a collector built on the same states. The first offer is the lead: its key
 * drives the alert and a countdown that answers "ambil" or "tolak" when time runs out. The handled
 * state records which lead key was already answered, so neither the countdown nor the alert
 * repeats for it.
 */
package id.calrolix.neojek.ui.beranda

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.SystemClock
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonObject
import id.calrolix.neojek.R
import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.RealtimeHub
import id.calrolix.neojek.data.apiBody
import id.calrolix.neojek.data.arr
import id.calrolix.neojek.data.asObj
import id.calrolix.neojek.data.bool
import id.calrolix.neojek.data.int
import id.calrolix.neojek.data.str
import id.calrolix.neojek.ui.components.NeoChip
import id.calrolix.neojek.ui.components.NeoMapTopBar
import id.calrolix.neojek.ui.components.NeoPillButton
import id.calrolix.neojek.ui.components.NeoSheet
import id.calrolix.neojek.ui.map.MapPin
import id.calrolix.neojek.ui.map.NjMap
import id.calrolix.neojek.ui.theme.NeoColors
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Holds every piece of screen state itself and passes the MutableState objects down to helpers, so
 * a reload from any path updates the whole screen.
 */
@Composable
fun BerandaScreen(modifier: Modifier = Modifier, onOpenTrip: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Set from the server's "online" flag on each successful reload, not only by the toggle, so
    // the UI follows what the server reports.
    val online = remember { mutableStateOf(false) }
    val offers = remember { mutableStateOf(listOf<JsonObject>()) }
    val aktif = remember { mutableStateOf(listOf<JsonObject>()) }
    // Count from "open_waiting"; the sheet shows it only when this driver has no offers of its
    // own.
    val openWaiting = remember { mutableStateOf(0) }
    val error = remember { mutableStateOf("") }
    val msg = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val neocarBoleh = remember { mutableStateOf(false) }
    val neocarMode = remember { mutableStateOf("") }
    // Private preferences file "njk_ui" keeps the autobid choice across launches; it is read once,
    // when the state is first remembered.
    val prefs = remember { context.getSharedPreferences("njk_ui", Context.MODE_PRIVATE) }
    // Autobid ON = ambil order otomatis (default). OFF = tolak otomatis.
    val autobid = remember { mutableStateOf(prefs.getBoolean("autobid", true)) }
    // -1 means no countdown is running; the timeout path sets it to 0.
    val detik = remember { mutableStateOf(-1) }
    // Holds the key of the lead offer already answered; empty means none yet, so no offer counts
    // as handled.
    val handled = remember { mutableStateOf("") }
    // Starts from the current grant and is later updated only by the askLoc result; GPS is sent
    // only while this is true.
    val locOk = remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED,
        )
    }
    val askLoc = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        locOk.value = it
    }

    // Runs for as long as the screen is composed and is cancelled when it leaves;
    // RealtimeHub.start() is called each time this effect starts.
    LaunchedEffect(Unit) {
        RealtimeHub.start()
        while (true) {
            try {
                // reload reports a non-ok response through the error state without throwing, so
                // only exceptions reach the catch below.
                reload(error, online, offers, aktif, openWaiting, neocarBoleh, neocarMode)
                // GPS driver dikirim periodik dari sini.
                if (online.value && locOk.value) {
                    // Prefers the GPS fix and falls back to the network fix; runCatching turns a
                    // provider or permission failure into null, and when both are null no location
                    // is sent this round.
                    val lm = context.getSystemService(LocationManager::class.java)
                    val last = runCatching {
                        lm?.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                    }.getOrNull() ?: runCatching {
                        lm?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                    }.getOrNull()
                    if (last != null) {
                        ApiClient.api.lokasi(
                            ApiClient.authHeader(),
                            apiBody(
                                mapOf(
                                    "lat" to last.latitude,
                                    "lng" to last.longitude,
                                ),
                            ),
                        )
                    }
                }
            } catch (e: Exception) {
                error.value = e.message ?: "Jaringan bermasalah"
            }
            // Example: offline waits 12 s; online with realtime ready waits 28 s; online without
            // realtime polls every 4.5 s.
            delay(
                when {
                    !online.value -> 12_000
                    RealtimeHub.isReady() -> 28_000
                    else -> 4_500
                },
            )
        }
    }
    // Event realtime → refresh segera tanpa menunggu polling.
    LaunchedEffect(Unit) {
        // collect suspends for the screen's lifetime, so this effect never moves past this call.
        RealtimeHub.events.collect(
            RealtimeOfferCollector(scope, error, online, offers, aktif, openWaiting, neocarBoleh, neocarMode),
        )
    }

    // Only the first offer gets a key, a timer and an alert; the other offers only appear as pins
    // and list content.
    val lead = offers.value.firstOrNull()
    // Key timer per tawaran: kind-id.
    val leadKey = lead?.let(offerKey).orEmpty()
    // Falls back to 20 seconds when tawaran_detik_sisa is missing, null or not an int; it is null
    // only when there is no lead.
    val leadDetik = lead?.let { it.detikOrNull() ?: 20 }

    // Keyed on the handled key and on whether a trip is active, so the alert turns off as soon as
    // the offer is answered or a trip starts.
    LaunchedEffect(leadKey, handled.value, aktif.value.isNotEmpty()) {
        // toggle alert: nyala saat tawaran muncul, mati begitu diambil/timeout/hilang.
        if (leadKey.isNotEmpty() && handled.value != leadKey && aktif.value.isEmpty()) {
            OfferAlert.start(context)
        } else {
            OfferAlert.stop()
        }
    }
    DisposableEffect(Unit, OfferAlertEffect)

    // Keyed on leadKey and autobid, so switching autobid restarts the countdown from the lead's
    // full remaining seconds. handled is read inside the loop rather than used as a key.
    LaunchedEffect(leadKey, autobid.value) {
        if (leadKey.isEmpty() || leadDetik == null || handled.value == leadKey ||
            aktif.value.isNotEmpty()
        ) {
            // detik is reset only when there is no lead; when the lead is handled or a trip is
            // active, the last value stays on screen.
            if (leadKey.isEmpty()) {
                detik.value = -1
                OfferAlert.stop()
            }
            return@LaunchedEffect
        }
        OfferAlert.start(context)
        // Countdown memakai realtime monoton.
        val endAt = SystemClock.elapsedRealtime() + leadDetik.coerceAtLeast(1) * 1000L
        while (SystemClock.elapsedRealtime() < endAt && handled.value != leadKey) {
            // Integer division rounds down: 14,600 ms left shows 14. Polling every 400 ms keeps
            // the display under half a second behind.
            detik.value = ((endAt - SystemClock.elapsedRealtime()) / 1000).toInt().coerceAtLeast(0)
            delay(400)
        }
        OfferAlert.stop()
        // When handled was set to this key elsewhere during the wait, such as a manual answer,
        // nothing is sent automatically.
        if (handled.value == leadKey) return@LaunchedEffect
        // Marked before the network call, so a restart of the effect for the same key exits early
        // instead of answering twice.
        handled.value = leadKey
        detik.value = 0
        // lead was captured when this composition ran, so the answer goes to the offer the timer
        // was started for.
        val order = lead ?: return@LaunchedEffect
        // Waktu habis: Autobid ON = ambil, OFF = tolak.
        try {
            val r = ApiClient.api.pool(
                ApiClient.authHeader(),
                apiBody(
                    mapOf(
                        "aksi" to (if (autobid.value) "ambil" else "tolak"),
                        "kind" to order.str("kind"),
                        "id" to order.int("id"),
                    ),
                ),
            )
            // The trip screen opens only after a successful "ambil"; a successful "tolak" just
            // reloads.
            if (!r.ok) error.value = r.error ?: "Gagal jawab order"
            else if (autobid.value) onOpenTrip()
            // Reloads even after a failed answer, so the list reflects the server's current pool.
            reload(error, online, offers, aktif, openWaiting, neocarBoleh, neocarMode)
        } catch (e: Exception) {
            error.value = e.message ?: "Jaringan bermasalah"
        }
    }

    // Offers take the destination from antar coordinates and use tujuan coordinates only when
    // antar is absent; active trips use antar only. Invalid or zero coordinates are skipped by
    // coord.
    val pins = buildList {
        offers.value.forEach { o ->
            o.coord("jemput_lat", "jemput_lng")?.let { add(MapPin(it, "Jemput")) }
            // add returns a non-null Boolean, so the elvis fallback below runs only when the antar
            // coordinate is null.
            o.coord("antar_lat", "antar_lng")?.let { add(MapPin(it, "Tujuan")) }
                ?: o.coord("tujuan_lat", "tujuan_lng")?.let { add(MapPin(it, "Tujuan")) }
        }
        aktif.value.forEach { o ->
            o.coord("jemput_lat", "jemput_lng")?.let { add(MapPin(it, "Jemput")) }
            o.coord("antar_lat", "antar_lng")?.let { add(MapPin(it, "Tujuan")) }
        }
    }

    Box(modifier.fillMaxSize()) {
        NjMap(Modifier.fillMaxSize(), pins)
        NeoMapTopBar {
            // The online toggle is disabled while busy is true.
            Surface(
                onClick = OnlineToggle(
                    askLoc, scope, locOk, busy, online, error, offers, aktif, openWaiting, neocarBoleh, neocarMode,
                ),
                enabled = !busy.value,
                shape = RoundedCornerShape(999.dp),
                color = Color.White,
                shadowElevation = 4.dp,
            ) {
                OnlineStatusContent(online)
            }
            Surface(
                onClick = AutobidToggle(prefs, autobid),
                shape = RoundedCornerShape(999.dp),
                color = Color.White,
                shadowElevation = 4.dp,
            ) {
                AutobidIcon(autobid)
            }
            // The Trip shortcut appears only while the server lists an active trip.
            if (aktif.value.isNotEmpty()) {
                NeoPillButton("Trip", onOpenTrip, filled = true)
            }
        }
        // Recomputed only when reload assigns new lists, not on every recomposition.
        val mapsNav = remember(offers.value, aktif.value) {
            resolveMapsNav(aktif.value.firstOrNull(), offers.value.firstOrNull())
        }
        if (mapsNav != null) {
            FloatingActionButton(
                onClick = { openGoogleNavigation(context, mapsNav) },
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 16.dp, bottom = 316.dp),
                containerColor = Color.White,
                contentColor = Color(0xFF34A853),
            ) {
                Column {
                    Image(
                        painter = painterResource(R.drawable.ic_maps_nav),
                        contentDescription = "Navigasi Google Maps ke ${mapsNav.label}",
                        modifier = Modifier.size(28.dp),
                        contentScale = ContentScale.Fit,
                    )
                    Text(
                        mapsNav.label,
                        color = Color(0xFF34A853),
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
        }
        NeoSheet(Modifier.align(Alignment.BottomStart).heightIn(max = 360.dp)) {
            Text("Pool order", style = MaterialTheme.typography.titleLarge)
            // msg is shown in the success colour, separate from the status line below.
            if (msg.value.isNotEmpty()) Text(
                msg.value,
                color = NeoColors.Success,
                style = MaterialTheme.typography.bodySmall,
            )
            // The first matching case wins. Example: online, no trip, no offers and openWaiting 3
            // gives "Ada 3 order menunggu…".
            Text(
                when {
                    error.value.isNotEmpty() -> error.value
                    !online.value -> "Nyalakan Online supaya masuk pool order."
                    aktif.value.isNotEmpty() -> "Sedang ada trip aktif — order baru ditunda."
                    offers.value.isEmpty() && openWaiting.value > 0 ->
                        "Ada ${openWaiting.value} order menunggu driver lain / giliran berikutnya…"
                    offers.value.isEmpty() -> "Belum ada order terbuka di sekitar Anda."
                    autobid.value -> "Tawaran untuk Anda · Autobid ON (ambil otomatis)."
                    else -> "Tawaran untuk Anda · tekan Ambil atau Lewati."
                },
                color = if (error.value.isNotEmpty()) MaterialTheme.colorScheme.error else NeoColors.Muted,
                style = MaterialTheme.typography.bodySmall,
            )
            // The NeoCar mode chips appear only when the server's neocar.boleh is true.
            if (neocarBoleh.value) {
                Text("Mode NeoCar", color = NeoColors.BlueDeep, style = MaterialTheme.typography.labelLarge)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    listOf(
                        "on_demand" to "Biasa",
                        "carter" to "Carter",
                        "trayek" to "Trayek",
                    ).forEach { (value, label) ->
                        NeoChip(
                            label,
                            active = neocarMode.value == value,
                            onClick = {
                                setNeocarMode(
                                    scope, value, label, busy, error, msg,
                                    online, offers, aktif, openWaiting, neocarBoleh, neocarMode,
                                )
                            },
                        )
                    }
                }
                // The trayek page button is offered only while the mode is "trayek".
                if (neocarMode.value == "trayek") {
                    NeoPillButton(
                        "Buka NeoCar Trayek",
                        { scope.launch { NeoCarPages.openTrayek(context) } },
                        Modifier.fillMaxWidth(),
                        filled = false,
                    )
                }
            }
            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(10.dp),
                content = BerandaScreenLazyContent(
                    aktif, onOpenTrip, context, offers, leadKey, detik, autobid, busy, scope,
                    handled, error, online, openWaiting, neocarBoleh, neocarMode,
                ),
            )
        }
    }
}

/**
 * Fetches the pool with aksi "list" and writes every screen state it owns; on a non-ok response
 * only error changes and the other states keep their old values.
 */
internal suspend fun reload(
    error: MutableState<String>,
    online: MutableState<Boolean>,
    offers: MutableState<List<JsonObject>>,
    aktif: MutableState<List<JsonObject>>,
    openWaiting: MutableState<Int>,
    neocarBoleh: MutableState<Boolean>,
    neocarMode: MutableState<String>,
) {
    val r = ApiClient.api.pool(ApiClient.authHeader(), apiBody(mapOf("aksi" to "list")))
    if (!r.ok) {
        error.value = r.error ?: "Gagal muat order"
        return
    }
    // When data is not an object it returns without touching any state, including a stale error.
    val d = r.data.asObj() ?: return
    online.value = d.bool("online")
    offers.value = d.arr("offers").mapNotNull { it.asObj() }
    aktif.value = d.arr("aktif").mapNotNull { it.asObj() }
    openWaiting.value = d.int("open_waiting")
    // A missing or non-object neocar value leaves boleh false and mode empty.
    val nc = d["neocar"]?.takeIf { it.isJsonObject }?.asJsonObject
    neocarBoleh.value = nc?.bool("boleh") == true
    neocarMode.value = nc?.str("mode").orEmpty()
    // A successful load clears any earlier error unless blokir is set. Example: blokir_menit 30
    // gives "Order dijeda 30 menit setelah batal."
    error.value =
        if (d.bool("blokir")) "Order dijeda ${d.int("blokir_menit")} menit setelah batal." else ""
}

/**
 * Returns null when either key is missing, JSON null or not numeric, or when both values are
 * within 1e-5 of zero, which treats (0, 0) as unset. Example: (0.0, 106.8) is kept because only
 * one value is near zero.
 */
fun JsonObject.coord(latKey: String, lngKey: String): LatLng? {
    val latEl = get(latKey) ?: return null
    val lngEl = get(lngKey) ?: return null
    if (latEl.isJsonNull || lngEl.isJsonNull) return null
    val lat = runCatching { latEl.asDouble }.getOrNull() ?: return null
    val lng = runCatching { lngEl.asDouble }.getOrNull() ?: return null
    if (abs(lat) < 1e-5 && abs(lng) < 1e-5) return null
    return LatLng(lat, lng)
}

/**
 * Null when the key is absent, JSON null or not readable as an int; the caller then uses 20
 * seconds.
 */
private fun JsonObject.detikOrNull(): Int? {
    val el = get("tawaran_detik_sisa") ?: return null
    if (el.isJsonNull) return null
    return runCatching { el.asInt }.getOrNull()
}

/** Driver keluar app ke Google Maps untuk navigasi; tanpa Google Maps dipakai intent geo. */
internal fun openGoogleNavigation(context: Context, target: MapsNavTarget) {
    val latLng = target.latLng
    // With coordinates it uses a turn-by-turn driving URI; otherwise it builds a web directions
    // URL from the address, or from the label when the address is blank.
    val googleNav = if (latLng != null) {
        Uri.parse(
            "google.navigation:q=${latLng.latitude},${latLng.longitude}&mode=d",
        )
    } else {
        val query = target.address.ifBlank { target.label }
        Uri.parse(
            "https://www.google.com/maps/dir/?api=1&destination=${Uri.encode(query)}" +
                "&travelmode=driving",
        )
    }
    val googleMaps = Intent(Intent.ACTION_VIEW, googleNav).apply {
        // Pins the intent to the Google Maps app; when that app is absent, startActivity throws,
        // runCatching catches it, and the geo fallback runs.
        setPackage("com.google.android.apps.maps")
        // NEW_TASK lets startActivity work even when the context is not an Activity.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    val opened = runCatching { context.startActivity(googleMaps) }.isSuccess
    if (opened) return
    // The geo fallback shows the coordinates with the label as the marker name; without
    // coordinates it searches the text from 0,0.
    val geo = if (latLng != null) {
        Uri.parse("geo:${latLng.latitude},${latLng.longitude}?q=${latLng.latitude},${latLng.longitude}(${Uri.encode(target.label)})")
    } else {
        val query = target.address.ifBlank { target.label }
        Uri.parse("geo:0,0?q=${Uri.encode(query)}")
    }
    // When no app can handle the geo intent either, the failure is swallowed and the driver gets
    // no message.
    runCatching {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, geo).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            },
        )
    }
}

/**
 * Trip aktif: ikuti nav_lat/nav_lng, selain itu jemput dulu lalu antar (antar dulu bila nav_label Tujuan).
 * Tanpa trip aktif: navigasi ke tujuan tawaran teratas, atau jemputnya bila tujuan tidak ada.
 */
private fun resolveMapsNav(aktif: JsonObject?, offer: JsonObject?): MapsNavTarget? {
    if (aktif != null) {
        var nav = aktif.coord("nav_lat", "nav_lng")
        if (nav == null) {
            nav = if (aktif.str("nav_label").equals("Tujuan", ignoreCase = true)) {
                aktif.coord("antar_lat", "antar_lng") ?: aktif.coord("jemput_lat", "jemput_lng")
            } else {
                aktif.coord("jemput_lat", "jemput_lng") ?: aktif.coord("antar_lat", "antar_lng")
            }
        }
        // A blank nav_label becomes "Navigasi", and the address falls back to the jemput text
        // unless the label is "Tujuan".
        var navLabel = aktif.str("nav_label").ifBlank { "Navigasi" }
        var addr = if (navLabel.equals("Tujuan", ignoreCase = true)) aktif.str("tujuan") else aktif.str("jemput")
        // When an active trip has neither a point nor an address, the lookup falls through to the
        // lead offer.
        if (nav != null || addr.isNotBlank()) {
            return MapsNavTarget(nav, addr, navLabel)
        }
    }
    if (offer != null) {
        val dest = offer.coord("antar_lat", "antar_lng") ?: offer.coord("tujuan_lat", "tujuan_lng")
        val pickup = offer.coord("jemput_lat", "jemput_lng")
        // With tujuan text but no destination point, the address is searched rather than the pickup.
        var nav = dest ?: pickup.takeIf { offer.str("tujuan").isBlank() }
        var addr = offer.str("tujuan").ifBlank { offer.str("jemput") }
        // "Jemput" only when the offer has no destination point and no tujuan text. Example: only
        // jemput coordinates present gives nav = pickup, addr = the jemput text, label "Jemput".
        var lab = if (dest == null && offer.str("tujuan").isBlank()) "Jemput" else "Tujuan"
        // Any non-null offer yields a target, even one with no point and a blank address;
        // openGoogleNavigation then searches using the label.
        return MapsNavTarget(nav, addr, lab)
    }
    return null
}
