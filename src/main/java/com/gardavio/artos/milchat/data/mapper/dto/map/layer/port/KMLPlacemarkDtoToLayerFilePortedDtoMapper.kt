/*
 * Maps one KML placemark to an ObjectFilePortedDto, using the default title and sidc when missing
 * and fixing altitude at 0. The sidc is passed through without a MilSymbol lookup, and detectionAt
 * takes the constructor default.
 */
package com.gardavio.artos.milchat.data.mapper.dto.map.layer.port

import com.gardavio.artos.milchat.model.map.layer.port.KMLPlacemarkDto
import com.gardavio.artos.milchat.model.map.layer.port.ObjectFilePortedDto

class KMLPlacemarkDtoToLayerFilePortedDtoMapper(
    private val defaultTitle: String,
    private val defaultSidc: String
) {

    fun map(dto: KMLPlacemarkDto): ObjectFilePortedDto {
        return ObjectFilePortedDto(
            title = dto.name ?: defaultTitle,
            notes = dto.description,
            null,
            null,
            sidc = dto.sidc ?: defaultSidc,
            latitude = dto.latitude,
            longitude = dto.longitude,
            altitude = 0.0
        )
    }

}
