/*
 * One condition entry from the weather list: a numeric id, a group taken from the main key, a
 * description and an icon string, each empty or zero when its key is missing. The group stays
 * private and is read only by equals, hashCode and toString, which compare and hash all four
 * fields.
 */
package app.weather.model

import com.google.gson.annotations.SerializedName

class WeatherCondition2(
    @SerializedName("id") val conditionId: Long = 0,
    @SerializedName("main") private val group: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("icon") val icon: String = ""
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeatherCondition2) return false

        if (conditionId != other.conditionId) return false
        if (group != other.group) return false
        if (description != other.description) return false
        if (icon != other.icon) return false

        return true
    }

    override fun hashCode(): Int {
        var result = conditionId.hashCode()
        result = 31 * result + group.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + icon.hashCode()
        return result
    }

    override fun toString(): String {
        return "Weather(id=$conditionId, main=$group, description=$description, icon=$icon)"
    }
}
