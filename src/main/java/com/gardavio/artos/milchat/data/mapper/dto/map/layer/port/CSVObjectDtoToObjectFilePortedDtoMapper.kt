/*
 * Turns one parsed CSV row into an ObjectFilePortedDto, filling any missing name, symbol or
 * observation time from the constructor defaults or the current time.
 */
package com.gardavio.artos.milchat.data.mapper.dto.map.layer.port

import com.gardavio.artos.milchat.model.map.layer.port.CSVObjectDto
import com.gardavio.artos.milchat.model.map.layer.port.ObjectFilePortedDto
import com.gardavio.artos.milchat.model.map.`object`.MilSymbol
import org.joda.time.DateTime

class CSVObjectDtoToObjectFilePortedDtoMapper(
    private val defaultTitle: String,
    private val defaultSidc: String
) {

    fun map(csv: CSVObjectDto): ObjectFilePortedDto {
        return ObjectFilePortedDto(
            title = (csv.name ?: defaultTitle).let {
                // The quantity is appended after a space, so name "Tank" with quantity 3 gives
                // "Tank 3"; with no quantity the title is unchanged.
                csv.quantity?.let { quantity ->
                    "$it $quantity"
                } ?: it
            },
            notes = csv.staffComments,
            null,
            null,
            sidc = csv.sidc?.let {
                // The code is checked through MilSymbol, and defaultSidc is used when it is absent
                // or not recognised.
                MilSymbol.getMil2525DSymbol(it)?.id
            } ?: defaultSidc,
            latitude = csv.latitude,
            longitude = csv.longitude,
            altitude = 0.0,
            detectionAt = (csv.observationDateTime ?: DateTime.now())
                .toString(ObjectFilePortedDto.DATE_FORMAT)
        )
    }

}
