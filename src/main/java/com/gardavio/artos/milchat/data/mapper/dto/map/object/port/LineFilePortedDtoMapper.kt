/*
 * Converts a ported line between LineFilePortedDto and a stored CydazoTarget in both directions.
 * Import builds a new target of type LINE with copied style, copied points and the current time as
 * both timestamps, and does not set the author id. Export reads title, notes, author id, points,
 * colour and thickness back into a DTO and passes no timestamps.
 */
package com.gardavio.artos.milchat.data.mapper.dto.map.`object`.port

import com.gardavio.artos.milchat.data.db.entity.map.common.GeoPoint
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import com.gardavio.artos.milchat.model.map.layer.port.GeoPointDto
import com.gardavio.artos.milchat.model.map.layer.port.LineFilePortedDto
import com.gardavio.artos.milchat.model.map.`object`.MapTargetType

import io.realm.RealmList

import org.joda.time.DateTime

class LineFilePortedDtoMapper {

    fun map(lineDto: LineFilePortedDto): CydazoTarget = CydazoTarget().also { target ->
        target.type = MapTargetType.LINE
        target.title = lineDto.title
        target.notes = lineDto.notes ?: ""

        target.thickness = lineDto.thickness
        target.lineColor = lineDto.lineColor

        // Two separate now() calls are made, so the created and updated times can differ slightly.
        target.dateTimeCreated = DateTime.now()
        target.dateTimeUpdate = DateTime.now()

        // Each DTO point becomes a new GeoPoint in the same order, so the target and its points
        // are new objects that are not yet managed by Realm.
        target.geoPoints = RealmList<GeoPoint>().also {
            lineDto.geoPoints.forEach { point ->
                it.add(GeoPoint(point.latitude, point.longitude, point.altitude))
            }
        }
    }

    /**
     * Title, notes and author id are passed by position, so their order must match the
     * LineFilePortedDto constructor.
     */
    fun map(line: CydazoTarget): LineFilePortedDto = line.let {
        LineFilePortedDto(
            it.title,
            it.notes,
            it.authorId,
            geoPoints = it.geoPoints.map { point -> GeoPointDto(point.latitude, point.longitude, point.altitude) },
            lineColor = it.lineColor,
            thickness = it.thickness,
        )
    }
}
