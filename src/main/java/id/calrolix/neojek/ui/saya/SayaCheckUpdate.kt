/*
 * A no-argument callback that starts a manual Play update check through checkPlayUpdateManual,
 * using the held context and launcher. Each time that check reports text, the text becomes the
 * message state and the error state is emptied.
 */
package id.calrolix.neojek.ui.saya

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.MutableState
import id.calrolix.neojek.ui.update.checkPlayUpdateManual

internal class SayaCheckUpdate(
    private val context: Context,
    private val updateLauncher: ActivityResultLauncher<IntentSenderRequest>,
    private val msgDelegate: MutableState<String>,
    private val errorDelegate: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        checkPlayUpdateManual(context, updateLauncher) { text ->
            setMsg(msgDelegate, text)
            // Clearing the error keeps an earlier failure from showing next to the new message.
            setError(errorDelegate, "")
        }
    }
}
