/*
 * Gson-mapped cloudiness read from the "all" key, defaulting to 0.0 when the key is absent.
 * Equality uses Double.compareTo, so NaN equals NaN and 0.0 differs from -0.0, which matches
 * Double.hashCode.
 */
package app.weather.model

import com.google.gson.annotations.SerializedName

class Clouds(@SerializedName("all") private val cloudiness: Double = 0.0) {
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Clouds) return false
        
        if (cloudiness.compareTo(other.cloudiness) != 0) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        return cloudiness.hashCode()
    }
    
    override fun toString(): String {
        return "Clouds(all=$cloudiness)"
    }
    
}
