package id.calrolix.neojek.ui.pesan

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.google.gson.JsonObject
import id.calrolix.neojek.ui.components.NeoCard
import kotlinx.coroutines.CoroutineScope

// Renders one message of the list inside a NeoCard.
internal class PesanItemContent(
    private val items: List<Any?>,
    private val scope: CoroutineScope,
    private val openThread: MutableState<JsonObject?>,
    private val error: MutableState<String?>,
    private val messages: MutableState<List<JsonObject>?>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // Any null or non-JsonObject entry in items makes this cast throw.
        val item: JsonObject = items[index] as JsonObject
        NeoCard {
            // Every message gets the same shared states, so one item's changes reach the whole
            // list.
            PesanMessageContent(item, scope, openThread, error, messages)
        }
    }
}
