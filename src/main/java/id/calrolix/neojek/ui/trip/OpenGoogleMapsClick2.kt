package id.calrolix.neojek.ui.trip

import android.content.Context

import com.google.gson.JsonObject

/**
 * Same as OpenGoogleMapsClick1; openGoogleMaps runs only when invoked.
 */
internal fun OpenGoogleMapsClick2(t: JsonObject, context: Context): () -> Unit = { openGoogleMaps(context, t) }
