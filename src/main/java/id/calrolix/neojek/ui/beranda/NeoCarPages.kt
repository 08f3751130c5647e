package id.calrolix.neojek.ui.beranda

import android.content.Context
import kotlinx.coroutines.coroutineScope

/** NeoCar pages that live on the web side. */
internal object NeoCarPages {
    /** Trayek (fixed-route) trips are run from the armada page, opened through the web bridge. */
    suspend fun openTrayek(context: Context) = coroutineScope { openArmada(this, context) }
}
