/*
 * Converts a Kropyva export into a LayerFilePortedDto: the scene becomes the layer and each scene
 * item becomes one object. Items without a position are dropped. Icon IDs are resolved through
 * MilSymbol, with the constructor default as the fallback. A missing scene makes the whole result
 * null.
 */
package com.gardavio.artos.milchat.model.mapper

import com.gardavio.artos.milchat.model.map.layer.port.KropyvaDto
import com.gardavio.artos.milchat.model.map.layer.port.LayerFilePortedDto
import com.gardavio.artos.milchat.model.map.layer.port.ObjectFilePortedDto
import com.gardavio.artos.milchat.model.map.layer.port.SceneItemDto
import com.gardavio.artos.milchat.model.map.`object`.MilSymbol
import org.joda.time.DateTime

class KropyvaDtoToLayerFilePortedDtoMapper(
    private val defaultTitle: String,
    private val defaultSidc: String,
) {

    /**
     * A scene whose items list is null still produces a layer, with an empty object list.
     */
    fun map(kropyvaDto: KropyvaDto): LayerFilePortedDto? {
        val kropyvaScene = kropyvaDto.scene
        return kropyvaScene?.let { scene ->
            LayerFilePortedDto(
                title = scene.name,
                notes = null,
                creatorId = null,
                objects = scene
                    .items
                    ?.mapNotNull { map(it) }
                    ?: emptyList(),
            )
        }
    }

    private fun map(sceneItem: SceneItemDto): ObjectFilePortedDto? {
        val geoPoint = sceneItem.position ?: return null
        // Every "!" is removed before the lookup, so "AB!C" becomes "ABC". A null iconId, or a
        // code MilSymbol cannot resolve, gives defaultSidc.
        val sidc = sceneItem.iconId
            ?.replace("!", "")
                ?.let { iconIdWithoutExclamation ->
                    MilSymbol.getMil2525DSymbol(iconIdWithoutExclamation)?.id
                }
            ?: defaultSidc

        // creationDate is passed straight to the Joda DateTime constructor, so its value must be a
        // form that constructor accepts, or building the object throws.
        return ObjectFilePortedDto(
            title = sceneItem.name ?: defaultTitle,
            sidc = sidc,
            latitude = geoPoint.latitude,
            longitude = geoPoint.longitude,
            altitude = geoPoint.altitude,
            detectionAt = DateTime(sceneItem.creationDate).toString(ObjectFilePortedDto.DATE_FORMAT),
            notes = null,
            radius = null,
            authorId = null,
        )
    }
}
