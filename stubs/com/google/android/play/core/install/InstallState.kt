// Stand-in for Google Play core's install state and its listener (com.google.android.play.core.install).
package com.google.android.play.core.install

class InstallState(private val status: Int) {
    fun installStatus(): Int = status
}

fun interface InstallStateUpdatedListener {
    fun onStateUpdate(state: InstallState)
}
