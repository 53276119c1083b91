/*
 * Carries one map object both as Gson JSON under fixed keys and as an Android Parcelable. When a
 * caller omits relevanceAt or detectionAt, each is filled with the moment of construction,
 * rendered as text by DATE_FORMAT.
 */
package com.gardavio.artos.milchat.model.map.layer.port

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat

@Parcelize
data class ObjectFilePortedDto(
  @SerializedName("title") val title: String,
  @SerializedName("notes") val notes: String?,
  @SerializedName("radius") val radius: Int?,
  @SerializedName("creatorId") val creatorId: String?,
  @SerializedName("sidc") val sidc: String,
  @SerializedName("latitude") val latitude: Double,
  @SerializedName("longitude") val longitude: Double,
  @SerializedName("altitude") val altitude: Double,
  @SerializedName("relevanceAt") val relevanceAt: String =
    DateTime.now().toString(DATE_FORMAT),
  @SerializedName("detectionAt") val detectionAt: String =
    DateTime.now().toString(DATE_FORMAT)
) : Parcelable {
  companion object {
    @JvmField val DATE_FORMAT: DateTimeFormatter = ISODateTimeFormat.dateTimeNoMillis()
  }
}
