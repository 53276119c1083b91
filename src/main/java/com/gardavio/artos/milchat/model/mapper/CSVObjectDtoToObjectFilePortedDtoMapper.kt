/*
 * Converts one CSV row into an ObjectFilePortedDto and fills any gaps from the defaults given to
 * the constructor. The quantity is appended to the title. The symbol code is kept only if
 * MilSymbol resolves it, and otherwise defaultSidc is used. A missing observation time becomes the
 * current time.
 */
package com.gardavio.artos.milchat.model.mapper

import com.gardavio.artos.milchat.model.map.layer.port.CSVObjectDto
import com.gardavio.artos.milchat.model.map.layer.port.ObjectFilePortedDto
import com.gardavio.artos.milchat.model.map.`object`.MilSymbol
import org.joda.time.DateTime

class CSVObjectDtoToObjectFilePortedDtoMapper(
    private val defaultTitle: String,
    private val defaultSidc: String,
) {

    fun map(csv: CSVObjectDto): ObjectFilePortedDto {
        return ObjectFilePortedDto(
            title = (csv.name ?: defaultTitle)
                .let { baseTitle ->
                    val quantity = csv.quantity
                    // Example: name "Tank" with quantity 3 gives "Tank 3". With no name, the base
                    // is defaultTitle, giving "<defaultTitle> 3". With no quantity, the base title
                    // is used alone.
                    if (quantity != null) {
                        "$baseTitle $quantity"
                    } else {
                        baseTitle
                    }
                },
            notes = csv.staffComments,
            radius = null,
            authorId = null,
            sidc = csv.sidc
                ?.let { MilSymbol.getMil2525DSymbol(it)?.id }
                ?: defaultSidc,
            latitude = csv.latitude,
            longitude = csv.longitude,
            altitude = 0.0,
            detectionAt = (csv.observationDateTime ?: DateTime.now()).toString(ObjectFilePortedDto.DATE_FORMAT),
        )
    }
}
