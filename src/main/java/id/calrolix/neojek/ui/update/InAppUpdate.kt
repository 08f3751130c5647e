/*
 * Checks for a newer app version through Google Play's in-app update API and, when Play has none,
 * through a JSON version file on the update server, then downloads and installs the APK itself.
 * The composable InAppUpdateHost checks once when it enters composition and again on every resume,
 * while checkPlayUpdateManual runs one check on request and reports each step through a message
 * callback. Both paths end in downloadAndInstall, which gets its metadata from fetchRemoteVersion
 * and checks the file with isSignedLikeInstalledApp before launchInstaller hands it to the system.
 * Network work runs on plain threads, and every callback and startActivity call is posted back to
 * the main looper.
 */
package id.calrolix.neojek.ui.update

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.compose.ui.platform.LocalLifecycleOwner
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import id.calrolix.neojek.BuildConfig
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.File
import java.util.concurrent.TimeUnit

// The update server and its mirror come from settings read on each use, so a run or test can point
// them at a server on this machine.
private fun updateBase() = System.getProperty("neojek.update.base", "https://updates.example/")
private fun updateMirror() = System.getProperty("neojek.update.mirror", "https://mirror.example/")

/**
 * A getter rather than a stored list, so a changed property takes effect on the next fetch. The
 * base URL comes first, so the mirror is only asked when the base gives no usable answer.
 */
private val VERSION_URLS get() = listOf(
    "${updateBase()}client/downloads/neojek-apk-version.json",
    "${updateMirror()}client/downloads/neojek-apk-version.json",
)

private val APK_FALLBACK get() = "${updateBase()}client/downloads/NeoJek.apk"

/**
 * Checks Google Play (via [AppUpdateManager]) for a newer version. Prefers an
 * **immediate** update (full-screen) and falls back to **flexible** (download in
 * background + install prompt). When Play offers no update, also checks the server
 * version metadata JSON and downloads a newer APK in-app.
 */
@Composable
fun InAppUpdateHost(
    modifier: Modifier = Modifier,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
) {
    val context = LocalContext.current
    // Walks the ContextWrapper chain to the hosting Activity. It is null when the composition is
    // not inside one, and then startUpdate does nothing.
    val activity = remember(context) { context.findActivity() }
    val appUpdateManager = remember(context) {
        AppUpdateManagerFactory.create(context.applicationContext)
    }
    // Lives for the life of the composition and makes sure the server APK download is started at
    // most once per host.
    var serverPrompted by remember { mutableStateOf(false) }

    // The result callback is empty: the outcome of the Play flow is not inspected, and a later
    // resume check picks up whatever state Play reports.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
    ) { }

    /** Starts the Play update flow; does nothing when there is no Activity. */
    fun startUpdate(info: AppUpdateInfo, type: Int) {
        activity ?: return
        try {
            appUpdateManager.startUpdateFlowForResult(
                info,
                launcher,
                AppUpdateOptions.newBuilder(type).build(),
            )
        } catch (e: Exception) {
            // a flow that fails to start is ignored
        }
    }

    // Called only from non-resume checks, so an ordinary resume never triggers a server download.
    fun considerServerUpdate() {
        if (serverPrompted) return
        Thread {
            val remote = fetchRemoteVersion() ?: return@Thread
            // Only a strictly higher versionCode counts. For example, remote 42 against installed
            // 42 stops here.
            if (remote.code <= BuildConfig.VERSION_CODE) return@Thread
            Handler(Looper.getMainLooper()).post {
                // The flag is checked again on the main thread because several threads may have
                // passed the first check before any of them set it.
                if (serverPrompted) return@post
                serverPrompted = true
                // Passes a no-op message callback, so this automatic path shows no text. The user
                // sees only the settings or installer screens and the Play Store fallback.
                downloadAndInstall(context, remote.apkUrl) { }
            }
        }.start()
    }

    // With resumeOnly true, the check only finishes an update that is already downloaded or
    // resumes an immediate flow that is already running. It never starts a new Play flow or a
    // server check.
    fun checkForUpdate(resumeOnly: Boolean = false) {
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { info ->
                if (info.installStatus() == InstallStatus.DOWNLOADED) {
                    appUpdateManager.completeUpdate()
                    return@addOnSuccessListener
                }
                when (info.updateAvailability()) {
                    // This branch is taken even when resumeOnly is true, so an interrupted
                    // immediate update reopens when the user returns to the app.
                    UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS ->
                        if (info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                            startUpdate(info, AppUpdateType.IMMEDIATE)
                        } else if (!resumeOnly) {
                            considerServerUpdate()
                        }
                    UpdateAvailability.UPDATE_AVAILABLE -> {
                        val type = when {
                            // Immediate is preferred over flexible. On resume both cases fall
                            // through to null, and nothing is started.
                            !resumeOnly && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) ->
                                AppUpdateType.IMMEDIATE
                            !resumeOnly && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) ->
                                AppUpdateType.FLEXIBLE
                            else -> null
                        }
                        if (type != null) {
                            startUpdate(info, type)
                        } else if (!resumeOnly) {
                            considerServerUpdate()
                        }
                    }
                    else -> if (!resumeOnly) {
                        considerServerUpdate()
                    }
                }
            }
            .addOnFailureListener {
                if (!resumeOnly) considerServerUpdate()
            }
    }

    // Flexible updates download in the background; once downloaded, complete the install.
    DisposableEffect(appUpdateManager) {
        val listener = InstallStateUpdatedListener { state ->
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                appUpdateManager.completeUpdate()
            }
        }
        // Unregistering when the effect is disposed keeps the long-lived manager from holding a
        // listener for a composition that is gone.
        appUpdateManager.registerListener(listener)
        onDispose { appUpdateManager.unregisterListener(listener) }
    }

    // Keyed on Unit, so the full check runs once each time the host enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        checkForUpdate(resumeOnly = false)
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // An observer added to an owner that is already resumed receives ON_RESUME right away, so a
    // resume-only check also runs at launch next to the full check.
    DisposableEffect(lifecycleOwner, appUpdateManager) {
        val obs = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                checkForUpdate(resumeOnly = true)
            }
        }
        lifecycleOwner.lifecycle.addObserver(obs)
        onDispose { lifecycleOwner.lifecycle.removeObserver(obs) }
    }

    SnackbarHost(hostState = snackbarHostState, modifier = modifier)
}

/**
 * Manual update check. Tries Google Play first; when Play offers no update or
 * fails, falls back to the server metadata and an in-app APK download.
 */
fun checkPlayUpdateManual(
    context: Context,
    launcher: ActivityResultLauncher<IntentSenderRequest>,
    onMessage: (String) -> Unit,
) {
    val activity = context.findActivity()
    // Without an Activity, the Play flow cannot be started from this screen, so the user gets a
    // message and nothing is fetched.
    if (activity == null) {
        onMessage("Tidak bisa buka pembaruan dari layar ini")
        return
    }
    val manager = AppUpdateManagerFactory.create(context.applicationContext)
    Thread {
        // The server version is fetched first, on a background thread, so both Play callbacks can
        // choose between server download and status message without another network call.
        val remote = fetchRemoteVersion()
        val serverNewer = remote != null && remote.code > BuildConfig.VERSION_CODE
        // The label prefers a non-blank versionName and falls back to the versionCode. It is only
        // shown when serverNewer is true, so remote is non-null with a positive code and the label
        // is never empty there.
        val label = remote?.name?.takeIf { it.isNotBlank() }
            ?: remote?.code?.toString() ?: ""

        Handler(Looper.getMainLooper()).post {
            // The Play query is made from the main looper, and its listeners run there too, so
            // onMessage is called on the main thread.
            manager.appUpdateInfo
                .addOnSuccessListener { info ->
                    if (info.installStatus() == InstallStatus.DOWNLOADED) {
                        onMessage("Pembaruan sudah diunduh — memasang…")
                        manager.completeUpdate()
                    } else if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                        val type = when {
                            info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) ->
                                AppUpdateType.IMMEDIATE
                            info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) ->
                                AppUpdateType.FLEXIBLE
                            else -> null
                        }
                        // Play reports an update but allows neither type, so the user is sent to
                        // the store listing instead.
                        if (type == null) {
                            onMessage("Pembaruan tersedia di Play Store")
                            openPlayStore(context)
                            return@addOnSuccessListener
                        }
                        onMessage("Pembaruan ditemukan — membuka Google Play…")
                        // A failure to start the flow, such as an exception from
                        // startUpdateFlowForResult, sends the user to the Play Store rather than
                        // the server download.
                        runCatching {
                            manager.startUpdateFlowForResult(
                                info,
                                launcher,
                                AppUpdateOptions.newBuilder(type).build(),
                            )
                        }.onFailure {
                            onMessage("Gagal memulai pembaruan. Buka Play Store manual.")
                            openPlayStore(context)
                        }
                    } else if (serverNewer) {
                        onMessage("Versi $label tersedia. Mengunduh…")
                        // remote is non-null here because serverNewer is true. A blank apkUrl is
                        // replaced by APK_FALLBACK inside downloadAndInstall.
                        downloadAndInstall(context, remote?.apkUrl ?: "", onMessage)
                    } else {
                        onMessage(
                            when {
                                // A null remote means both version URLs failed, which is reported
                                // apart from the up-to-date case.
                                remote == null -> "Cek pembaruan gagal. Periksa koneksi, lalu coba lagi."
                                else -> "Aplikasi sudah versi terbaru"
                            },
                        )
                    }
                }
                .addOnFailureListener {
                    // When Play itself cannot be queried, the server result alone decides.
                    if (serverNewer) {
                        onMessage("Versi $label tersedia. Mengunduh…")
                        downloadAndInstall(context, remote?.apkUrl ?: "", onMessage)
                    } else {
                        onMessage(
                            when {
                                remote == null -> "Cek pembaruan gagal. Periksa koneksi, lalu coba lagi."
                                else -> "Aplikasi sudah versi terbaru"
                            },
                        )
                    }
                }
        }
    }.start()
}

/** Downloads the newer APK in-app and opens the system installer. */
internal fun downloadAndInstall(
    context: Context,
    apkUrl: String,
    onMessage: (String) -> Unit,
) {
    // A mirror prefix is rewritten to the base, so the APK is always fetched from the base server.
    // For example, mirror + "client/downloads/NeoJek.apk" becomes base +
    // "client/downloads/NeoJek.apk".
    val url = apkUrl.ifBlank { APK_FALLBACK }.replace(
        updateMirror(),
        updateBase(),
    )
    Thread {
        val handler = Handler(Looper.getMainLooper())
        fun msg(text: String) {
            handler.post { onMessage(text) }
        }

        // From Android O, an app needs the per-app permission to install packages. Without it, the
        // system settings screen is opened and the download stops, so the user has to run the
        // check again after granting it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            !context.packageManager.canRequestPackageInstalls()
        ) {
            msg("Izinkan pemasangan dari NeoJek, lalu ketuk Cek pembaruan lagi.")
            val settings = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
            settings.data = Uri.parse("package:${context.packageName}")
            // NEW_TASK is needed because context may be an application context rather than an
            // Activity.
            settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            handler.post { runCatching { context.startActivity(settings) } }
            return@Thread
        }

        msg("Mengunduh pembaruan…")
        // Any exception from the network call, an HTTP error, an empty or short body, or a
        // signature mismatch lands in onFailure, which opens the Play Store.
        runCatching {
            val client = OkHttpClient.Builder()
                .callTimeout(180, TimeUnit.SECONDS)
                .build()
            val request = Request.Builder().url(url)
                .header("Cache-Control", "no-cache")
                .build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) error("HTTP ${response.code}")
                // The APK goes to one fixed path in the cache, so each download overwrites the
                // previous one.
                val dir = File(context.cacheDir, "updates").apply { mkdirs() }
                val apk = File(dir, "NeoJek-update.apk")
                response.body?.byteStream()?.use { input ->
                    apk.outputStream().use { output -> input.copyTo(output) }
                } ?: error("berkas kosong")
                // Files under 1,000,000 bytes are rejected. For example, a 40 KB error page served
                // with HTTP 200 fails here.
                if (apk.length() < 1_000_000L) error("berkas rusak")
                // A file that is not this package or not signed like the installed app is deleted,
                // so it never reaches the installer.
                if (!isSignedLikeInstalledApp(context, apk)) {
                    apk.delete()
                    error("berkas tidak valid")
                }
                // The file becomes the value of runCatching and reaches onSuccess as it.
                apk
            }
        }.onSuccess {
            msg("Pembaruan siap. Konfirmasi pemasangan.")
            // A failure in launchInstaller is swallowed after the ready message has already been
            // posted.
            handler.post { runCatching { launchInstaller(context, it) } }
        }.onFailure {
            msg("Gagal mengunduh. Buka Play Store.")
            handler.post { openPlayStore(context) }
        }
    }.start()
}

private fun fetchRemoteVersion(): RemoteVer? {
    // The 12-second call timeout applies to each URL, so a full pass over both URLs can take about
    // 24 seconds.
    val client = OkHttpClient.Builder()
        .callTimeout(12, TimeUnit.SECONDS)
        .build()
    for (baseUrl in VERSION_URLS) {
        val ver = runCatching {
            val noCacheUrl = buildString {
                append(baseUrl)
                // A current-millis query parameter, "?_=<millis>" or "&_=<millis>" when the URL
                // already has a query, makes each request URL unique and gets past caches that
                // ignore the header.
                append(if (baseUrl.contains('?')) "&" else "?")
                append("_=")
                append(System.currentTimeMillis())
            }
            val request = Request.Builder().url(noCacheUrl)
                .header("Cache-Control", "no-cache")
                .build()
            client.newCall(request).execute().use { r ->
                if (!r.isSuccessful) return@use null
                // A non-JSON body throws, and runCatching turns that into null, so the next URL is
                // tried.
                val json = JSONObject(r.body?.string().orEmpty())
                val code = json.optInt("versionCode", 0)
                val name = json.optString("versionName", "")
                // The default covers a missing key, and ifBlank covers a key that is present but
                // empty.
                val apkUrl = json.optString("apkUrl", APK_FALLBACK).ifBlank { APK_FALLBACK }
                // A missing or non-positive versionCode counts as no answer from this URL.
                if (code > 0) RemoteVer(code, name, apkUrl) else null
            }
        }.getOrNull()
        if (ver != null) return ver
    }
    return null
}

/** True when [apk] is this app's package and carries the installed app's signing certificate. */
@Suppress("DEPRECATION")
private fun isSignedLikeInstalledApp(context: Context, apk: File): Boolean {
    val pm = context.packageManager
    val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        PackageManager.GET_SIGNING_CERTIFICATES
    } else {
        PackageManager.GET_SIGNATURES
    }
    val archive = pm.getPackageArchiveInfo(apk.absolutePath, flags) ?: return false
    if (archive.packageName != context.packageName) return false
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val signing = archive.signingInfo ?: return false
        // Asks the package manager whether the installed package carries this exact raw X.509
        // certificate.
        fun known(cert: Signature) = pm.hasSigningCertificate(
            context.packageName,
            cert.toByteArray(),
            PackageManager.CERT_INPUT_RAW_X509,
        )
        // With several signers, every current signer of the APK must be known to the installed
        // app. An empty signer list fails.
        return if (signing.hasMultipleSigners()) {
            val signers = signing.apkContentsSigners.orEmpty()
            signers.isNotEmpty() && signers.all { known(it) }
        } else {
            // With one signer, the rotation history is searched, so an APK signed with a rotated
            // key still passes when an older certificate in its lineage matches the installed app.
            signing.signingCertificateHistory.orEmpty().any { known(it) }
        }
    }
    val apkSigners = archive.signatures?.toSet().orEmpty()
    val installedSigners = pm.getPackageInfo(context.packageName, flags).signatures?.toSet().orEmpty()
    // Before Android P, the two signature sets must be exactly equal and non-empty.
    return apkSigners.isNotEmpty() && apkSigners == installedSigners
}

private fun launchInstaller(context: Context, file: File) {
    // getUriForFile throws unless a provider with this authority has a path covering
    // cache/updates. The only caller catches that throw.
    val uri = FileProvider.getUriForFile(
        context,
        "${context.packageName}.fileprovider",
        file,
    )
    val intent = Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(uri, "application/vnd.android.package-archive")
        // Read permission on the content URI lets the system installer open a file in this app's
        // private cache.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    context.startActivity(intent)
}

internal fun openPlayStore(context: Context) {
    val playIntent = Intent(
        Intent.ACTION_VIEW,
        Uri.parse("market://details?id=id.calrolix.neojek"),
    ).apply {
        // Pinning the Play Store package keeps the market URI from being handled by another store
        // app.
        setPackage("com.android.vending")
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    // When the Play Store app cannot open the link, the web listing is tried. If that fails too,
    // the failure is ignored.
    runCatching { context.startActivity(playIntent) }.onFailure {
        val webIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=id.calrolix.neojek"),
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { context.startActivity(webIntent) }
    }
}

/**
 * Unwraps ContextWrapper layers until it finds an Activity, returning null when the chain ends at
 * a context that is not a wrapper.
 */
private fun Context.findActivity(): Activity? {
    var ctx = this
    while (ctx is ContextWrapper) {
        if (ctx is Activity) return ctx
        ctx = ctx.baseContext
    }
    return null
}
