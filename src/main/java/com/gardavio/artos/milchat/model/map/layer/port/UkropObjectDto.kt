/*
 * Holds one map object for Gson, mapping Kotlin names to JSON keys such as notes to "note" and
 * detectionAt to "createdAt". Both timestamp fields are text, and each defaults to the time the
 * instance is built, formatted with DATE_FORMAT.
 */
package com.gardavio.artos.milchat.model.map.layer.port

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

data class UkropObjectDto(
    @SerializedName("title")
    val title: String,
    @SerializedName("note")
    val notes: String?,
    @SerializedName("sidc")
    val sidc: String,
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("altitude")
    val altitude: Double,
    @SerializedName("relevanceAt")
    val relevanceAt: String? = DateTime.now().toString(DATE_FORMAT),
    @SerializedName("createdAt")
    val detectionAt: String? = DateTime.now().toString(DATE_FORMAT),
    @SerializedName("creator")
    val creator: String
) {
    companion object {
        /**
         * ZZ prints the zone offset with a colon, so a value looks like "2020-01-01
         * 10:00:00+02:00".
         */
        @JvmField
        val DATE_FORMAT: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ssZZ")
    }
}
