// Stand-in for the Maps SDK's com.google.android.gms.maps.MapView: a plain view that draws the pins, no map tiles.
package com.google.android.gms.maps

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

class MapView(context: Context) : View(context) {
    private val map = GoogleMap(this)
    private val pinPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0xE5, 0x39, 0x35) }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(0x21, 0x21, 0x21)
        textSize = 14f * context.resources.displayMetrics.density
    }

    init {
        setBackgroundColor(Color.rgb(0xE8, 0xEE, 0xE4))
        contentDescription = "Peta"
    }

    /** The map is ready at once: there is nothing to download. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        callback.onMapReady(map)
    }

    internal fun pinsChanged() {
        // The titles of the drawn pins, so the map can be read without looking at the pixels.
        contentDescription = (listOf("Peta") + map.markers.mapNotNull { it.title }).joinToString(", ")
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val pins = map.markers.mapNotNull { m -> m.position?.let { it to m.title.orEmpty() } }
        if (pins.isEmpty()) return
        // Fits all pins into the view with a margin; north is up.
        val minLat = pins.minOf { it.first.latitude }
        val maxLat = pins.maxOf { it.first.latitude }
        val minLng = pins.minOf { it.first.longitude }
        val maxLng = pins.maxOf { it.first.longitude }
        val margin = 48f * resources.displayMetrics.density
        val w = (width - 2 * margin).coerceAtLeast(1f)
        val h = (height - 2 * margin).coerceAtLeast(1f)
        val radius = 8f * resources.displayMetrics.density
        pins.forEach { (p, title) ->
            val fx = if (maxLng > minLng) ((p.longitude - minLng) / (maxLng - minLng)).toFloat() else 0.5f
            val fy = if (maxLat > minLat) ((maxLat - p.latitude) / (maxLat - minLat)).toFloat() else 0.5f
            val x = margin + fx * w
            val y = margin + fy * h
            canvas.drawCircle(x, y, radius, pinPaint)
            canvas.drawText(title, x + radius * 1.5f, y + radius / 2, textPaint)
        }
    }
}
