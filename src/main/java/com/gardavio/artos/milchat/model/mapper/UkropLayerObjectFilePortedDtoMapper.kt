/*
 * Converts Ukrop layer and object exports into LayerFilePortedDto and ObjectFilePortedDto. Object
 * dates are reparsed from UkropObjectDto.DATE_FORMAT into ObjectFilePortedDto.DATE_FORMAT, and the
 * current time fills in a missing one.
 */
package com.gardavio.artos.milchat.model.mapper

import com.gardavio.artos.milchat.model.map.layer.port.LayerFilePortedDto
import com.gardavio.artos.milchat.model.map.layer.port.ObjectFilePortedDto
import com.gardavio.artos.milchat.model.map.layer.port.UkropLayerDto
import com.gardavio.artos.milchat.model.map.layer.port.UkropObjectDto
import org.joda.time.DateTime

class UkropLayerObjectFilePortedDtoMapper {

    /**
     * A null object list stays null in the resulting layer rather than becoming an empty list.
     */
    fun map(ukrop: UkropLayerDto): LayerFilePortedDto {
        return LayerFilePortedDto(
            title = ukrop.title,
            notes = ukrop.description,
            creatorId = null,
            objects = ukrop.objects
                ?.map { map(it) },
        )
    }

    /**
     * Wraps one object in its own layer, titled after the object and containing only that object.
     */
    fun mapToLayer(ukrop: UkropObjectDto): LayerFilePortedDto {
        return LayerFilePortedDto(
            title = ukrop.title,
            notes = null,
            creatorId = null,
            objects = listOf(map(ukrop)),
        )
    }

    /**
     * DateTime.parse throws on a string that does not match UkropObjectDto.DATE_FORMAT, so only a
     * null date falls back to the current time. radius and authorId are always null.
     */
    fun map(target: UkropObjectDto): ObjectFilePortedDto {
        return ObjectFilePortedDto(
            title = target.title,
            notes = target.notes,
            radius = null,
            authorId = null,
            sidc = target.sidc,
            latitude = target.latitude,
            longitude = target.longitude,
            altitude = target.altitude,
            relevanceAt = (target.relevanceAt
                ?.let { DateTime.parse(it, UkropObjectDto.DATE_FORMAT) }
                ?: DateTime.now())
                .toString(ObjectFilePortedDto.DATE_FORMAT),
            detectionAt = (target.detectionAt
                ?.let { DateTime.parse(it, UkropObjectDto.DATE_FORMAT) }
                ?: DateTime.now())
                .toString(ObjectFilePortedDto.DATE_FORMAT),
        )
    }
}
