/*
 * Describes a map object sent in chat, using Gson field names from the annotations and keeping a
 * JSON snapshot. The secondary constructor maps a CoveredMessage.CydaZoObject into it.
 * getWGSLocation returns the stored location or derives one from the grid position.
 */
package com.gardavio.artos.milchat.model.chat.message.content

import app.geo.grid.GridPoint
import com.google.gson.annotations.SerializedName
import com.google.gson.Gson
import com.gardavio.artos.dradanix.model.dto.objects.ObjectPositionDto
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.model.chat.message.LocationDto
import com.gardavio.artos.milchat.model.chat.message.MessageLifeTime

data class CydaZoObjectContentMessage(
    @SerializedName("comment") var comment: String,
    @SerializedName("signId") val symbolId: String,
    @SerializedName("title") val title: String,
    @SerializedName("notes") val notes: String,
    @SerializedName("date_report") val dateReport: String,
    @SerializedName("date_actuate") val dateActuate: String,
    @SerializedName("location") val location: LocationDto?,
    @SerializedName("radius") var radius: Int = 0,
    @SerializedName("position") val position: ObjectPositionDto?,
    @SerializedName("lifeTime") val lifeTime: Long = MessageLifeTime.NEVER.value
) {
    /**
     * Computed once when the object is built, so later changes to the var fields comment or radius
     * do not show up in this string.
     */
    val json: String = Gson().toJson(this)

    /**
     * Position is set to null here, so getWGSLocation returns the location built from geoPoint.
     * Both dates become strings through toString.
     */
    constructor(cydazo: CoveredMessage.CydaZoObject) : this(
        comment = cydazo.comment,
        symbolId = cydazo.symbolId,
        title = cydazo.title,
        notes = cydazo.notes,
        dateReport = cydazo.dateCreate.toString(),
        dateActuate = cydazo.dateUpdate.toString(),
        location = LocationDto(cydazo.geoPoint),
        radius = cydazo.radius,
        position = null,
        lifeTime = cydazo.lifeTime.value
    )

    // Falls back to converting the grid position when no WGS location is set
    fun getWGSLocation(): LocationDto {
        // Requires location or position to be non-null; if both are null, the !! throws.
        return this.location ?: position!!.let {
            // Grid x and y are converted with toInt, and h serves both as the grid height and as
            // the returned altitude.
            val gridPoint = GridPoint(it.x.toInt(), it.y.toInt(), it.h.toDouble())
            val geoPoint = gridPoint.toGeoPoint()
            val location = LocationDto(geoPoint.latitude, geoPoint.longitude, altitude = it.h.toDouble())
            return@let location
        }
    }
}
