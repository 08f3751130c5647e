/*
 * Suspend callable that passes the error, threads and aktif states to loadThreads, which fills
 * them. The given coroutine scope is not used.
 */
package id.calrolix.neojek.ui.pesan

import androidx.compose.runtime.MutableState
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope

internal class ThreadsLoadEffect(
    private val error: MutableState<String>,
    private val threads: MutableState<List<JsonObject>>,
    private val aktif: MutableState<List<JsonObject>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loadThreads(
            error,
            threads,
            aktif,
        )
    }
}
