/*
 * Tests the in-app updater under Robolectric. An update offered by the test backend is downloaded,
 * checked for size and signing certificate, and then handed to the package installer through a
 * FileProvider URI, or the user is sent to the Play Store. SigningPackageManager answers
 * hasSigningCertificate, installedApp gives the installed app the release certificate, and
 * downloadSignedWith makes the download look signed with a chosen certificate, so comparing the
 * two decides the outcome. nextIntent idles the main looper while waiting for the first
 * ACTION_VIEW intent, and views drains recorded intents on each call.
 */
package id.calrolix.neojek.ui.update

import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import id.calrolix.neojek.AppRule
import id.calrolix.neojek.ui.saya.click
import id.calrolix.neojek.ui.saya.openSaya
import id.calrolix.neojek.ui.saya.startedIntents
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplicationPackageManager

/**
 * Robolectric's package manager has no hasSigningCertificate (it throws); this one answers it from the
 * installed package's signing info, as Android does.
 */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
class SigningPackageManager : ShadowApplicationPackageManager() {
    @Implementation
    protected fun hasSigningCertificate(packageName: String, certificate: ByteArray, type: Int): Boolean {
        // An unknown package or missing signing info gives false.
        val info = getInternalMutablePackageInfo(packageName)?.signingInfo ?: return false
        // Current signers and past certificates both count, compared as raw bytes.
        val certs = (info.apkContentsSigners.orEmpty().toList() + info.signingCertificateHistory.orEmpty()).map { it.toByteArray() }
        // Only raw X.509 input is handled; any other type gives false.
        return type == PackageManager.CERT_INPUT_RAW_X509 && certs.any { it.contentEquals(certificate) }
    }
}

/**
 * Current signers and signing history are both set to the same certificate, built from the bytes
 * of the string.
 */
private fun signingInfo(cert: String) = SigningInfo().also {
    shadowOf(it).setSignatures(arrayOf(Signature(cert.toByteArray())))
    shadowOf(it).setPastSigningCertificates(arrayOf(Signature(cert.toByteArray())))
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SigningPackageManager::class])
class UpdateTest {
    @get:Rule val app = AppRule()
    private val ctx: Application = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so the path follows ctx.cacheDir on each access; tests check its size and whether
     * it still exists after a rejected download.
     */
    private val apk get() = File(ctx.cacheDir, "updates/NeoJek-update.apk")

    @Before fun installedApp() {
        val pm = shadowOf(ctx.packageManager)
        // makes canRequestPackageInstalls report true for the app.
        pm.setCanRequestPackageInstalls(true)
        // A download signed with the same certificate passes the check; any other certificate does
        // not.
        pm.getInternalMutablePackageInfo(ctx.packageName).signingInfo = signingInfo("neojek-release")
        // Drains intents recorded earlier so views sees only this test's.
        startedIntents()
        // FileProvider keeps the roots it read in a static map, and each Robolectric test has another cache dir.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** What Android's archive parser reads from the downloaded file: this package, signed with [cert]. */
    private fun downloadSignedWith(cert: String) {
        val info = PackageInfo().apply { packageName = ctx.packageName; signingInfo = signingInfo(cert) }
        // Maps the download path to this info, so reading the archive at that path returns this
        // package and certificate.
        shadowOf(ctx.packageManager).setPackageArchiveInfo(apk.absolutePath, info)
    }

    /** The pages and installers the app opened (the permission requests of other screens left out). */
    private fun views() = startedIntents().filter { it.action == Intent.ACTION_VIEW }

    private fun nextIntent(): Intent {
        var intent: Intent? = null
        // The app starts it from a main-thread post, so the main looper runs while waiting.
        app.waitUntil { shadowOf(Looper.getMainLooper()).idle(); views().firstOrNull()?.also { intent = it } != null }
        return intent!!
    }

    private fun assertPlayStore(intent: Intent) {
        assertEquals("market://details?id=id.calrolix.neojek", intent.dataString)
        assertEquals("com.android.vending", intent.`package`)
    }

    @Test fun newerVersionAtStartDownloadsAndStartsTheInstaller() {
        // 1,200,000 bytes is above the size floor that the 999,999-byte test falls under.
        app.be.setUpdate(36, "2.0.32", ByteArray(1_200_000) { it.toByte() })
        downloadSignedWith("neojek-release")
        app.launch()
        val intent = nextIntent()
        assertEquals("application/vnd.android.package-archive", intent.type)
        assertEquals("content://id.calrolix.neojek.fileprovider/updates/NeoJek-update.apk", intent.dataString)
        // The installer must be granted read access to the content URI.
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The whole payload was saved to the update file.
        assertEquals(1_200_000L, apk.length())
    }

    @Test fun apkSignedWithAnotherKeyEndsAtPlayStore() {
        app.be.setUpdate(36, "2.0.32", ByteArray(1_200_000) { it.toByte() })
        downloadSignedWith("someone-else")
        app.launch()
        assertPlayStore(nextIntent())
        // A download with the wrong certificate is deleted.
        assertFalse(apk.exists())
    }

    @Test fun apkUnderMinimumSizeEndsAtPlayStore() {
        // 999,999 bytes is below the minimum, while 1,000,000 passes in the manual-check test.
        app.be.setUpdate(36, "2.0.32", ByteArray(999_999) { it.toByte() })
        downloadSignedWith("neojek-release")
        app.launch()
        assertPlayStore(nextIntent())
    }

    @Test fun manualCheckSaysWhenThereIsNoUpdateThenDownloadsAHigherVersion() {
        app.openSaya("081234567890", "Budi Santoso")
        app.click("Cek pembaruan")
        app.waitText("Aplikasi sudah versi terbaru")
        // With no update available, nothing is opened and nothing is downloaded.
        assertTrue(views().isEmpty())
        assertFalse(apk.exists())
        app.be.setUpdate(36, "2.0.32", ByteArray(1_000_000) { it.toByte() })
        downloadSignedWith("neojek-release")
        app.click("Cek pembaruan")
        app.waitText("Pembaruan siap. Konfirmasi pemasangan.")
        // The installer receives the same FileProvider URI as in the automatic update at startup.
        assertEquals("content://id.calrolix.neojek.fileprovider/updates/NeoJek-update.apk", nextIntent().dataString)
    }
}
