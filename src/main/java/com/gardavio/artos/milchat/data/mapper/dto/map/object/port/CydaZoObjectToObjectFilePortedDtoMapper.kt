/*
 * Turns a chat CydaZoObject into the portable object-file DTO, renaming symbolId to sidc and
 * rendering both timestamps as text in the DTO's own DATE_FORMAT.
 */
package com.gardavio.artos.milchat.data.mapper.dto.map.`object`.port

import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.model.map.layer.port.ObjectFilePortedDto

class CydaZoObjectToObjectFilePortedDtoMapper {

    /**
     * creatorId is always null in this direction. relevanceAt comes from the update time and
     * detectionAt from the creation time.
     */
    fun map(cydaZoObject: CoveredMessage.CydaZoObject): ObjectFilePortedDto =
        ObjectFilePortedDto(
            title = cydaZoObject.title,
            notes = cydaZoObject.notes,
            radius = cydaZoObject.radius,
            creatorId = null,
            sidc = cydaZoObject.symbolId,
            latitude = cydaZoObject.geoPoint.latitude,
            longitude = cydaZoObject.geoPoint.longitude,
            altitude = cydaZoObject.geoPoint.altitude,
            relevanceAt = cydaZoObject.updatedDateTime.toString(ObjectFilePortedDto.DATE_FORMAT),
            detectionAt = cydaZoObject.createdDateTime.toString(ObjectFilePortedDto.DATE_FORMAT)
        )

}
