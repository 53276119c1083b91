/*
 * Keeps one searched location as a Realm record with its title, coordinates, time and coordinate
 * format.
 */
package com.gardavio.artos.milchat.data.db.entity.map.common

import app.analytics2.TimeFormatter as DateFormatter
import io.realm.RealmObject
import org.joda.time.DateTime

open class SearchHistoryRecordEntity(
    var title: String = "",
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var date: Long = DateTime.now().millis,
    var type: String = "WGS84D"
) :
    RealmObject() {

    /**
     * Passes the millisecond date as a decimal string to DateFormatter.parseDateTime and throws if
     * that returns null.
     */
    val dateTime: DateTime
        get() = DateFormatter.parseDateTime(date.toString())!!

    companion object {
        const val HISTORY_RECORD_TYPE = "type"
    }
}
