/*
 * Converts in both directions between the chat-message CydaZoObject and the map CydazoTarget. The
 * raw dateCreate and dateUpdate values are passed through without conversion. Coordinates are
 * rebuilt into a new location object on each side.
 */
package com.gardavio.artos.milchat.model.mapper

import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.model.map.`object`.CydazoTarget
import com.gardavio.artos.milchat.model.map.`object`.ObjectLocation

class CydazoTargetToCydaZoObjectMapper {

    /**
     * Starts from a default CydazoTarget, so fields not assigned below keep their defaults.
     * dateUpdate and dateCreate are copied unchanged.
     */
    fun map(cydaZoObject: CoveredMessage.CydaZoObject): CydazoTarget {
        return CydazoTarget().also { target ->
            target.notes = cydaZoObject.notes
            target.radius = cydaZoObject.radius
            target.symbolId = cydaZoObject.symbolId
            target.title = cydaZoObject.title
            target.updateTimeMillis = cydaZoObject.dateUpdate
            target.createTimeMillis = cydaZoObject.dateCreate
            // The whole location is replaced, so latitude, longitude and altitude all come from
            // geoPoint and nothing from the default target's location remains.
            target.location = ObjectLocation(
                latitude = cydaZoObject.geoPoint.latitude,
                longitude = cydaZoObject.geoPoint.longitude,
                altitude = cydaZoObject.geoPoint.altitude,
            )
            target.radius = cydaZoObject.radius
        }
    }

    /**
     * Both createId fields are set to empty strings, so the resulting message carries no
     * identifier from the target. Only symbol, title, notes, times, coordinates and radius are
     * copied across.
     */
    fun map(target: CydazoTarget): CoveredMessage.CydaZoObject {
        return CoveredMessage.CydaZoObject(
            createId = "",
            symbolId = target.symbolId,
            title = target.title,
            notes = target.notes,
            dateCreate = target.createTimeMillis,
            dateUpdate = target.updateTimeMillis,
            geoPoint = CoveredMessage.GeoPoint(
                createId = "",
                latitude = target.location.latitude,
                longitude = target.location.longitude,
                altitude = target.location.altitude,
            ),
            radius = target.radius,
        )
    }
}
