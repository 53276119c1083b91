package app.weather.model2

import app.weather.model.Coord
import com.google.gson.annotations.SerializedName

// Информация о городе
data class City (
    // Идентификатор города
    @SerializedName("id") val id: Long = 0,
    // Название города
    @SerializedName("name") val name: String = "",
    // Координаты
    @SerializedName("coord") val coord: Coord = Coord(),
    // Код страны
    @SerializedName("country") val country: String = "",
    // Население
    @SerializedName("population") val population: Long = 0,
    // Сдвиг времени
    @SerializedName("timezone") val timeShift: Long = 0
)
