/*
 * Persists a Realm forecast for one coordinate pair and city id as a list of timed Weather
 * entries.
 */
package com.gardavio.artos.milchat.data.db.entity.map.weather

import io.realm.RealmList
import io.realm.RealmObject

import org.joda.time.DateTime

open class Forecast(
        var latitude: Double = 0.0,
        var longitude: Double = 0.0,
        var updateTime: Long = DateTime.now().millis,
        var cityId: Long = 0L,
        var weatherForecast: RealmList<Weather> = RealmList()
) : RealmObject() {

    companion object {
        /**
         * These are string copies of the property names, so renaming a property means updating
         * them too.
         */
        const val WEATHER_FORECAST = "weatherForecast"
        const val LATITUDE = "latitude"
        const val LONGOTUDE = "longitude"
        const val UPDATE_TIME = "updateTime"
    }
}
