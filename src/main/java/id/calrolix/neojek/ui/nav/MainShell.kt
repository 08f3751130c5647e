/*
 * Renders the app's top-level screen: a five-tab shell in which the selected index decides which
 * screen fills the Scaffold body. The tab index is saveable state, so it survives recreation. The
 * Dompet immersive flag is plain remembered state, and only the Dompet screen sets it, through a
 * callback. The derived immersive value gates the top chrome bar, the navigation bar, the bottom
 * chrome bar and the column background together, so all four switch in the same frame.
 */
package id.calrolix.neojek.ui.nav

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Route
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import id.calrolix.neojek.data.RealtimeHub
import id.calrolix.neojek.ui.beranda.BerandaScreen
import id.calrolix.neojek.ui.components.NeoChromeBar
import id.calrolix.neojek.ui.dompet.DompetScreen
import id.calrolix.neojek.ui.pesan.PesanScreen
import id.calrolix.neojek.ui.saya.SayaScreen
import id.calrolix.neojek.ui.theme.NeoColors
import id.calrolix.neojek.ui.trip.TripScreen

/**
 * Kulit utama: header biru custom, konten per-tab, bar bawah biru.
 * `dompetImmersive`: dompet meminta mode imersif → header dan bar bawah
 * disembunyikan, dompet mengisi layar penuh.
 */
@Composable
fun MainShell() {
    // Index into tabs; the when below maps 0 to 3 to their screens and sends any other value to
    // Saya.
    var tab by rememberSaveable { mutableIntStateOf(0) }
    // Rebuilt on every recomposition. Order matters because the forEachIndexed index is the value
    // stored in tab, so index 3 (Pendapatan) opens DompetScreen.
    val tabs = listOf(
        Tab("Beranda", Icons.Filled.Home),
        Tab("Trip", Icons.Filled.Route),
        Tab("Pesan", Icons.AutoMirrored.Filled.Chat),
        Tab("Pendapatan", Icons.Filled.AccountBalanceWallet),
        Tab("Saya", Icons.Filled.Person),
    )
    // Hub realtime dijalankan sekali saat shell pertama kali tampil.
    LaunchedEffect(Unit) { RealtimeHub.start() }

    // Keluar dari Dompet (tab lain) → mode imersif dikubur otomatis.
    var dompetImmersive by remember { mutableStateOf(false) }
    // Keyed on tab, so it reruns on every switch. Leaving index 3 resets the flag, which means
    // Dompet always reopens in non-immersive mode.
    LaunchedEffect(tab) { if (tab != 3) dompetImmersive = false }

    // Both conditions are needed. The effect above clears the flag only after a composition with
    // the new tab, so the tab check hides immersive mode on the very first frame after leaving
    // Dompet.
    val immersive = tab == 3 && dompetImmersive
    // The blue background shows through the transparent navigation bar; while immersive it turns
    // transparent.
    Column(
        Modifier
            .fillMaxSize()
            .background(if (immersive) Color.Transparent else NeoColors.Blue),
    ) {
        // Bar chrome atas dan bawah mengapit konten; disembunyikan saat imersif.
        if (!immersive) NeoChromeBar()
        // weight(1f) gives the Scaffold all the height left between the chrome bars. Zero content
        // insets mean pad reflects only the bottom bar, not system bars.
        Scaffold(
            Modifier.weight(1f),
            bottomBar = {
                if (!immersive) {
                    // A transparent container lets the column's blue show through. Zero insets
                    // stop the bar adding system navigation padding.
                    NavigationBar(
                        containerColor = Color.Transparent,
                        contentColor = NeoColors.BlueDeep,
                        windowInsets = WindowInsets(0, 0, 0, 0),
                    ) {
                        // The selected state and the bold label both compare against i, and a
                        // click writes i into tab, so they stay in step.
                        tabs.forEachIndexed { i, item ->
                            NavigationBarItem(
                                selected = tab == i,
                                onClick = { tab = i },
                                icon = { Icon(item.icon, item.label) },
                                label = {
                                    Text(
                                        item.label,
                                        fontSize = 11.sp,
                                        fontWeight = if (tab == i) FontWeight.Bold else FontWeight.Medium,
                                        maxLines = 1,
                                    )
                                },
                                colors = NavigationBarItemDefaults.colors(
                                    selectedIconColor = NeoColors.Blue,
                                    selectedTextColor = NeoColors.BlueDeep,
                                    indicatorColor = NeoColors.BlueSoft,
                                    unselectedIconColor = NeoColors.Muted,
                                    unselectedTextColor = NeoColors.Muted,
                                ),
                            )
                        }
                    }
                }
            },
            containerColor = NeoColors.Surface,
            contentWindowInsets = WindowInsets(0, 0, 0, 0),
        ) { pad ->
            when (tab) {
                // Beranda's callback jumps to Trip (index 1), and Trip's jumps to Pesan (index 2).
                0 -> BerandaScreen(Modifier.padding(pad), { tab = 1 })
                1 -> TripScreen(Modifier.padding(pad), { tab = 2 })
                2 -> PesanScreen(Modifier.padding(pad))
                // While immersive, the padding is dropped in favour of fillMaxSize. The callback
                // lets Dompet set or clear the flag, which has an effect only while tab is 3.
                3 -> DompetScreen(
                    if (immersive) Modifier.fillMaxSize() else Modifier.padding(pad),
                    { dompetImmersive = it },
                )
                else -> SayaScreen(Modifier.padding(pad))
            }
        }
        // Sits after the Scaffold in the column, below the navigation bar, so it closes the frame
        // under all the content.
        if (!immersive) NeoChromeBar(bottom = true)
    }
}
