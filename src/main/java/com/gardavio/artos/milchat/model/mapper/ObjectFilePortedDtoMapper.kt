/*
 * Moves objects between the map CydazoTarget, the file-port ObjectFilePortedDto and the protobuf
 * backup object. Targets and DTOs convert both ways, with dates carried as strings in
 * ObjectFilePortedDto.DATE_FORMAT. Backup objects convert only into DTOs.
 */
package com.gardavio.artos.milchat.model.mapper

import com.gardavio.artos.milchat.model.map.layer.port.ObjectFilePortedDto
import com.gardavio.artos.milchat.model.map.`object`.CydazoTarget
import com.gardavio.artos.milchat.model.map.`object`.ObjectLocation
import com.gardavio.artos.milchat.util.DateTimeParser
import org.joda.time.DateTime
import trident.milchat.backup.proto.Backup

class ObjectFilePortedDtoMapper {

    /**
     * Copies authorId together with the content fields. The updated and created times become
     * relevanceAt and detectionAt respectively.
     */
    fun map(target: CydazoTarget): ObjectFilePortedDto {
        return ObjectFilePortedDto(
            title = target.title,
            notes = target.notes,
            radius = target.radius,
            authorId = target.authorId,
            sidc = target.symbolId,
            latitude = target.location.latitude,
            longitude = target.location.longitude,
            altitude = target.location.altitude,
            relevanceAt = target.updatedDateTime.toString(ObjectFilePortedDto.DATE_FORMAT),
            detectionAt = target.createdDateTime.toString(ObjectFilePortedDto.DATE_FORMAT),
        )
    }

    /**
     * Starts from a default CydazoTarget. Null notes become an empty string and a null radius
     * becomes 0. When DateTimeParser returns null for a date, that setter is skipped and the
     * target keeps its default time, so a bad date never fails the mapping.
     */
    fun map(objectDto: ObjectFilePortedDto): CydazoTarget {
        return CydazoTarget().also { target ->
            target.title = objectDto.title
            target.notes = objectDto.notes ?: ""
            target.radius = objectDto.radius ?: 0
            target.symbolId = objectDto.sidc
            DateTimeParser.parseDateTime(objectDto.relevanceAt)?.let { target.setDateTimeUpdate(it) }
            DateTimeParser.parseDateTime(objectDto.detectionAt)?.let { target.setDateTimeCreated(it) }
            target.location = ObjectLocation(
                latitude = objectDto.latitude,
                longitude = objectDto.longitude,
                altitude = objectDto.altitude,
            )
        }
    }

    /**
     * The backup's updateDate and createDate are multiplied by 1000 before reaching DateTime, so
     * they are read as seconds. For example, 90 becomes 90000 milliseconds. Formatting uses the
     * default time zone of DateTime.
     */
    fun map(proto: Backup.CydaZoObject): ObjectFilePortedDto {
        return ObjectFilePortedDto(
            title = proto.title,
            notes = proto.notes,
            radius = proto.radius,
            authorId = proto.creatorId,
            sidc = proto.symbolId,
            latitude = proto.geoPoint.latitude,
            longitude = proto.geoPoint.longitude,
            altitude = proto.geoPoint.altitude,
            relevanceAt = DateTime(proto.updateDate * 1000)
                .toString(ObjectFilePortedDto.DATE_FORMAT),
            detectionAt = DateTime(proto.createDate * 1000)
                .toString(ObjectFilePortedDto.DATE_FORMAT),
        )
    }
}
