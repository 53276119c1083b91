package com.gardavio.artos.milchat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.gardavio.artos.milchat.R
import kotlin.math.roundToInt

/** The coordinates of the map's centre (map_overlay). */
class CoordinatePanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)

/** The elevation at the map's centre (map_overlay). */
class HeightPanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    /** Shows [meters], rounded to the metre; hidden with none (no elevation map is on). */
    fun showHeight(meters: Double?) {
        visibility = if (meters == null) View.GONE else View.VISIBLE
        text = meters?.let { context.getString(R.string.polyline_distance_meters, it.roundToInt().toString()) }
    }
}

/** The ruler's measured distance (map_overlay). */
class MeasurePanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)

/** The figures of the route being recorded (map_overlay). */
class RouteStatsPanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)

/** The button that finds and follows the user's location (map_overlay). */
class MapUserLocationButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)

/** The map's zoom level button (map_overlay). */
class ZoomLevelButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    fun showZoomLevel(level: Int) {
        text = context.getString(R.string.map_zoom_level, level)
    }
}

/** The weather button with the temperature at the map's centre (map_overlay). */
class TemperatureMapButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    /** Shows [celsius], rounded to the degree; with none known, the button's word. */
    fun showTemperature(celsius: Double?) {
        text = celsius?.let { context.getString(R.string.weather_temperature, it.roundToInt()) } ?: context.getString(R.string.map_weather)
    }
}
