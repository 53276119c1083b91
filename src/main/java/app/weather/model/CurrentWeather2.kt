/*
 * Top-level Gson model of a current weather response, built from Coord, WeatherCondition2,
 * MainMetrics, Wind2, Clouds and SystemInfo plus plain fields. Every parameter has a default, so
 * Kotlin emits a no-argument constructor that Gson can call, and any key missing from the JSON
 * keeps its default, such as an empty weather list. Equality is deep: it delegates to each nested
 * model's equals, and the weather list compares element by element in order.
 */
package app.weather.model

import com.google.gson.annotations.SerializedName

class CurrentWeather2(
    @SerializedName("coord") val coord: Coord = Coord(),
    @SerializedName("weather") val weather: List<WeatherCondition2> = emptyList(),
    @SerializedName("base") private val base: String = "",
    @SerializedName("main") val main: MainMetrics = MainMetrics(),
    @SerializedName("wind") val wind: Wind2 = Wind2(),
    @SerializedName("clouds") private val clouds: Clouds = Clouds(),
    @SerializedName("dt") private val timestamp: Long = 0,
    @SerializedName("sys") private val sysInfo: SystemInfo = SystemInfo(),
    @SerializedName("id") private val cityId: Long = 0,
    @SerializedName("name") private val cityName: String = ""
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CurrentWeather2) return false

        if (coord != other.coord) return false
        if (weather != other.weather) return false
        if (base != other.base) return false
        if (main != other.main) return false
        if (wind != other.wind) return false
        if (clouds != other.clouds) return false
        if (timestamp != other.timestamp) return false
        if (sysInfo != other.sysInfo) return false
        if (cityId != other.cityId) return false
        if (cityName != other.cityName) return false

        return true
    }

    /**
     * Folds all ten field hashes in declaration order with multiplier 31 in Int arithmetic, which
     * wraps on overflow. The fields hashed here must stay the same set that equals compares.
     */
    override fun hashCode(): Int {
        var result = coord.hashCode()
        result = 31 * result + weather.hashCode()
        result = 31 * result + base.hashCode()
        result = 31 * result + main.hashCode()
        result = 31 * result + wind.hashCode()
        result = 31 * result + clouds.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + sysInfo.hashCode()
        result = 31 * result + cityId.hashCode()
        result = 31 * result + cityName.hashCode()
        return result
    }

    override fun toString(): String {
        return "CurrentWeather(coord=$coord, weather=$weather, base=$base, main=$main, wind=$wind, clouds=$clouds, dt=$timestamp, sys=$sysInfo, id=$cityId, name=$cityName)"
    }
}
