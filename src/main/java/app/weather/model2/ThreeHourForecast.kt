package app.weather.model2

import com.google.gson.annotations.SerializedName

// Трёхчасовой прогноз
data class ThreeHourForecast (
    // Код ответа
    @SerializedName("cod") val cod: String = "",
    // Вспомогательный параметр
    @SerializedName("message") val message: Double = 0.0,
    // Количество прогнозов
    @SerializedName("cnt") val cnt: Int = 0,
    // Список прогнозов
    @SerializedName("list") val weather: List<ThreeHourWeather> = emptyList(),
    // Информация о городе
    @SerializedName("city") val city: City = City()
)
