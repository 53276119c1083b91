package com.gardavio.artos.milchat.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The coordinates of the map's centre (map_overlay). */
class CoordinatePanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)

/** The elevation at the map's centre (map_overlay). */
class HeightPanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)

/** The ruler's measured distance (map_overlay). */
class MeasurePanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)

/** The figures of the route being recorded (map_overlay). */
class RouteStatsPanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)

/** The button that finds and follows the user's location (map_overlay). */
class MapUserLocationButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)

/** The map's zoom level button (map_overlay). */
class ZoomLevelButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)

/** The weather button with the temperature at the map's centre (map_overlay). */
class TemperatureMapButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)
