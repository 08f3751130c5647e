/*
 * Wraps openWa for the given trip JSON and context as a click handler.
 */
package id.calrolix.neojek.ui.trip

import android.content.Context

import com.google.gson.JsonObject

internal fun OpenWaClick(t: JsonObject, context: Context): () -> Unit = { openWa(context, t) }
