/*
 * Shows a profile photo fetched over HTTP. A state starts at null, and a coroutine keyed on the
 * url downloads and decodes the image on the IO dispatcher. The composable draws the bitmap once
 * it is set, and a white person icon until then.
 */
package id.calrolix.neojek.ui.saya

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * One client, created on first use, serves every avatar download.
 */
private val avatarClient by lazy { OkHttpClient() }

/** The profile photo at [url]; a person icon stands in while it loads or when it can't be fetched. */
@Composable
fun AvatarImage(url: String, modifier: Modifier = Modifier) {
    // Keyed on url, so a new url restarts the fetch.
    val bitmap by produceState<ImageBitmap?>(null, url) {
        value = withContext(Dispatchers.IO) {
            // Any failure ends as null, so the icon shows: a bad url, a network error, a
            // non-success status, a missing body or bytes that don't decode.
            runCatching {
                avatarClient.newCall(Request.Builder().url(url).build()).execute().use { r ->
                    if (!r.isSuccessful) return@use null
                    r.body?.bytes()?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }?.asImageBitmap()
                }
            }.getOrNull()
        }
    }
    // Copied to a local so the null check can smart-cast; the delegated property can't be
    // smart-cast.
    val b = bitmap
    if (b != null) {
        Image(bitmap = b, contentDescription = "Foto profil", modifier = modifier, contentScale = ContentScale.Crop)
    } else {
        Icon(Icons.Filled.Person, contentDescription = null, modifier = modifier, tint = Color.White)
    }
}
