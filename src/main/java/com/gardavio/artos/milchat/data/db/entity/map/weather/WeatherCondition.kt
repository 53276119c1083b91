/*
 * Realm object holding a condition code, a description and an icon string.
 */
package com.gardavio.artos.milchat.data.db.entity.map.weather

import com.gardavio.artos.milchat.model.map.weather.WeatherState

import io.realm.RealmObject

open class WeatherCondition(var code: Int = 800,
       var description: String = "clear sky",
       var icon: String = "01d") : RealmObject() {

       /**
        * Has no backing field, so Realm does not store it; it is recomputed from icon on each
        * read.
        */
       val state: WeatherState
              get() = WeatherState[icon]
}
