/*
 * Flips the shared autobid flag and saves the new value under the "autobid" preference key, so the
 * setting persists.
 */
package id.calrolix.neojek.ui.beranda

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState

internal class AutobidToggle(
    private val prefs: SharedPreferences,
    private val autobid: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        autobid.value = !autobid.value
        // The write uses the already flipped value, so the stored flag always matches the state.
        prefs.edit().putBoolean("autobid", autobid.value).apply()
    }
}
