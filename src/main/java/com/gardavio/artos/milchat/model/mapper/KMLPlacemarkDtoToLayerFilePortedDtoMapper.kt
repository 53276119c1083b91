/*
 * Converts a KML placemark into an ObjectFilePortedDto and substitutes the constructor defaults
 * for a missing name or symbol code. The sidc is used as given, without a MilSymbol lookup.
 * Altitude is fixed at zero, and detectionAt is not passed, so it keeps the DTO's default.
 */
package com.gardavio.artos.milchat.model.mapper

import com.gardavio.artos.milchat.model.map.layer.port.KMLPlacemarkDto
import com.gardavio.artos.milchat.model.map.layer.port.ObjectFilePortedDto

class KMLPlacemarkDtoToLayerFilePortedDtoMapper(
    private val defaultTitle: String,
    private val defaultSidc: String,
) {

    fun map(dto: KMLPlacemarkDto): ObjectFilePortedDto {
        return ObjectFilePortedDto(
            title = dto.name ?: defaultTitle,
            notes = dto.description,
            radius = null,
            authorId = null,
            sidc = dto.sidc ?: defaultSidc,
            latitude = dto.latitude,
            longitude = dto.longitude,
            altitude = 0.0,
        )
    }
}
