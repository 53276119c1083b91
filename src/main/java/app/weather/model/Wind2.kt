/*
 * Wind speed and direction that Gson reads from speed and deg, each defaulting to 0.0. Equality
 * uses Double.compareTo on each field, so NaN values match, and equal objects get the same hash
 * code built from both fields.
 */
package app.weather.model

import com.google.gson.annotations.SerializedName

class Wind2(
    @SerializedName("speed") val speed: Double = 0.0,
    @SerializedName("deg") val degrees: Double = 0.0
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Wind2) return false

        if (speed.compareTo(other.speed) != 0) return false
        if (degrees.compareTo(other.degrees) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = speed.hashCode()
        result = 31 * result + degrees.hashCode()
        return result
    }

    override fun toString(): String {
        return "Wind(speed=$speed, deg=$degrees)"
    }

}
