/*
 * Robolectric tests of the wallet screen behind the Pendapatan tab, each starting from a signed-in
 * launch through openDompet. They check the header line, the totals and the lists on screen, and
 * compare the balances with be.saldo after withdrawals, payments and top-ups. Native graphics mode
 * lets qrOnScreen draw the real window into a bitmap and decode the top-up QR code with zxing, and
 * webViews walks the view tree to find the payment page. The tap and type helpers here are also
 * used by NeoPayTest in the same package.
 */
package id.calrolix.neojek.ui.dompet

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import id.calrolix.neojek.AppRule
import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.apiBody
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * These phone numbers are shared with NeoPayTest, which is in the same package.
 */
internal const val BUDI = "081234567890"
internal const val SARI = "081398765432"

/** Signs in as [hp], opens the Pendapatan tab and waits until the wallet home shows [nama]. */
internal fun AppRule.openDompet(hp: String = BUDI, nama: String = "Budi Santoso") {
    launch(signedInAs = hp)
    waitText("Pendapatan")
    // onNodeWithText fails if the tab label matches more than one node.
    compose.onNodeWithText("Pendapatan").performClick()
    // A substring match on "Budi Santoso · 081234567890" finds the header line whatever follows
    // it, which shows that the wallet data has loaded.
    waitText("$nama · $hp", substring = true)
}

/** Clicks what shows [text]; [scroll] brings it into view first on a scrolling page. */
internal fun AppRule.tap(text: String, scroll: Boolean = true) {
    // Waiting first keeps the click from running before the page has composed the node.
    waitText(text)
    // Passing scroll = false skips performScrollTo for nodes that are not inside a scrolling page,
    // such as Tutup.
    compose.onNodeWithText(text).apply { if (scroll) performScrollTo() }.performClick()
}

internal fun AppRule.type(label: String, text: String) {
    // The whole field text is replaced, so the old value is not kept before the new one.
    compose.onNodeWithText(label).performTextReplacement(text)
}

/** The wallet's jobs (DompetScreen) from the app's start, signed in as Budi, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DompetTest {
    @get:Rule val app = AppRule()

    @Test fun homeShowsBalancesEarningsAndSavedAccounts() {
        app.openDompet()
        app.waitText("Budi Santoso · 081234567890 · Jaminan Rp 50.000 · Dompet Rp 250.000")
        app.compose.onNodeWithText("Rp 250.000").assertExists()
        // Seeded finished orders: 18.000 + 12.500 + 21.000.
        app.waitText("Rp 51.500")
        // This count of 3 matches the three seeded orders summed above.
        app.waitText("dari 3 order selesai (NeoJek + antar etalase)")
        app.tap("Rekening")
        app.waitText("Rekening tersimpan")
        app.waitText("BCA · 1234567890")
        // A reload with the server gone shows the network error instead of crashing.
        app.be.shutdown()
        app.tap("Rekening")
        app.waitText("Failed to connect", substring = true)
    }

    @Test fun recapTabsGroupJobsByDayWeekAndMonth() {
        app.openDompet()
        // The three seeded orders fall on three different days (today, 2 and 9 days ago).
        app.waitUntil { app.compose.onAllNodesWithText("1 selesai").fetchSemanticsNodes().size == 3 }
        // The daily list shows order codes that begin with "NF-".
        app.waitText("NF-", substring = true)
        app.tap("Mingguan")
        // Week groups are labelled with a range joined by " – "; the monthly tab below must have
        // none.
        app.waitText(" – ", substring = true)
        app.tap("Bulanan")
        // The month of the newest order, finished half an hour or more before now.
        val bulan = ZonedDateTime.now(ZoneId.of("Asia/Jakarta")).minusMinutes(30).format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.forLanguageTag("id-ID")))
        app.waitText(bulan)
        app.compose.onNodeWithText(" – ", substring = true).assertDoesNotExist()
    }

    @Test fun tarikSendsMoneyToTheSavedAccountAndReloadsHome() {
        app.openDompet()
        app.tap("Tarik")
        app.waitText("BCA · 1234567890")
        // performTextInput adds to whatever the field already holds; the amount to withdraw is
        // 50000.
        app.compose.onNodeWithText("Jumlah").performScrollTo().performTextInput("50000")
        app.tap("Ajukan tarik")
        // 250.000 minus the 50.000 withdrawn leaves 200.000, both in the header and in be.saldo.
        app.waitText("Budi Santoso · 081234567890 · Jaminan Rp 50.000 · Dompet Rp 200.000")
        app.compose.onNodeWithText("Tarik dana").assertDoesNotExist()
        assertEquals(200_000L, app.be.saldo(BUDI))
    }

    @Test fun topupByQrisShowsTheQrAndPollsUntilTheMoneyIsIn() {
        app.openDompet()
        app.tap("Top Up")
        app.tap("Lanjut pilih metode")
        app.tap("QRIS (semua e-wallet & m-banking)")
        // A fee of 350 on 50.000 leaves 49.650 to be credited.
        app.waitText("Biaya QRIS NusaPay Rp 350 · masuk Dompet Rp 49.650")
        val order = app.be.lastTopupOrder()!!
        // The window is only drawn once exactly one node described as QRIS exists, so the decoder
        // sees the finished code.
        app.waitUntil { app.compose.onAllNodesWithContentDescriptionCount("QRIS") == 1 }
        // The decoded payload joins a fixed prefix, the order from be.lastTopupOrder and the
        // amount with "|".
        assertEquals("NEOJEKPAY|$order|50000", app.qrOnScreen())
        assertTrue(app.be.settleTopup(order))
        app.waitText("Top up masuk. Saldo sudah diperbarui.")
        // 250.000 plus the 49.650 credited gives 299.650.
        app.waitText("Budi Santoso · 081234567890 · Jaminan Rp 50.000 · Dompet Rp 299.650")
    }

    @Test fun topupByVirtualAccountOpensThePaymentPage() {
        app.openDompet()
        app.tap("Top Up")
        app.tap("Lanjut pilih metode")
        app.tap("Virtual Account")
        app.tap("BCA Virtual Account")
        app.waitText("Bayar via BCA Virtual Account · nominal Rp 50.000")
        val url = app.be.root + "pay/" + app.be.lastTopupOrder()
        // Robolectric's WebView shadow records the last URL loaded; any WebView in the window may
        // match.
        app.waitUntil { app.webViews().any { shadowOf(it).lastLoadedUrl == url } }
    }

    @Test fun topupNeedsRp10000AndShowsFeesSentAsNumbersOrText() {
        app.openDompet()
        app.tap("Top Up")
        app.type("Nominal", "5000")
        app.tap("Lanjut pilih metode")
        // 5000 is below the 10.000 minimum, so the method list must not open.
        app.waitText("Minimal top up Rp 10.000")
        app.compose.onNodeWithText("Pilih metode").assertDoesNotExist()
        app.tap("Rp 100K")
        app.tap("Lanjut pilih metode")
        // 0,70% of 100.000 is 700, which leaves 99.300.
        app.waitText("Biaya QRIS 0,70% Rp 700 · masuk Rp 99.300")
        app.tap("Virtual Account")
        // Two channels in the Virtual Account list show the same fee, so two nodes match.
        app.waitUntil { app.compose.onAllNodesWithText("Biaya channel ± Rp 4.000 (ditagih Duitku)").fetchSemanticsNodes().size == 2 }
        // The stand-in sends DANA's channel fee as the text "1500".
        app.tap("E-Wallet")
        app.waitText("Biaya channel ± Rp 1.500 (ditagih Duitku)")
    }

    @Test fun mutasiListsTheWalletMutations() {
        app.openDompet()
        // Another wallet job leaves a mutation behind: a NeoPay payment of Rp 15.000 to Sari.
        runBlocking {
            // The payment goes straight through ApiClient with the signed-in auth header, outside
            // the UI, so the mutation exists before the list loads.
            ApiClient.api.dompetNeopayBayar(ApiClient.authHeader(), apiBody("payload" to "neopay|$SARI", "jumlah" to 15000, "pin" to "123456"))
        }
        app.tap("Mutasi")
        app.waitText("Mutasi dompet")
        app.waitText("NeoPay ke Sari Wulandari", substring = true)
        app.waitText("Rp 15.000")
        // With the server gone, opening it again shows the network error instead of crashing.
        app.be.shutdown()
        app.tap("Mutasi")
        app.waitText("Failed to connect", substring = true)
    }

    @Test fun fullScreenPanelsHideTheShellUntilClosed() {
        app.openDompet()
        app.tap("Top Up")
        app.waitText("Isi saldo pendapatan (min Rp 10.000)")
        // While the panel is open, the tab bar label Beranda must be absent.
        app.compose.onNodeWithText("Beranda").assertDoesNotExist()
        app.tap("Tutup", scroll = false)
        app.waitText("Beranda")
        app.waitText("SALDO EFEKTIF MITRA")
    }
}

/**
 * fetchSemanticsNodes does not assert, so zero matches is a valid result here, unlike onNode.
 */
private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithContentDescriptionCount(d: String) =
    onAllNodes(androidx.compose.ui.test.hasContentDescription(d)).fetchSemanticsNodes().size

/**
 * The decor view is walked depth-first inside onActivity, which runs on the activity's thread, and
 * every WebView is collected.
 */
private fun AppRule.webViews(): List<WebView> {
    val found = mutableListOf<WebView>()
    fun walk(v: View) {
        if (v is WebView) found += v
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    scenario!!.onActivity { walk(it.window.decorView) }
    return found
}

/** Draws the window as it shows now and reads the QR code on it. */
private fun AppRule.qrOnScreen(): String {
    // Waiting for idle first makes the drawn frame include the latest composition.
    compose.waitForIdle()
    lateinit var bmp: Bitmap
    scenario!!.onActivity { a ->
        val root = a.window.decorView
        // The bitmap matches the decor view's size; real pixels come out only under the class's
        // NATIVE graphics mode.
        bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
    }
    val px = IntArray(bmp.width * bmp.height)
    // The pixels are copied row by row with a stride of the bitmap width, in the int layout that
    // RGBLuminanceSource reads.
    bmp.getPixels(px, 0, bmp.width, 0, 0, bmp.width, bmp.height)
    // decode throws if no QR code is found in the frame, which fails the test.
    return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bmp.width, bmp.height, px)))).text
}
