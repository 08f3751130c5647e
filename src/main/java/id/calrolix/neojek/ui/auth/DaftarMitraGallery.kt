/*
 * Decodes a gallery image off the main thread into a JPEG data URL and writes it into the photo
 * state the current target names, or sets an error if decoding fails.
 */
package id.calrolix.neojek.ui.auth

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleGalleryPhoto(
    context: Context,
    uri: Uri,
    error: MutableState<String>,
    photoTarget: MutableState<String>,
    fotoDepan: MutableState<String>,
    fotoSamping: MutableState<String>,
    fotoBelakang: MutableState<String>,
    fotoPribadi: MutableState<String>,
    fotoKtp: MutableState<String>,
    fotoStnk: MutableState<String>,
    fotoSim: MutableState<String>,
) {
    // A null result from any read or decode failure becomes empty, so the blank check below
    // catches it.
    val fotoB64 = withContext(Dispatchers.IO) { uriToJpegDataUrl(context, uri) }.orEmpty()
    if (fotoB64.isBlank()) {
        error.value = "Gagal baca foto"
        return
    }
    // Targets outside these seven keys match nothing, leaving every photo state unchanged.
    when (photoTarget.value) {
        "pribadi" -> fotoPribadi.value = fotoB64
        "ktp" -> fotoKtp.value = fotoB64
        "sim" -> fotoSim.value = fotoB64
        "stnk" -> fotoStnk.value = fotoB64
        "depan" -> fotoDepan.value = fotoB64
        "belakang" -> fotoBelakang.value = fotoB64
        "samping" -> fotoSamping.value = fotoB64
    }
}
