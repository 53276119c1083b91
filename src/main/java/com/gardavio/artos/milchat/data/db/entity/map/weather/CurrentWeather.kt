/*
 * Persists current weather for one coordinate pair in Realm, linking condition, measurement and
 * wind objects.
 */
package com.gardavio.artos.milchat.data.db.entity.map.weather

import io.realm.RealmObject

import org.joda.time.DateTime

open class CurrentWeather(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var updateTime: Long = DateTime.now().millis,
    var weatherCondition: WeatherCondition = WeatherCondition(),
    var mainValues: MainWeatherValues = MainWeatherValues(),
    var wind: Wind = Wind()
) : RealmObject() {

    companion object {
        const val UPDATE_TIME = "updateTime"
    }
}
