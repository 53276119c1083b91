/*
 * Realm object grouping temperature, pressure and integer humidity, linked from CurrentWeather and
 * Weather.
 */
package com.gardavio.artos.milchat.data.db.entity.map.weather

import io.realm.RealmObject

open class MainWeatherValues(
    var temperature: Double = 0.0,
    var pressure: Double = 0.0,
    var humidity: Int = 0
) : RealmObject()
