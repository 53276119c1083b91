/*
 * Rebuilds a LayerFilePortedDto from a backup proto layer, the reverse direction of
 * LayerFrameMapper.
 */
package com.gardavio.artos.milchat.data.mapper.dto.map.layer.port

import com.gardavio.artos.milchat.data.mapper.dto.map.`object`.port.ObjectFilePortedDtoMapper
import com.gardavio.artos.milchat.model.map.layer.port.LayerFilePortedDto
import trident.milchat.backup.proto.Backup

class LayerFilePortedDtoMapper(
    private val objectMapper: ObjectFilePortedDtoMapper = ObjectFilePortedDtoMapper()
) {

    fun mapFromProto(layer: Backup.Layer): LayerFilePortedDto {
        // Objects for which the object mapper returns null are left out.
        val objects = layer.cydaZoObjectsList.mapNotNull { objectMapper.map(it) }

        return LayerFilePortedDto(
            title = layer.title,
            objects = objects,
            description = layer.description.ifBlank { null },
            creatorId = layer.creatorId
        )
    }

}
