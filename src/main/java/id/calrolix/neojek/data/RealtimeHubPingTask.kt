/*
 * Sends a JSON ping, ignoring send errors, then reposts itself on RealtimeHub.main every 25
 * seconds.
 */
package id.calrolix.neojek.data

import okhttp3.WebSocket

class RealtimeHubPingTask(private val webSocket: WebSocket) : Runnable {
    override fun run() {
        try {
            webSocket.send("""{"type":"ping"}""")
        } catch (_: Exception) {
        }
        RealtimeHub.main.postDelayed(this, 25_000L)
    }
}
