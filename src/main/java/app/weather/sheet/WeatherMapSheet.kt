package app.weather.sheet

import javax.inject.Inject
import weather.WeatherRepository

class WeatherMapSheet {

    @Inject
    lateinit var weatherService: WeatherRepository
}
