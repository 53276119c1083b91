/*
 * Converts between the chat message's CydaZoObject and the stored CydazoTarget entity, in both
 * directions. Each direction copies the shared fields one to one, and neither overload depends on
 * the other.
 */
package com.gardavio.artos.milchat.data.mapper.dto.map.`object`

import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import com.gardavio.artos.milchat.data.db.entity.map.`object`.ObjectLocation
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage

class CydazoTargetToCydaZoObjectMapper {

    /**
     * Starts from a fresh CydazoTarget() and assigns only the fields listed here, so any other
     * entity field keeps whatever the no-argument constructor gives it. The message's dateUpdate
     * and dateCreate go straight into the entity's millisecond fields without conversion.
     */
    fun map(cydaZoObject: CoveredMessage.CydaZoObject): CydazoTarget =
        CydazoTarget().also { entity ->
            entity.notes = cydaZoObject.notes
            entity.radius = cydaZoObject.radius
            entity.symbolId = cydaZoObject.symbolId
            entity.title = cydaZoObject.title
            entity.updateTimeMillis = cydaZoObject.dateUpdate
            entity.createTimeMillis = cydaZoObject.dateCreate
            // ObjectLocation takes its arguments by position as latitude, longitude and altitude,
            // so this order must match that of the geoPoint values.
            entity.location = ObjectLocation(
                cydaZoObject.geoPoint.latitude,
                cydaZoObject.geoPoint.longitude,
                cydaZoObject.geoPoint.altitude
            )
            entity.radius = cydaZoObject.radius
        }

    /**
     * Builds a chat object from a stored target. The object's and the point's comments are set
     * to empty strings rather than taken from the target.
     */
    fun map(target: CydazoTarget): CoveredMessage.CydaZoObject =
        CoveredMessage.CydaZoObject(
            comment = "",
            symbolId = target.symbolId,
            title = target.title,
            notes = target.notes,
            dateCreate = target.createTimeMillis,
            dateUpdate = target.updateTimeMillis,
            geoPoint = CoveredMessage.GeoPoint(
                comment = "",
                latitude = target.location.latitude,
                longitude = target.location.longitude,
                altitude = target.location.altitude
            ),
            radius = target.radius
        )

}
