/*
 * Shows a chat screen that switches between lists of conversations and a single open thread, both
 * served by one chat API call whose action is chosen by an "aksi" field. PesanScreen keeps all
 * screen state in remembered MutableState values and passes them to the suspend helpers, which
 * write results and error text back into that state instead of returning them. openChat sets the
 * open thread, clears the messages and loads the full history. After that, polling and realtime
 * events fetch only messages newer than the last id, and loadMessages appends them without
 * duplicates.
 */
package id.calrolix.neojek.ui.pesan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.google.gson.JsonObject
import id.calrolix.neojek.data.ApiClient
import id.calrolix.neojek.data.RealtimeHub
import id.calrolix.neojek.data.apiBody
import id.calrolix.neojek.data.arr
import id.calrolix.neojek.data.asObj
import id.calrolix.neojek.data.int
import id.calrolix.neojek.data.str
import id.calrolix.neojek.ui.components.NeoCard
import id.calrolix.neojek.ui.theme.NeoColors
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A non-null openThread shows the chat layout and returns early, and null shows the thread lists.
 * Every state holder is created here and handed to helpers, so they all read and write the same
 * instances.
 */
@Composable
fun PesanScreen(modifier: Modifier = Modifier) {
    val threads = remember { mutableStateOf<List<JsonObject>>(emptyList()) }
    val aktif = remember { mutableStateOf<List<JsonObject>>(emptyList()) }
    // An empty string means no error. Both layouts show the text only when it is non-empty, and
    // successful loads reset it to empty.
    val error = remember { mutableStateOf("") }
    val openThread = remember { mutableStateOf<JsonObject?>(null) }
    val messages = remember { mutableStateOf<List<JsonObject>>(emptyList()) }
    val draft = remember { mutableStateOf("") }
    // While true it disables the send button. openChat sets it for the length of its request and
    // resets it in finally.
    val busy = remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // Loads the thread lists once, on first composition. An exception becomes the error text, with
    // a generic network message when the exception has none.
    LaunchedEffect(Unit) {
        try {
            ThreadsLoadEffect(error, threads, aktif).invoke(this)
        } catch (ex: Exception) {
            error.value = ex.message ?: "Jaringan bermasalah"
        }
    }
    // This is 0 when no thread is open, and the effects below then return at once.
    val openId = openThread.value?.let { int(it, "id_thread") } ?: 0
    // Keyed on openId, so switching or closing a thread cancels the previous loop and starts one
    // for the current thread.
    LaunchedEffect(openId) {
        if (openId <= 0) return@LaunchedEffect
        while (true) {
            // The wait comes before each fetch, so the first poll happens one interval after
            // opening. When the realtime connection is ready, polling is only a backup every 22
            // seconds; otherwise it runs every 3.5 seconds.
            delay(if (RealtimeHub.isReady()) 22_000 else 3_500)
            // The last message's id is the "after" cursor, so messages ending at id 41 send after
            // = 41. With no messages it is 0, and loadMessages then replaces the list with the
            // full history instead of appending.
            val last = messages.value.lastOrNull()?.let { int(it, "id_msg") } ?: 0
            // runCatching keeps one failed request from ending the loop. API errors still reach
            // error through loadMessages.
            runCatching { loadMessages(error, messages, openId, last) }
        }
    }
    LaunchedEffect(openId) {
        if (openId <= 0) return@LaunchedEffect
        RealtimeHub.events.collect {
            // A chat.message event for this thread triggers fetching what arrived after the last
            // known message.
            // Each fetch runs in its own child coroutine so a slow request never holds up
            // collection of later events. Overlapping fetches are absorbed by the id
            // de-duplication in loadMessages.
            launch { RealtimeEventCollector(openId, this, messages, error).emit(it) }
        }
    }
    // Keyed on the message count, so it scrolls to the newest message whenever the count changes.
    // A fetch whose messages were all already held leaves the size unchanged and does not scroll.
    LaunchedEffect(messages.value.size) {
        if (messages.value.isNotEmpty()) listState.animateScrollToItem(messages.value.lastIndex)
    }
    val currentThread = openThread.value
    if (currentThread != null) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Clearing openThread switches to the list layout and sets openId to 0, which
                // cancels the polling and realtime effects. The thread lists are then reloaded so
                // they reflect the chat just left.
                TextButton(onClick = {
                    openThread.value = null
                    scope.launch {
                        try {
                            loadThreads(error, threads, aktif)
                        } catch (ex: Exception) {
                            error.value = ex.message ?: "Jaringan bermasalah"
                        }
                    }
                }) {
                    Text("←")
                }
                Column(modifier = Modifier.weight(1f)) {
                    // Falls back to a generic customer label when the thread has no counterpart
                    // name.
                    Text(
                        text = str(currentThread, "lawan_nama").ifBlank { "Pelanggan" },
                        color = NeoColors.BlueDeep,
                        fontWeight = FontWeight.Bold,
                    )
                    // Without a title, the subtitle is built from kind and id_ref; for example,
                    // kind "ride" with id_ref 7 gives "ride #7".
                    Text(
                        text = str(currentThread, "judul").ifBlank {
                            "${str(currentThread, "kind")} #${int(currentThread, "id_ref")}"
                        },
                        color = NeoColors.Muted,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            if (error.value.isNotEmpty()) {
                Text(error.value, color = MaterialTheme.colorScheme.error)
            }
            LazyColumn(
                state = listState,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                contentPadding = PaddingValues(vertical = 8.dp),
            ) {
                // The row count comes from the current message list, and keys and content types
                // are supplied by lookup objects built over that same list.
                items(
                    messages.value.size,
                    key = PesanItemKeyLookup(::messageIdKey, messages.value),
                    contentType = PesanItemContentTypeLookup(::noneContentType, messages.value),
                ) { index ->
                    MessageItem(messages.value)(this, index)
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                OutlinedTextField(
                    value = draft.value,
                    onValueChange = { draft.value = it },
                    modifier = Modifier.weight(1f),
                    placeholder = { Text("Balas…") },
                    maxLines = 3,
                )
                // Sending runs in the screen's coroutine scope with the thread captured in this
                // composition. The button is disabled while busy or when the draft is empty or
                // only whitespace.
                Button(
                    onClick = {
                        scope.launch {
                            SendMessageAction(currentThread, busy, draft, error, messages).invoke(this)
                        }
                    },
                    enabled = !busy.value && draft.value.trim().isNotEmpty(),
                ) {
                    Text("Kirim")
                }
            }
        }
        // Returning here keeps the list layout below from being drawn under the chat view.
        return
    }
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("Pesan", style = MaterialTheme.typography.titleLarge)
        Text(
            "Chat dengan pelanggan / penumpang dari trip aktif.",
            color = NeoColors.Muted,
            style = MaterialTheme.typography.bodySmall,
        )
        if (error.value.isNotEmpty()) {
            Text(error.value, color = MaterialTheme.colorScheme.error)
        }
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The active trips heading and rows appear only when the server returned at least one
            // active entry.
            if (aktif.value.isNotEmpty()) {
                item {
                    Text("Trip aktif", fontWeight = FontWeight.Bold)
                }
                items(
                    aktif.value.size,
                    key = ItemKey(::threadKey, aktif.value),
                    contentType = ItemContentType(PesanItemsNullContentType, aktif.value),
                ) { index ->
                    PesanItemContent(aktif.value, scope, busy, error, openThread, messages)(this, index)
                }
            }
            item {
                Text("Percakapan", fontWeight = FontWeight.Bold)
            }
            // With no conversations, a hint row takes the place of the items and the heading above
            // stays.
            if (threads.value.isEmpty()) {
                item {
                    Text(
                        "Belum ada percakapan. Ambil order/trip untuk membuka chat.",
                        color = NeoColors.Muted,
                    )
                }
            } else {
                items(
                    threads.value.size,
                    key = PesanItemKeyMapper(PesanThreadIdKey, threads.value),
                    contentType = PesanItemTypeMapper(PesanItemNullContentType(), threads.value),
                ) { index ->
                    NeoCard {
                        PesanThreadCardContent(threads.value[index], scope, openThread, error, messages)(this)
                    }
                }
            }
        }
    }
}

/**
 * Fetches both lists with aksi "threads". On an API failure it sets the error and keeps the
 * previous lists. On success, missing data or arrays become empty lists, entries that asObj cannot
 * read as objects are dropped, and the error is cleared. Exceptions are not caught here, so
 * callers wrap the call.
 */
internal suspend fun loadThreads(
    error: MutableState<String>,
    threads: MutableState<List<JsonObject>>,
    aktif: MutableState<List<JsonObject>>,
) {
    val res = ApiClient.api.chat(ApiClient.authHeader(), apiBody(mapOf("aksi" to "threads")))
    if (!res.ok) {
        error.value = res.error ?: "Gagal muat pesan"
        return
    }
    val data = asObj(res.data)
    threads.value = data?.let { arr(it, "threads") }?.mapNotNull { asObj(it) } ?: emptyList()
    aktif.value = data?.let { arr(it, "aktif") }?.mapNotNull { asObj(it) } ?: emptyList()
    error.value = ""
}

/**
 * Fetches messages of threadId after the given cursor. With after 0 the result replaces the list.
 * With after > 0 it is appended, skipping any id_msg already held, so overlapping polls and event
 * fetches cannot duplicate messages.
 */
internal suspend fun loadMessages(
    error: MutableState<String>,
    messages: MutableState<List<JsonObject>>,
    threadId: Int,
    after: Int = 0,
) {
    val res = ApiClient.api.chat(
        ApiClient.authHeader(),
        apiBody(mapOf("aksi" to "list", "id_thread" to threadId, "after" to after)),
    )
    // On failure the current messages stay as they are.
    if (!res.ok) {
        error.value = res.error ?: "Gagal muat chat"
        return
    }
    val data = asObj(res.data)
    val list = data?.let { arr(it, "messages") }?.mapNotNull { asObj(it) } ?: emptyList()
    messages.value = if (after > 0) {
        // Example: held ids 5, 6, 7 and a response of 7, 8 append only 8. Held messages keep their
        // order, and new ones follow in response order.
        val ids = messages.value.map { int(it, "id_msg") }.toSet()
        messages.value + list.filter { !ids.contains(int(it, "id_msg")) }
    } else {
        list
    }
}

/**
 * Asks the server to open the chat for a kind and reference id. On success it makes that thread
 * the open one and loads its full history.
 */
internal suspend fun openChat(
    busy: MutableState<Boolean>,
    error: MutableState<String>,
    openThread: MutableState<JsonObject?>,
    messages: MutableState<List<JsonObject>>,
    kind: String,
    idRef: Int,
    judul: String = "",
    lawanNama: String = "",
) {
    // busy is set before the request and cleared in finally, so it resets on every exit, including
    // the early returns and exceptions.
    busy.value = true
    try {
        val res = ApiClient.api.chat(
            ApiClient.authHeader(),
            apiBody(mapOf("aksi" to "open", "kind" to kind, "id" to idRef)),
        )
        if (!res.ok) {
            error.value = res.error ?: "Chat belum tersedia (ambil order dulu)"
            return
        }
        // A response whose data is not an object ends the call, leaving the error and the open
        // thread unchanged.
        val thread = asObj(res.data) ?: return
        openThread.value = thread
        // Title and counterpart name from the caller fill only fields the server left blank, so
        // server values win.
        if (!judul.isBlank() && str(thread, "judul").isBlank()) {
            thread.addProperty("judul", judul)
        }
        if (!lawanNama.isBlank() && str(thread, "lawan_nama").isBlank()) {
            thread.addProperty("lawan_nama", lawanNama)
        }
        // Clearing first keeps the previous thread's messages off screen. The default after of 0
        // makes loadMessages replace the list rather than merge into it.
        messages.value = emptyList()
        loadMessages(error, messages, int(thread, "id_thread"))
        error.value = ""
    } catch (ex: Exception) {
        // Network and parsing exceptions become error text instead of propagating to the caller.
        error.value = ex.message ?: "Jaringan bermasalah"
    } finally {
        busy.value = false
    }
}
