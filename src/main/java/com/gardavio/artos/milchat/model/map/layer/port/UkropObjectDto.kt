package com.gardavio.artos.milchat.model.map.layer.port

import c4.c_2
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * Both timestamps default to the current time when the caller omits them, formatted with
 * DATE_FORMAT, for example "2020-01-01 12:00:00+02:00".
 */
data class UkropObjectDto(
    @c_2("title")
    val title: String,
    @c_2("note")
    val notes: String?,
    @c_2("sidc")
    val sidc: String,
    @c_2("latitude")
    val latitude: Double,
    @c_2("longitude")
    val longitude: Double,
    @c_2("altitude")
    val altitude: Double,
    @c_2("relevanceAt")
    val relevanceAt: String? = DateTime.now().toString(DATE_FORMAT),
    @c_2("createdAt")
    val detectionAt: String? = DateTime.now().toString(DATE_FORMAT),
    @c_2("creator")
    val creator: String
) {
    companion object {
        /**
         * Exposed as a static field so Java callers can read DATE_FORMAT directly.
         */
        @JvmField
        val DATE_FORMAT: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ssZZ")
    }
}
