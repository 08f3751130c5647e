/*
 * Drives the PPOB flow from the wallet tab through the UI against the test backend held by
 * AppRule. It covers the category list and balance, the block for partners who are no longer
 * active, target validation, PLN customer lookup, and paying followed by a status check and the
 * history. Each test starts at app.openDompet, either directly or through produk, and asserts on
 * rendered labels and on the backend balance.
 */
package id.calrolix.neojek.ui.dompet

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithText
import id.calrolix.neojek.AppRule
import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.apiBody
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** PPOB (PpobScreen) from the wallet tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PpobTest {
    /**
     * AppRule supplies the Compose test rule (compose), the backend (be) and the tap, type and
     * wait helpers that every test here uses.
     */
    @get:Rule val app = AppRule()

    /** Opens PPOB, picks category [kategori], types [tujuan] and loads its products. */
    private fun produk(kategori: String, label: String, tujuan: String) {
        app.openDompet()
        app.tap("PPOB")
        app.tap(kategori, scroll = false)
        app.type(label, tujuan)
        // The button only works once the target is valid, as productsNeedATargetOfTenDigits shows,
        // so callers must pass a valid target.
        app.tap("Tampilkan produk", scroll = false)
    }

    @Test fun categoriesAndBalance() {
        app.openDompet()
        app.tap("PPOB")
        app.waitText("Pilih kategori")
        // Rp 250.000 is the starting balance; after paying Rp 11.500 in
        // payThenCheckStatusAndHistory it reads 238.500.
        app.waitText("Saldo bayar Rp 250.000")
        for (k in listOf("Pulsa", "Paket Data", "Token PLN")) app.waitText(k)
    }

    @Test fun aPartnerNoLongerActiveSeesTheBlockMessage() {
        app.openDompet()
        // Withdraws the partnership through the API after the wallet is open but before PPOB is
        // tapped, so the screen's check runs on an account that is no longer an active partner.
        runBlocking { ApiClient.api.profilAksi(ApiClient.authHeader(), apiBody("aksi" to "undur")) }
        app.tap("PPOB")
        app.waitText("PPOB hanya untuk mitra aktif.")
        app.compose.onNodeWithText("Pilih kategori").assertDoesNotExist()
    }

    @Test fun productsNeedATargetOfTenDigits() {
        app.openDompet()
        app.tap("PPOB")
        app.tap("Pulsa", scroll = false)
        // 081234567 has nine digits and keeps the button disabled; 0812345678 has ten and enables
        // it.
        app.type("Nomor HP (08…)", "081234567")
        app.compose.onNodeWithText("Tampilkan produk").assertIsNotEnabled()
        app.type("Nomor HP (08…)", "0812345678")
        app.compose.onNodeWithText("Tampilkan produk").assertIsEnabled()
        app.tap("Tampilkan produk", scroll = false)
        app.waitText("Telkomsel 10.000")
        // Rp 11.500 is the price of Telkomsel 10.000, the same amount charged in
        // payThenCheckStatusAndHistory.
        app.waitText("Rp 11.500")
        app.waitText("Indosat 20.000")
    }

    @Test fun plnCustomerIsCheckedBeforePaying() {
        produk("Token PLN", "ID Pelanggan / Meter PLN", "123456789012")
        app.tap("Token PLN 20.000", scroll = false)
        app.waitText("Konfirmasi")
        // The meter ID is resolved to a customer name and tariff on the confirmation step, before
        // any payment is made.
        app.waitText("SITI AMINAH · R1/1300VA")
        app.waitText("Bayar: Rp 22.500")
    }

    @Test fun payThenCheckStatusAndHistory() {
        produk("Pulsa", "Nomor HP (08…)", "081398765432")
        app.tap("Telkomsel 10.000", scroll = false)
        app.tap("Bayar sekarang")
        app.waitText("Telkomsel 10.000 ke 081398765432 sukses")
        // 250.000 − 11.500 = 238.500; the balance on screen and the backend balance checked next
        // must agree.
        app.waitText("Saldo bayar Rp 238.500")
        assertEquals(238_500L, app.be.saldo(BUDI))
        // The reference is generated, so only its PPOB- prefix is matched.
        app.waitText("Ref: PPOB-", substring = true)
        app.tap("Cek status", scroll = false)
        app.waitText("Status: sukses · Ref PPOB-", substring = true)
        // Leaves the result view before opening the history, where the paid product, price and
        // status must appear.
        app.tap("Beli lagi", scroll = false)
        app.tap("Riwayat", scroll = false)
        app.waitText("Riwayat PPOB")
        app.waitText("· Telkomsel 10.000 · Rp 11.500 · sukses", substring = true)
    }
}
