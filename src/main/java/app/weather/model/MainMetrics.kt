/*
 * Numeric measurements from a weather response, each a Double that Gson maps from its snake_case
 * key and sets to 0.0 when the key is missing. Only temp, pressure and humidity can be read from
 * outside the class.
 */
package app.weather.model

import com.google.gson.annotations.SerializedName

class MainMetrics(
    @SerializedName("temp") val temp: Double = 0.0,
    @SerializedName("pressure") val pressure: Double = 0.0,
    @SerializedName("humidity") val humidity: Double = 0.0,
    @SerializedName("temp_min") private val tempMin: Double = 0.0,
    @SerializedName("temp_max") private val tempMax: Double = 0.0,
    @SerializedName("sea_level") private val seaLevel: Double = 0.0,
    @SerializedName("grnd_level") private val groundLevel: Double = 0.0,
    @SerializedName("temp_kf") private val tempKf: Double = 0.0
) {

    /**
     * Each field is compared with Double.compareTo rather than ==, so two NaN readings count as
     * equal and 0.0 and -0.0 do not; this keeps equals consistent with Double.hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MainMetrics) return false

        if (temp.compareTo(other.temp) != 0) return false
        if (pressure.compareTo(other.pressure) != 0) return false
        if (humidity.compareTo(other.humidity) != 0) return false
        if (tempMin.compareTo(other.tempMin) != 0) return false
        if (tempMax.compareTo(other.tempMax) != 0) return false
        if (seaLevel.compareTo(other.seaLevel) != 0) return false
        if (groundLevel.compareTo(other.groundLevel) != 0) return false
        if (tempKf.compareTo(other.tempKf) != 0) return false

        return true
    }

    /**
     * Combines the eight hashes in constructor order. With all defaults every term is 0, so the
     * result is 0.
     */
    override fun hashCode(): Int {
        var result = temp.hashCode()
        result = 31 * result + pressure.hashCode()
        result = 31 * result + humidity.hashCode()
        result = 31 * result + tempMin.hashCode()
        result = 31 * result + tempMax.hashCode()
        result = 31 * result + seaLevel.hashCode()
        result = 31 * result + groundLevel.hashCode()
        result = 31 * result + tempKf.hashCode()
        return result
    }

    override fun toString(): String {
        return "Main(temp=$temp, pressure=$pressure, humidity=$humidity, tempMin=$tempMin, temMax=$tempMax, seaLevel=$seaLevel, rgndLevel=$groundLevel, tempKf=$tempKf)"
    }
}
