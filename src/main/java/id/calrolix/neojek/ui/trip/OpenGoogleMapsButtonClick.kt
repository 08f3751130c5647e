/*
 * Wraps openGoogleMaps for the given trip JSON and context as a click handler.
 */
package id.calrolix.neojek.ui.trip

import android.content.Context

import com.google.gson.JsonObject

internal fun OpenGoogleMapsButtonClick(t: JsonObject, context: Context): () -> Unit = { openGoogleMaps(context, t) }
