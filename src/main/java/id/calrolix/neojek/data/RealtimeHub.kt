package id.calrolix.neojek.data

import android.os.Handler
import android.os.Looper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import okhttp3.Request
import okhttp3.WebSocket

/**
 * The realtime socket. realtime_token.php gives its address and a short-lived token
 * (data.url, data.token); the first frame is auth, the server answers ready, and then event
 * frames arrive and are handed to subscribers of events.
 */
object RealtimeHub {
    class Ev(val event: String, val data: JsonObject, val channel: String)

    internal val _events = MutableSharedFlow<Ev>(extraBufferCapacity = 64)
    val events: SharedFlow<Ev> = _events.asSharedFlow()

    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    internal val main = Handler(Looper.getMainLooper())
    private val client by lazy { RealtimeHubClientProvider() }

    internal val started = AtomicBoolean(false)
    internal val readyFlag = AtomicBoolean(false)
    @Volatile internal var token: String = ""
    @Volatile internal var retry = 0

    /** The socket in use; callbacks of a replaced socket are ignored. */
    @Volatile internal var ws: WebSocket? = null
    private var ping: RealtimeHubPingTask? = null

    /** A second call does nothing while the hub runs. */
    fun start() {
        if (!started.compareAndSet(false, true)) return
        scope.launch { RealtimeHubStartRefresh() }
    }

    fun isReady(): Boolean = readyFlag.get()

    internal suspend fun refreshAndConnect() {
        val d = runCatching { ApiClient.api.realtimeToken(ApiClient.authHeader()) }.getOrNull()
            ?.takeIf { it.ok }?.data.asObj()
        val url = d.str("url")
        if (d.str("token").isBlank() || url.isBlank()) {
            // No token yet (offline, server busy): the start is tried again after a pause.
            if (started.get()) scope.launch { delay(backoff()); if (started.get()) RealtimeHubStartDelayedRefresh() }
            return
        }
        token = d.str("token")
        readyFlag.set(false)
        clearPing()
        val old = ws
        ws = client.newWebSocket(Request.Builder().url(url).build(), RealtimeHubConnectListener())
        old?.cancel()
    }

    /** After a close or failure: wait longer with each try, until ready resets retry. */
    internal fun scheduleReconnect() {
        val wait = backoff()
        scope.launch { delay(wait); if (started.get()) RealtimeHubScheduleReconnectRefresh() }
    }

    private fun backoff(): Long = 1_000L shl minOf(retry++, 5)

    internal fun parseJsonObject(text: String): JsonObject? =
        runCatching { JsonParser.parseString(text).asObj() }.getOrNull()

    @Synchronized
    internal fun startPing(webSocket: WebSocket) {
        clearPing()
        ping = RealtimeHubPingTask(webSocket).also { main.postDelayed(it, 25_000L) }
    }

    @Synchronized
    internal fun clearPing() {
        ping?.let { main.removeCallbacks(it) }
        ping = null
    }
}
