/*
 * Longitude and latitude parsed by Gson from lon and lat, each 0.0 when its key is missing. equals
 * compares with Double.compareTo, which agrees with Double.hashCode. For example, lon 0.0 and lat
 * 0.0 hash to 31 * 0 + 0 = 0.
 */
package app.weather.model

import com.google.gson.annotations.SerializedName

class Coord(
    @SerializedName("lon") val lon: Double = 0.0,
    @SerializedName("lat") val lat: Double = 0.0
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Coord) return false

        if (lon.compareTo(other.lon) != 0) return false
        if (lat.compareTo(other.lat) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = lon.hashCode()
        result = 31 * result + lat.hashCode()
        return result
    }

    override fun toString(): String {
        return "Coord(lon=$lon, lat=$lat)"
    }

}
