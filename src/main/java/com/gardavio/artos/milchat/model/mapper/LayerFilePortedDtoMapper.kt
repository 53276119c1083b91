/*
 * Rebuilds a layer from a protobuf backup and hands each stored object to
 * ObjectFilePortedDtoMapper. A blank description becomes null notes, because protobuf string
 * fields read as empty rather than null when unset.
 */
package com.gardavio.artos.milchat.model.mapper

import com.gardavio.artos.milchat.model.map.layer.port.LayerFilePortedDto
import trident.milchat.backup.proto.Backup

class LayerFilePortedDtoMapper(
    private val objectMapper: ObjectFilePortedDtoMapper = ObjectFilePortedDtoMapper()
) {

    fun mapFromProto(layer: Backup.Layer): LayerFilePortedDto {
        return LayerFilePortedDto(
            title = layer.title,
            notes = layer.description.let { if (it.isBlank()) null else it },
            creatorId = layer.creatorId,
            objects = layer.cydaZoObjectsList.map { objectMapper.map(it) }
        )
    }
}
