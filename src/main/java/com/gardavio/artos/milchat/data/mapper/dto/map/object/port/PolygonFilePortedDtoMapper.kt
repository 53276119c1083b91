/*
 * Converts a ported polygon between PolygonFilePortedDto and a stored CydazoTarget of type
 * POLYGON. Import copies the outer ring into geoPoints and each inner ring into its own
 * PolygonInnerBoundary. It parses timestamps from the DTO's date strings and falls back to the
 * current time. Export reverses the copy, turns an empty boundary list back into null and formats
 * both times with ObjectFilePortedDto.DATE_FORMAT.
 */
package com.gardavio.artos.milchat.data.mapper.dto.map.`object`.port

import com.gardavio.artos.milchat.data.db.entity.map.common.GeoPoint
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import com.gardavio.artos.milchat.data.db.entity.map.`object`.PolygonInnerBoundary
import com.gardavio.artos.milchat.model.map.layer.port.GeoPointDto
import com.gardavio.artos.milchat.model.map.layer.port.ObjectFilePortedDto
import com.gardavio.artos.milchat.model.map.layer.port.PolygonFilePortedDto
import com.gardavio.artos.milchat.model.map.`object`.MapTargetType

import io.realm.RealmList

import org.joda.time.DateTime

import ui.DateTimeConverter

class PolygonFilePortedDtoMapper {

    fun map(polygonDto: PolygonFilePortedDto): CydazoTarget = CydazoTarget().also { target ->
        target.symbolId = ""
        target.type = MapTargetType.POLYGON
        target.title = polygonDto.title
        target.notes = polygonDto.notes ?: ""

        target.thickness = polygonDto.thickness
        target.lineColor = polygonDto.lineColor
        target.fillColor = polygonDto.fillColor

        // When the converter returns null for detectionAt, the creation time becomes now.
        // relevanceAt sets the update time in the same way, so a DTO without dates gets two
        // near-identical current times.
        target.dateTimeCreated = DateTimeConverter.toDateTime(polygonDto.detectionAt) ?: DateTime.now()
        target.dateTimeUpdate = DateTimeConverter.toDateTime(polygonDto.relevanceAt) ?: DateTime.now()

        target.geoPoints = RealmList<GeoPoint>().also {
            polygonDto.geoPoints.forEach { point ->
                it.add(GeoPoint(point.latitude, point.longitude, point.altitude))
            }
        }

        // A null innerBoundaries list gives an empty RealmList. Otherwise each inner list of
        // points becomes one boundary, in order. For example, two hole rings of four points each
        // give two boundaries of four GeoPoints.
        target.innerBoundaries = RealmList<PolygonInnerBoundary>().also { list ->
            polygonDto.innerBoundaries?.forEach { set ->
                list.add(PolygonInnerBoundary().also {
                    it.points = RealmList<GeoPoint>().also {
                        set.forEach { point ->
                            it.add(GeoPoint(point.latitude, point.longitude, point.altitude))
                        }
                    }
                })
            }
        }
    }

    /**
     * Every argument after the first three is also positional, so the order must match the
     * PolygonFilePortedDto constructor. A polygon without holes exports null rather than an empty
     * list, which the import side treats as no rings.
     */
    fun map(polygon: CydazoTarget): PolygonFilePortedDto = polygon.let {
        PolygonFilePortedDto(
            it.title,
            it.notes,
            it.authorId,
            "",
            it.geoPoints.map { point -> GeoPointDto(point.latitude, point.longitude, point.altitude) },
            it.innerBoundaries.map { ring ->
                ring.points.map { point -> GeoPointDto(point.latitude, point.longitude, point.altitude) }
            }.ifEmpty { null },
            it.lineColor,
            it.fillColor,
            it.thickness,
            it.updatedDateTime.toString(ObjectFilePortedDto.DATE_FORMAT),
            it.createdDateTime.toString(ObjectFilePortedDto.DATE_FORMAT),
        )
    }
}
