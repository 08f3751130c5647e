// Stand-in for Google Play core in-app updates (com.google.android.play.core.appupdate): Google Play can't run here, so it answers "no update".
package com.google.android.play.core.appupdate

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.gms.tasks.Task

class AppUpdateInfo(
    private val availability: Int,
    private val status: Int,
    private val allowedTypes: Set<Int>,
) {
    fun updateAvailability(): Int = availability

    fun installStatus(): Int = status

    fun isUpdateTypeAllowed(type: Int): Boolean = type in allowedTypes
}

class AppUpdateOptions private constructor(val appUpdateType: Int) {
    class Builder internal constructor(private val type: Int) {
        fun build(): AppUpdateOptions = AppUpdateOptions(type)
    }

    companion object {
        @JvmStatic
        fun newBuilder(appUpdateType: Int): Builder = Builder(appUpdateType)
    }
}

class AppUpdateManager internal constructor(private val context: Context) {
    private val listeners = mutableSetOf<InstallStateUpdatedListener>()

    /** Without Google Play no store update is ever offered, and none is downloading. */
    val appUpdateInfo: Task<AppUpdateInfo>
        get() = Task(AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.UNKNOWN, emptySet()))

    /** Only the Play Store app can show its update flow, so without it no flow starts. */
    @Suppress("UNUSED_PARAMETER")
    fun startUpdateFlowForResult(
        info: AppUpdateInfo,
        launcher: ActivityResultLauncher<IntentSenderRequest>,
        options: AppUpdateOptions,
    ): Boolean = false

    /** Nothing was downloaded through Play, so there is nothing to install. */
    fun completeUpdate(): Task<Void?> =
        Task<Void?>().apply { complete { throw IllegalStateException("No update downloaded for ${context.packageName}") } }

    fun registerListener(listener: InstallStateUpdatedListener) {
        synchronized(listeners) { listeners += listener }
    }

    fun unregisterListener(listener: InstallStateUpdatedListener) {
        synchronized(listeners) { listeners -= listener }
    }
}

object AppUpdateManagerFactory {
    @JvmStatic
    fun create(context: Context): AppUpdateManager = AppUpdateManager(context.applicationContext)
}
