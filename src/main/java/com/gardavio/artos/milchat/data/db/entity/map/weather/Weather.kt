/*
 * One forecast entry: a time value plus linked measurement, condition and wind objects, each
 * defaulting to a fresh instance.
 */
package com.gardavio.artos.milchat.data.db.entity.map.weather

import io.realm.RealmObject

open class Weather(
        var time: Long = 0,
        var mainValues: MainWeatherValues = MainWeatherValues(),
        var weatherCondition: WeatherCondition = WeatherCondition(),
        var wind: Wind = Wind()
) : RealmObject()
