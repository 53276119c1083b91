/*
 * Stacks three centred lines (large temperature, sky description and details) inside a frame with
 * 16 dp of bottom padding. show fills all three from one Weather value and can be called again to
 * replace them.
 */
package com.gardavio.artos.milchat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.map.weather.Weather
import kotlin.math.roundToInt

/**
 * The map's weather panel: the temperature, sky, wind, humidity and pressure of the weather it is
 * handed.
 */
class WeatherPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val temperature = TextView(context).apply { textSize = 40f; gravity = Gravity.CENTER }

    private val sky = TextView(context).apply { textSize = 18f; gravity = Gravity.CENTER }

    private val details = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        setPadding(0, 0, 0, (16 * resources.displayMetrics.density).toInt())
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            listOf(temperature, sky, details).forEach { addView(it, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }
        })
    }

    fun show(weather: Weather) {
        // The temperature is rounded to a whole number before formatting, so 21.6 shows as 22.
        temperature.text = context.getString(R.string.weather_temperature, weather.mainValues.temperature.roundToInt())
        // Only the first character is uppercased, so "light rain" becomes "Light rain".
        sky.text = weather.weatherCondition.description.replaceFirstChar { it.uppercase() }
        // Wind speed and humidity are passed as they are, while wind direction and pressure are
        // rounded first.
        details.text = context.getString(R.string.weather_details, weather.wind.speed, weather.wind.deg.roundToInt(),
            weather.mainValues.humidity, weather.mainValues.pressure.roundToInt())
    }
}
