/*
 * Each call builds a new client with no read timeout and 20-second WebSocket pings.
 */
package id.calrolix.neojek.data

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

internal val RealtimeHubClientProvider: () -> OkHttpClient = {
    OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(0, TimeUnit.MILLISECONDS)
        .pingInterval(20, TimeUnit.SECONDS)
        .build()
}
