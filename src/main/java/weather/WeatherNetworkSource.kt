/*
 * Fetches forecasts and current weather from a remote weather service, turns the response bodies
 * into database entities and saves them through WeatherCache. Requests run on the IO scheduler,
 * while mapping and saving run on the Android main thread. Each fetch method returns the
 * subscription's Disposable so the caller can cancel it. The data itself reaches callers only
 * through the cache, and errors are printed to the stack trace.
 */
package weather

import app.geo.GeolocationPoint
import app.weather.model.CurrentWeather2
import app.weather.WeatherService
import app.weather.model2.ThreeHourForecast
import com.gardavio.artos.milchat.data.db.entity.map.weather.CurrentWeather
import com.gardavio.artos.milchat.data.db.entity.map.weather.Forecast
import com.gardavio.artos.milchat.data.db.entity.map.weather.MainWeatherValues
import com.gardavio.artos.milchat.data.db.entity.map.weather.Weather
import com.gardavio.artos.milchat.data.db.entity.map.weather.WeatherCondition
import com.gardavio.artos.milchat.data.db.entity.map.weather.Wind
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import retrofit2.Response
import weather2.WeatherCache

import java.util.concurrent.TimeUnit

class WeatherNetworkSource(private val weatherService: WeatherService) {

    /**
     * Returns the Disposable from subscribe. WeatherRepository adds it to its lifecycle container.
     */
    fun fetchForecast(coordinates: GeolocationPoint) = weatherService
        .getForecast(coordinates.latitude, coordinates.longitude)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map { parseForecastResponse(coordinates, it) }
        .subscribe(this::storeForecast, this::logForecastError)

    /**
     * A response without a body produces no Forecast.
     */
    private fun parseForecastResponse(coordinates: GeolocationPoint, response: Response<ThreeHourForecast>): Forecast? {
        return response.body()?.let { buildForecast(coordinates, it) }
    }

    /**
     * Latitude and longitude come from the requested point, not from the response. updateTime
     * marks when the entry was built.
     */
    private fun buildForecast(coordinates: GeolocationPoint, forecastResponse: ThreeHourForecast): Forecast {
        return Forecast().apply {
            latitude = coordinates.latitude
            longitude = coordinates.longitude
            cityId = forecastResponse.city.id
            updateTime = DateTime.now().millis
            forecastResponse.weather.forEach {
                weatherForecast.add(Weather().apply {
                    // Each entry's time is dt shifted by the city's timeShift. For example, dt
                    // 1000 with timeShift 3600 is stored as 4600.
                    time = it.dt + forecastResponse.city.timeShift
                    mainValues = MainWeatherValues().apply {
                        temperature = it.main.temp
                        pressure = it.main.pressure
                        // toInt narrows humidity to fit the entity field.
                        humidity = it.main.humidity.toInt()
                    }
                    weatherCondition = WeatherCondition().apply {
                        // Only the first condition entry is used. The weather list must be
                        // non-empty, because indexing [0] on an empty list throws.
                        code = it.weather[0].conditionId.toInt()
                        description = it.weather[0].description
                        icon = it.weather[0].icon
                    }
                    wind = Wind().apply {
                        speed = it.wind.speed
                        deg = it.wind.degrees
                    }
                })
            }
        }
    }

    private fun storeForecast(forecast: Forecast?) {
        forecast?.let {
            WeatherCache.saveForecast(it)
        }
    }

    private fun logForecastError(e: Throwable) {
        e.printStackTrace()
    }

    /**
     * Emits once after a three-second delay and then issues a single current-weather request. The
     * parsed entity is saved in doOnNext, so the cache is the only place the result goes.
     */
    fun fetchCurrentWeather(coordinates: GeolocationPoint) = Observable.timer(3, TimeUnit.SECONDS).flatMapSingle {
        weatherService.getCurrentWeather(coordinates.latitude, coordinates.longitude)
    }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { parseCurrentWeatherResponse(it) }
            .doOnNext { storeCurrentWeather(it) }
            .subscribe(this::ignoreCurrentWeather, this::logCurrentWeatherError)

    /**
     * The inner return leaves the whole function with the built entity. With no body, let is
     * skipped and the function returns null.
     */
    private fun parseCurrentWeatherResponse(response: Response<CurrentWeather2>): CurrentWeather? {
        return response.body()?.let {
            return CurrentWeather().apply {
                // Unlike forecasts, the stored position is the coord reported by the service, not
                // the requested point. This position is what WeatherRepository later filters on.
                latitude = it.coord.lat
                longitude = it.coord.lon
                updateTime = DateTime.now().millis
                weatherCondition = WeatherCondition().apply {
                    code = it.weather[0].conditionId.toInt()
                    description = it.weather[0].description
                    icon = it.weather[0].icon
                }
                mainValues = MainWeatherValues().apply {
                    temperature = it.main.temp
                    pressure = it.main.pressure
                    humidity = it.main.humidity.toInt()
                }
                wind = Wind().apply {
                    speed = it.wind.speed
                    deg = it.wind.degrees
                }
            }
        }
    }

    private fun storeCurrentWeather(weather: CurrentWeather?) {
        weather?.let {
            WeatherCache.saveCurrentWeather(it)
        }
    }

    /**
     * The success handler does nothing, because saving already happened in doOnNext.
     */
    private fun ignoreCurrentWeather(weather: CurrentWeather?) {

    }

    private fun logCurrentWeatherError(e: Throwable) {
        e.printStackTrace()
    }

}
