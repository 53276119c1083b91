package app.weather.model2

import app.weather.model.Clouds
import app.weather.model.MainMetrics
import app.weather.model.SystemInfo
import app.weather.model.WeatherCondition2
import app.weather.model.Wind2
import com.google.gson.annotations.SerializedName

// Информация о прогнозе
data class ThreeHourWeather (
    // Время
    @SerializedName("dt") val dt: Long = 0,
    // Основные показатели
    @SerializedName("main") val main: MainMetrics = MainMetrics(),
    // Информация о погоде
    @SerializedName("weather") val weather: List<WeatherCondition2> = emptyList(),
    // Информация о облаках
    @SerializedName("clouds") val clouds: Clouds = Clouds(),
    // Информация о ветре
    @SerializedName("wind") val wind: Wind2 = Wind2(),
    // Системная информация
    @SerializedName("sys") val sys: SystemInfo = SystemInfo(),
    // Время в текстовом виде
    @SerializedName("dt_text") val dtText: String = ""
)
