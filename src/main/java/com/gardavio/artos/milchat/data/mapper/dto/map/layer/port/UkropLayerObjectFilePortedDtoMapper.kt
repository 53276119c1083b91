/*
 * Converts Ukrop layer and object DTOs into ported DTOs. The layer map converts each object with
 * map(UkropObjectDto). mapToLayer wraps a single object in a one-object layer titled after it.
 * Dates are reparsed from UkropObjectDto.DATE_FORMAT into ObjectFilePortedDto.DATE_FORMAT.
 */
package com.gardavio.artos.milchat.data.mapper.dto.map.layer.port

import com.gardavio.artos.milchat.model.map.layer.port.LayerFilePortedDto
import com.gardavio.artos.milchat.model.map.layer.port.ObjectFilePortedDto
import com.gardavio.artos.milchat.model.map.layer.port.UkropLayerDto
import com.gardavio.artos.milchat.model.map.layer.port.UkropObjectDto
import org.joda.time.DateTime

class UkropLayerObjectFilePortedDtoMapper {

    /**
     * A null object list stays null here, unlike the Kropyva mapper, which substitutes an empty
     * list.
     */
    fun map(ukrop: UkropLayerDto): LayerFilePortedDto {
        return LayerFilePortedDto(
            title = ukrop.title,
            description = ukrop.description,
            creatorId = null,
            objects = ukrop.objects?.map { map(it) }
        )
    }

    /**
     * The new layer takes the object's title and has no description or creator.
     */
    fun mapToLayer(ukrop: UkropObjectDto): LayerFilePortedDto {
        return LayerFilePortedDto(
            title = ukrop.title,
            description = null,
            creatorId = null,
            objects = listOf(map(ukrop))
        )
    }

    /**
     * A missing relevanceAt or detectionAt becomes the current time. A string that does not match
     * UkropObjectDto.DATE_FORMAT makes DateTime.parse throw, and nothing here catches it.
     */
    fun map(target: UkropObjectDto): ObjectFilePortedDto {
        return ObjectFilePortedDto(
            title = target.title,
            notes = target.notes,
            null,
            null,
            sidc = target.sidc,
            latitude = target.latitude,
            longitude = target.longitude,
            altitude = target.altitude,
            relevanceAt = target.relevanceAt
                ?.let { DateTime.parse(it, UkropObjectDto.DATE_FORMAT) }
                .let { it ?: DateTime.now() }
                .toString(ObjectFilePortedDto.DATE_FORMAT),
            detectionAt = target.detectionAt
                ?.let { DateTime.parse(it, UkropObjectDto.DATE_FORMAT) }
                .let { it ?: DateTime.now() }
                .toString(ObjectFilePortedDto.DATE_FORMAT)
        )
    }

}
