/*
 * Converts a Kropyva export into a LayerFilePortedDto named after its scene. The public map
 * returns null when there is no scene. Otherwise each scene item goes through the private
 * overload, which drops items without a position and resolves their symbol.
 */
package com.gardavio.artos.milchat.data.mapper.dto.map.layer.port

import com.gardavio.artos.milchat.model.map.layer.port.KropyvaDto
import com.gardavio.artos.milchat.model.map.layer.port.LayerFilePortedDto
import com.gardavio.artos.milchat.model.map.layer.port.ObjectFilePortedDto
import com.gardavio.artos.milchat.model.map.layer.port.SceneItemDto
import com.gardavio.artos.milchat.model.map.`object`.MilSymbol
import org.joda.time.DateTime

class KropyvaDtoToLayerFilePortedDtoMapper(
    private val defaultTitle: String,
    private val defaultSidc: String
) {

    fun map(kropyvaDto: KropyvaDto): LayerFilePortedDto? {
        return kropyvaDto.scene?.let { scene ->
            LayerFilePortedDto(
                title = scene.name,
                description = null,
                creatorId = null,
                objects = scene.items?.mapNotNull {
                    // Items the overload rejects are dropped; a null item list yields an empty
                    // object list rather than null.
                    map(it)
                } ?: emptyList()
            )
        }
    }

    private fun map(dto: SceneItemDto): ObjectFilePortedDto? {
        // A null position makes this whole expression null, which returns null and skips the item.
        val sidc = dto.position?.let {
            if (dto.iconId != null) {
                MilSymbol.getMil2525DSymbol(
                    dto.iconId.replace(
                        "!",
                        ""
                    )
                )?.id ?: defaultSidc
            } else {
                defaultSidc
            }
        } ?: return null

        return ObjectFilePortedDto(
            title = dto.name ?: defaultTitle,
            notes = null,
            null,
            null,
            sidc = sidc,
            latitude = dto.position.latitude,
            longitude = dto.position.longitude,
            altitude = dto.position.altitude,
            detectionAt = DateTime(dto.creationDate).toString(ObjectFilePortedDto.DATE_FORMAT)
        )
    }

}
