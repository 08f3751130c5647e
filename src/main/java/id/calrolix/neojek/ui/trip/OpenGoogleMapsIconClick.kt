package id.calrolix.neojek.ui.trip

import android.content.Context

import com.google.gson.JsonObject

/**
 * Same as OpenGoogleMapsButtonClick; openGoogleMaps runs only when invoked.
 */
internal fun OpenGoogleMapsIconClick(t: JsonObject, context: Context): () -> Unit = { openGoogleMaps(context, t) }
