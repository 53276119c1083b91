/*
 * Gson model of the sys block: a numeric message, a country string, sunrise and sunset as Long
 * values, and a pod string. Each field is private and defaults to empty or zero, so only equals,
 * hashCode and toString read these values.
 */
package app.weather.model

import com.google.gson.annotations.SerializedName

class SystemInfo(
    @SerializedName("message") private val message: Double = 0.0,
    @SerializedName("country") private val country: String = "",
    @SerializedName("sunrise") private val sunrise: Long = 0,
    @SerializedName("sunset") private val sunset: Long = 0,
    @SerializedName("pod") private val pod: String = ""
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SystemInfo) return false

        // The Double field is compared with compareTo; the Long and String fields are compared by
        // value.
        if (message.compareTo(other.message) != 0) return false
        if (country != other.country) return false
        if (sunrise != other.sunrise) return false
        if (sunset != other.sunset) return false
        if (pod != other.pod) return false

        return true
    }

    override fun hashCode(): Int {
        var result = message.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + sunrise.hashCode()
        result = 31 * result + sunset.hashCode()
        result = 31 * result + pod.hashCode()
        return result
    }

    override fun toString(): String {
        return "Sys(message=$message, country=$country, sunrise=$sunrise, sunset=$sunset, pod=$pod)"
    }
}
