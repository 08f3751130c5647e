/*
 * Drives RealtimeHub's shared state from WebSocket callbacks. Opening sends the hub token, and a
 * "ready" reply marks the hub ready, resets retry and starts pinging. "event" frames go to the
 * hub's event flow, and an invalid_token error triggers a refresh. Close or failure of the current
 * socket clears readiness and ping, then reconnects while started.
 */
package id.calrolix.neojek.data

import android.util.Log
import com.google.gson.JsonObject
import kotlinx.coroutines.launch
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class RealtimeHubConnectListener : WebSocketListener() {
    override fun onOpen(webSocket: WebSocket, response: Response) {
        webSocket.send("""{"type":"auth","token":"${RealtimeHub.token}"}""")
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        // Text that fails to parse is dropped.
        val root = RealtimeHub.parseJsonObject(text) ?: return
        when (root.str("type")) {
            "ready" -> {
                RealtimeHub.readyFlag.set(true)
                RealtimeHub.retry = 0
                RealtimeHub.startPing(webSocket)
            }
            "event" -> {
                // Missing or non-object data becomes an empty JsonObject.
                val ev = RealtimeHub.Ev(root.str("event"), root.get("data").asObj() ?: JsonObject(), root.str("channel"))
                // emit suspends and this callback doesn't, so it is launched on the hub scope.
                RealtimeHub.scope.launch { RealtimeHub._events.emit(ev) }
            }
            "error" -> {
                if (root.str("error") == "invalid_token") {
                    RealtimeHub.readyFlag.set(false)
                    RealtimeHub.scope.launch { RealtimeHub.refreshAndConnect() } // token lama ditolak — minta yang baru
                }
            }
        }
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) = onMessage(webSocket, bytes.utf8())

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        // Echoing the peer's code and reason completes the close handshake.
        webSocket.close(code, reason)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        if (webSocket !== RealtimeHub.ws) return // a replaced socket no longer speaks for the hub
        RealtimeHub.readyFlag.set(false)
        RealtimeHub.clearPing()
        // Once the hub is stopped, no reconnect is scheduled.
        if (RealtimeHub.started.get()) RealtimeHub.scheduleReconnect()
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        Log.w("RealtimeHub", "fail: ${t.message}")
        // Logging happens before this check, so failures of replaced sockets are still logged.
        if (webSocket !== RealtimeHub.ws) return
        RealtimeHub.readyFlag.set(false)
        RealtimeHub.clearPing()
        if (RealtimeHub.started.get()) RealtimeHub.scheduleReconnect()
    }
}
