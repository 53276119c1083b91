package app.weather

import app.weather.model.CurrentWeather2
import app.weather.model2.ThreeHourForecast
import io.reactivex.Single
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The weather API client: current weather and the five-day forecast in three-hour steps for a
 * position, with the key, units and language of the last configure call.
 */
class WeatherService(baseUrl: String = server) {

    companion object {
        /**
         * The weather API's server, ending in a slash (the start runner and the map tests point it at
         * the server replacement on this machine).
         */
        @JvmStatic
        var server = "https://api.openweathermap.org/"
    }

    private interface WeatherApi {
        @GET("data/2.5/weather")
        fun currentWeather(@Query("lat") lat: Double, @Query("lon") lon: Double, @Query("appid") apiKey: String,
                           @Query("units") units: String, @Query("lang") language: String): Single<Response<CurrentWeather2>>

        @GET("data/2.5/forecast")
        fun forecast(@Query("lat") lat: Double, @Query("lon") lon: Double, @Query("appid") apiKey: String,
                     @Query("units") units: String, @Query("lang") language: String): Single<Response<ThreeHourForecast>>
    }

    private val api = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(WeatherApi::class.java)

    private var config = WeatherConfig.Builder().build()

    fun configure(config: WeatherConfig) {
        this.config = config
    }

    fun getCurrentWeather(lat: Double, lon: Double): Single<Response<CurrentWeather2>> =
        api.currentWeather(lat, lon, config.apiKey, config.units.query, config.language.query)

    fun getForecast(lat: Double, lon: Double): Single<Response<ThreeHourForecast>> =
        api.forecast(lat, lon, config.apiKey, config.units.query, config.language.query)
}
