package server

// Stand-in for the weather API that the map asks (app.weather.WeatherService), which cannot be had
// here; LocalDradaNixServer serves it. It is given the weather of places and answers
// data/2.5/weather and data/2.5/forecast for a position with the nearest place's weather, in the
// JSON the app's weather models read (app.weather.model, app.weather.model2); with no place given
// it answers 404. Temperatures are kept as given (the app asks in metric units).

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockResponse
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class LocalWeather {

    /** The weather at [time] (Unix seconds): temperature in °C, the sky by its condition id, text and icon. */
    class Reading(
        val time: Long, val temperature: Double, val description: String, val conditionId: Int = 800, val icon: String = "01d",
        val pressure: Double = 1013.0, val humidity: Double = 70.0, val windSpeed: Double = 0.0, val windDegrees: Double = 0.0
    )

    /** A place's weather now and its forecast in steps; [timezone] is its offset from UTC in seconds. */
    class Place(val id: Long, val name: String, val latitude: Double, val longitude: Double, val now: Reading, val forecast: List<Reading>, val timezone: Long)

    private val places = CopyOnWriteArrayList<Place>()

    /** The operator's side: the weather of the place [name] at [latitude], [longitude]. */
    fun give(name: String, latitude: Double, longitude: Double, now: Reading, forecast: List<Reading>, timezone: Long = 0) {
        places.add(Place(places.size + 1L, name, latitude, longitude, now, forecast, timezone))
    }

    /** The answer to a weather request, or null for a path of another service. */
    fun answer(path: String, url: HttpUrl): MockResponse? {
        if (path != "/data/2.5/weather" && path != "/data/2.5/forecast") return null
        val latitude = url.queryParameter("lat")!!.toDouble()
        val longitude = url.queryParameter("lon")!!.toDouble()
        val place = places.minByOrNull { distance(latitude, longitude, it.latitude, it.longitude) }
            ?: return MockResponse().setResponseCode(404).setBody("""{"cod":"404","message":"no weather here"}""")
        val body = if (path.endsWith("/weather")) {
            // The current weather names the position asked for, as the app keeps it by that position.
            reading(place.now).apply {
                add("coord", coord(latitude, longitude)); addProperty("id", place.id); addProperty("name", place.name)
            }
        } else JsonObject().apply {
            addProperty("cod", "200")
            addProperty("cnt", place.forecast.size)
            add("list", JsonArray().apply { place.forecast.forEach { add(reading(it)) } })
            add("city", JsonObject().apply {
                addProperty("id", place.id); addProperty("name", place.name)
                add("coord", coord(place.latitude, place.longitude)); addProperty("timezone", place.timezone)
            })
        }
        return MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString())
    }

    private fun reading(reading: Reading) = JsonObject().apply {
        addProperty("dt", reading.time)
        add("main", JsonObject().apply {
            addProperty("temp", reading.temperature); addProperty("pressure", reading.pressure); addProperty("humidity", reading.humidity)
        })
        add("weather", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("id", reading.conditionId); addProperty("description", reading.description); addProperty("icon", reading.icon)
            })
        })
        add("wind", JsonObject().apply { addProperty("speed", reading.windSpeed); addProperty("deg", reading.windDegrees) })
    }

    private fun coord(latitude: Double, longitude: Double) = JsonObject().apply {
        addProperty("lat", latitude); addProperty("lon", longitude)
    }

    /** The great-circle distance in metres. */
    private fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val a = sin(Math.toRadians(lat2 - lat1) / 2).pow(2) +
            cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(Math.toRadians(lon2 - lon1) / 2).pow(2)
        return 2 * 6371000 * asin(sqrt(a))
    }
}
