/*
 * Maps object data between the stored CydazoTarget, the portable object-file DTO and the backup
 * proto's CydaZoObject. Dates travel as DateTime values on the entity, as DATE_FORMAT strings in
 * the DTO and as seconds in the proto. The entity-to-DTO and proto-to-DTO directions both produce
 * strings that the DTO-to-entity direction parses back with TimeFormatter.
 */
package com.gardavio.artos.milchat.data.mapper.dto.map.`object`.port

import app.analytics2.TimeFormatter

import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import com.gardavio.artos.milchat.data.db.entity.map.`object`.ObjectLocation
import com.gardavio.artos.milchat.model.map.layer.port.ObjectFilePortedDto

import org.joda.time.DateTime

import trident.milchat.backup.proto.Backup

class ObjectFilePortedDtoMapper {

    /**
     * Unlike the chat-object mapper, this direction carries the author through as creatorId.
     * Update time becomes relevanceAt and creation time becomes detectionAt.
     */
    fun map(target: CydazoTarget): ObjectFilePortedDto? =
        ObjectFilePortedDto(
                title = target.title,
                notes = target.notes,
                radius = target.radius,
                creatorId = target.authorId,
                sidc = target.symbolId,
                latitude = target.location.latitude,
                longitude = target.location.longitude,
                altitude = target.location.altitude,
                relevanceAt = target.updatedDateTime.toString(ObjectFilePortedDto.DATE_FORMAT),
                detectionAt = target.createdDateTime.toString(ObjectFilePortedDto.DATE_FORMAT)
        )

    /**
     * This is the only direction here that reads text dates, so it is where a malformed date
     * string in the DTO gets handled.
     */
    fun map(objectDto: ObjectFilePortedDto): CydazoTarget =
        CydazoTarget().also { entity ->
            entity.title = objectDto.title
            // A missing note becomes an empty string and a missing radius becomes 0, so the entity
            // never receives null for either field.
            entity.notes = objectDto.notes ?: ""
            entity.radius = objectDto.radius ?: 0
            entity.symbolId = objectDto.sidc
            // If the string cannot be parsed, the setter is skipped and the entity keeps its
            // default update time rather than failing the whole import.
            val relevanceDateTime = TimeFormatter.parseDateTime(objectDto.relevanceAt)
            if (relevanceDateTime != null) {
                entity.setDateTimeUpdate(relevanceDateTime)
            }
            // The same fallback applies to the creation time: an unparsable detectionAt leaves it
            // at the entity's default.
            val detectionDateTime = TimeFormatter.parseDateTime(objectDto.detectionAt)
            if (detectionDateTime != null) {
                entity.setDateTimeCreated(detectionDateTime)
            }
            // Coordinates are passed by position as latitude, longitude, altitude.
            entity.location = ObjectLocation(objectDto.latitude, objectDto.longitude, objectDto.altitude)
        }

    // proto dates are in seconds
    fun map(proto: Backup.CydaZoObject): ObjectFilePortedDto? =
        ObjectFilePortedDto(
            title = proto.title,
            notes = proto.notes,
            radius = proto.radius,
            creatorId = proto.creatorId,
            sidc = proto.symbolId,
            latitude = proto.geoPoint.latitude,
            longitude = proto.geoPoint.longitude,
            altitude = proto.geoPoint.altitude,
            relevanceAt = DateTime(proto.updateDate * 1000L).toString(ObjectFilePortedDto.DATE_FORMAT),
            detectionAt = DateTime(proto.createDate * 1000L).toString(ObjectFilePortedDto.DATE_FORMAT)
        )
}
