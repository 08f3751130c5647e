// Stands in for the app's backend server: the realtime hub (auth/ready/ping/event/error frames).
package backend

import com.google.gson.JsonObject
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

internal class RtToken(val accountId: Int, val session: String, val expiresAt: Long)

/** One socket on /ws; it gets events once its auth frame carried a valid realtime token. */
internal class Socket(private val be: NjkBackend) : WebSocketListener() {
    lateinit var ws: WebSocket
    var accountId: Int? = null
    var session = ""

    fun send(o: JsonObject) = ws.send(gson.toJson(o))

    override fun onOpen(webSocket: WebSocket, response: Response) {
        ws = webSocket
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        ws = webSocket
        val f = parseObj(text)
        synchronized(be.lock) {
            when (f.s("type")) {
                "auth" -> {
                    val t = be.rtTokens[f.s("token")]
                    if (t == null || t.expiresAt < be.now() || be.sessions[t.session] != t.accountId) {
                        send(obj("type" to "error", "error" to "invalid_token"))
                    } else {
                        accountId = t.accountId
                        session = t.session
                        if (this !in be.sockets) be.sockets += this
                        send(obj("type" to "ready"))
                    }
                }
                "ping" -> Unit
                else -> send(obj("type" to "error", "error" to "unknown_frame"))
            }
        }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        webSocket.close(code, null)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = gone()

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = gone()

    private fun gone() = synchronized(be.lock) { be.sockets.remove(this); accountId = null }
}

/** GET realtime_token.php: a token for the socket's auth frame and the socket's address. */
internal fun NjkBackend.realtimeToken(r: Req): JsonObject {
    val token = "rt_" + hex(16)
    rtTokens[token] = RtToken(r.acct.id, r.session, now() + 10 * 60_000L)
    rtIssued++
    val url = root.replace("http://", "ws://") + "ws"
    return ok(obj("token" to token, "url" to url, "ws_url" to url, "expires_in" to 600))
}

/** Pushes an event frame to every authenticated socket of the account whose session is still valid. */
internal fun NjkBackend.emit(accountId: Int, event: String, channel: String, data: JsonObject) {
    val frame = obj("type" to "event", "event" to event, "channel" to channel, "data" to data)
    sockets.filter { it.accountId == accountId && sessions[it.session] == accountId }.forEach { it.send(frame) }
}
