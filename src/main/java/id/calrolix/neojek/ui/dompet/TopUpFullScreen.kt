/*
 * A Compose screen for a wallet top-up in three steps, chosen by `step`: "pay" shows a checkout
 * page or QR code, "methods" lists payment methods from JSON objects, and any other value shows
 * the amount-entry form. The screen keeps no state of its own apart from scroll positions. Every
 * value comes in as a parameter, and every user action goes out through a callback, so the caller
 * owns `step`, `nominal`, `busy` and `error`. The usual flow is amount entry, then
 * `onLoadMethods`, then a method tap through `onPickMethod`, then the pay view. `onBackStep` and
 * `onClose` decide where navigation goes.
 */
package id.calrolix.neojek.ui.dompet

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.gson.JsonObject
import id.calrolix.neojek.data.int
import id.calrolix.neojek.data.str
import id.calrolix.neojek.ui.components.NeoChip
import id.calrolix.neojek.ui.components.NeoPillButton
import id.calrolix.neojek.ui.format.rupiah
import id.calrolix.neojek.ui.theme.NeoColors

/**
 * The lint suppression covers the WebView below, which turns JavaScript on. An unrecognised `step`
 * value falls through to the amount-entry branch, so "nominal" is only one of the values that
 * reach it.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
internal fun TopUpFullScreen(
    modifier: Modifier = Modifier,
    step: String,
    nominal: String,
    onNominal: (String) -> Unit,
    methods: List<JsonObject>,
    catOrder: List<String>,
    catLabels: Map<String, String>,
    activeCat: String,
    onCat: (String) -> Unit,
    payUrl: String,
    qrPayload: String,
    payName: String,
    fee: Int,
    masukDompet: Int,
    paid: Boolean,
    busy: Boolean,
    error: String,
    onClose: () -> Unit,
    onBackStep: () -> Unit,
    onPaidReturnDetected: () -> Unit = {},
    onLoadMethods: () -> Unit,
    onPickMethod: (String) -> Unit,
) {
    // The method list keeps only methods whose "category" equals `activeCat`. If none match, it
    // falls back to methods with a blank category. For example, with `activeCat` "va" and no
    // method tagged "va", the uncategorised methods are shown. If there are none of those either,
    // the list is empty.
    val filtered = methods.filter { str(it, "category") == activeCat }
        .ifEmpty { methods.filter { str(it, "category").isBlank() } }

    // The `safeDrawing` insets keep the header and content clear of the system bars and cutouts.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White)
            .windowInsetsPadding(WindowInsets.safeDrawing),
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .background(NeoColors.Blue)
                .padding(horizontal = 4.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // In the pay step the title uses `payName`, or "Bayar" when `payName` is blank.
            Text(
                text = when (step) {
                    "methods" -> "Pilih metode"
                    "pay" -> payName.ifBlank { "Bayar" }
                    else -> "Top Up"
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 12.dp),
                color = Color.White,
                fontWeight = FontWeight.SemiBold,
            )
            // The back pill is hidden on the amount step, since that step has nothing before it;
            // `onBackStep` alone decides which step comes next.
            if (step != "nominal") {
                NeoPillButton("Kembali", onBackStep, filled = false)
            }
            IconButton(onClick = onClose) {
                Text("Tutup", color = Color.White, fontWeight = FontWeight.SemiBold)
            }
        }

        when {
            step == "pay" -> {
                // The fee and credited amounts are shown exactly as the caller passes them;
                // nothing here computes them from `nominal`. This fee line takes priority over the
                // `payName` line.
                if (fee > 0) {
                    Text(
                        "Biaya QRIS NusaPay ${rupiah(fee.toLong())} · masuk Dompet ${rupiah(masukDompet.toLong())}",
                        modifier = Modifier
                            .padding(horizontal = 12.dp, vertical = 8.dp),
                        color = NeoColors.Muted,
                        style = MaterialTheme.typography.bodySmall,
                    )
                } else if (payName.isNotBlank()) {
                    // An amount that does not parse as a number is shown as zero.
                    Text(
                        "Bayar via $payName · nominal ${rupiah(nominal.toLongOrNull() ?: 0L)}",
                        modifier = Modifier
                            .padding(horizontal = 12.dp, vertical = 8.dp),
                        color = NeoColors.Muted,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // The paid notice appears above the payment view, and the WebView or QR code stays
                // visible below it.
                if (paid) {
                    Text(
                        "Pembayaran diterima. Saldo sudah diperbarui.",
                        modifier = Modifier
                            .padding(horizontal = 12.dp),
                        color = NeoColors.Blue,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
                // A non-blank `payUrl` selects the WebView, otherwise `qrPayload` is drawn as a QR
                // code. Both fill the remaining height through `weight(1f)`.
                if (payUrl.isNotBlank()) {
                    AndroidView(
                        factory = { ctx: Context ->
                            WebView(ctx).apply {
                                // JavaScript and DOM storage are enabled for the checkout page.
                                // The wide viewport and overview mode fit that page to the screen
                                // width.
                                settings.javaScriptEnabled = true
                                settings.domStorageEnabled = true
                                settings.useWideViewPort = true
                                settings.loadWithOverviewMode = true
                                // The client subclasses `TopUpWebViewClient`, passes it the same
                                // callback and overrides URL handling.
                                webViewClient = object : TopUpWebViewClient(onPaidReturnDetected) {
                                    override fun shouldOverrideUrlLoading(
                                        view: WebView?,
                                        url: String?,
                                    ): Boolean {
                                        // A null URL returns false, which leaves loading to the
                                        // WebView.
                                        val u = url ?: return false
                                        // Any navigation whose URL contains both fragments calls
                                        // `onPaidReturnDetected`. Each such navigation calls it
                                        // again, so it can fire more than once. Both branches
                                        // return false, so the WebView still loads the page
                                        // itself.
                                        if ("shop.example" in u && "/dompet" in u) {
                                            onPaidReturnDetected()
                                            return false
                                        }
                                        return false
                                    }
                                }
                                // The factory runs when the view is first created, so the first
                                // load happens here.
                                loadUrl(payUrl)
                            }
                        },
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                        update = { wv ->
                            // Only reload if WebView lost URL; avoids resetting checkout
                            // on every recomposition.
                            if (wv.url.isNullOrBlank() && payUrl.isNotBlank()) {
                                // A changed `payUrl` is not loaded while the WebView already holds
                                // a page, because the check only looks at `wv.url`.
                                wv.loadUrl(payUrl)
                            }
                        },
                    )
                } else {
                    Box(
                        Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .padding(24.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The QR code is drawn at a fixed 280dp square, centred in the remaining
                        // space.
                        QrPayloadImage(
                            payload = qrPayload,
                            modifier = Modifier.size(280.dp),
                        )
                    }
                }
            }
            step == "methods" -> {
                Column(
                    Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // An amount that does not parse as a number is shown as zero.
                    Text(
                        "Nominal " + rupiah(nominal.toLongOrNull() ?: 0L),
                        color = NeoColors.BlueDeep,
                        fontWeight = FontWeight.Medium,
                    )
                    Text(
                        "Pilih QRIS, Virtual Account, atau e-wallet \u2014 sama seperti Dompet web.",
                        color = NeoColors.Muted,
                    )
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                    ) {
                        // Only categories that have at least one method get a chip.
                        val tabs = catOrder.filter { cat -> methods.any { str(it, "category") == cat } }
                        // Chips appear in `catOrder` order. A category that methods use but
                        // `catOrder` lacks gets no chip. A label missing from `catLabels` falls
                        // back to the upper-cased key, so "ewallet" becomes "EWALLET".
                        tabs.forEach { cat ->
                            val lab = catLabels[cat] ?: cat.uppercase()
                            NeoChip(lab, active = cat == activeCat, onClick = { onCat(cat) })
                        }
                    }
                    if (error.isNotEmpty()) {
                        Text(error, color = MaterialTheme.colorScheme.error)
                    }
                    // Each remaining method becomes a tappable card followed by a divider.
                    filtered.forEach { item ->
                        val code = str(item, "code")
                        // A method with a blank name is listed by its code.
                        val name = str(item, "name").ifBlank { code }
                        // Fees may come as a number or as a numeric string.
                        val wfee = runCatching {
                            // If `int` throws, the field is read as a string and parsed. A string
                            // that does not parse gives 0.
                            int(item, "wallet_fee")
                        }.getOrElse {
                            str(item, "wallet_fee").toIntOrNull() ?: 0
                        }
                        // This local `fee` shadows the `fee` parameter inside this loop only.
                        val fee = runCatching {
                            int(item, "fee")
                        }.getOrElse {
                            str(item, "fee").toIntOrNull() ?: 0
                        }
                        // The wallet fee is checked first, then the channel fee, otherwise the
                        // card says there is no deduction. For example, with `nominal` "100000"
                        // and `wfee` 700, the card shows 700 charged and 99300 credited. With
                        // `nominal` "500", `coerceAtLeast` shows 0 credited instead of a negative
                        // amount.
                        val detail = when {
                            wfee > 0 -> {
                                val nom = nominal.toLongOrNull() ?: 0L
                                "Biaya QRIS 0,70% ${rupiah(wfee.toLong())} · masuk ${
                                    rupiah((nom - wfee).coerceAtLeast(0L))
                                }"
                            }
                            fee > 0 -> "Biaya channel ± ${rupiah(fee.toLong())} (ditagih Duitku)"
                            else -> "Tanpa potongan Dompet"
                        }
                        // Cards stop responding while `busy`, so a second method cannot be picked
                        // while one is being prepared.
                        Surface(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(enabled = !busy, onClick = { onPickMethod(code) }),
                            shape = MaterialTheme.shapes.medium,
                            color = Color(0xFFF8FAFC),
                        ) {
                            Column(
                                Modifier.padding(14.dp),
                                verticalArrangement = Arrangement.spacedBy(4.dp),
                            ) {
                                Text(name, color = NeoColors.BlueDeep, fontWeight = FontWeight.SemiBold)
                                Text(
                                    detail,
                                    color = NeoColors.Muted,
                                    style = MaterialTheme.typography.bodySmall,
                                )
                            }
                        }
                        HorizontalDivider(color = Color(0xFFE2E8F0))
                    }
                    // The progress text sits below the list; the cards stay visible but disabled.
                    if (busy) {
                        Text("Menyiapkan pembayaran…", color = NeoColors.Muted)
                    }
                }
            }
            else -> {
                Column(
                    Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // The minimum is only stated in this text. This screen passes whatever is
                    // typed straight to `onNominal` without checking it.
                    Text(
                        "Isi saldo pendapatan (min Rp 10.000)",
                        color = NeoColors.BlueDeep,
                        fontWeight = FontWeight.Medium,
                    )
                    // The number keyboard only changes the on-screen keys; `nominal` stays a raw
                    // string, which is why other places parse it with `toLongOrNull`.
                    OutlinedTextField(
                        value = nominal,
                        onValueChange = onNominal,
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Nominal") },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                        ),
                    )
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Each preset replaces the amount, so 100_000 shows "Rp 100K" and sends
                        // "100000" to `onNominal`.
                        listOf(50_000, 100_000, 200_000).forEach { n ->
                            NeoPillButton("Rp ${n / 1000}K", { onNominal(n.toString()) }, filled = false)
                        }
                    }
                    if (error.isNotEmpty()) {
                        Text(error, color = MaterialTheme.colorScheme.error)
                    }
                    // The button is disabled while `busy`, which blocks repeat calls to
                    // `onLoadMethods`, and its label changes to show loading.
                    NeoPillButton(
                        if (busy) "Memuat…" else "Lanjut pilih metode",
                        onLoadMethods,
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !busy,
                    )
                }
            }
        }
    }
}
