/*
 * Copies a chat-message CydaZoObject into an ObjectFilePortedDto field by field. Its updated and
 * created times become the relevanceAt and detectionAt strings in ObjectFilePortedDto.DATE_FORMAT.
 * authorId is always left null.
 */
package com.gardavio.artos.milchat.model.mapper

import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.model.map.layer.port.ObjectFilePortedDto

class CydaZoObjectToObjectFilePortedDtoMapper {

    fun map(cydaZoObject: CoveredMessage.CydaZoObject): ObjectFilePortedDto {
        return ObjectFilePortedDto(
            title = cydaZoObject.title,
            notes = cydaZoObject.notes,
            radius = cydaZoObject.radius,
            authorId = null,
            sidc = cydaZoObject.symbolId,
            latitude = cydaZoObject.geoPoint.latitude,
            longitude = cydaZoObject.geoPoint.longitude,
            altitude = cydaZoObject.geoPoint.altitude,
            relevanceAt = cydaZoObject.updatedDateTime.toString(ObjectFilePortedDto.DATE_FORMAT),
            detectionAt = cydaZoObject.createdDateTime.toString(ObjectFilePortedDto.DATE_FORMAT),
        )
    }
}
