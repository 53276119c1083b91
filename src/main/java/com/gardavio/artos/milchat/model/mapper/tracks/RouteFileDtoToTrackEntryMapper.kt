/*
 * Builds a TrackEntry from a RouteFileDto by copying the name, description and points, and setting
 * each optional metadata field only when it is present.
 */
package com.gardavio.artos.milchat.model.mapper.tracks

import com.gardavio.artos.milchat.model.map.`object`.TrackEntry
import com.gardavio.artos.milchat.model.map.`object`.TrackPoint
import com.gardavio.artos.milchat.model.map.route.RouteFileDto

class RouteFileDtoToTrackEntryMapper {

    fun map(routeFileDto: RouteFileDto): TrackEntry {
        val points =
            routeFileDto.points.map {
                // A point without a time takes the current clock time, so all points of an undated
                // route end up with nearly the same time.
                TrackPoint(it.lat, it.lon, it.alt, it.time ?: System.currentTimeMillis())
            }
        return TrackEntry().let {
            // A null metadata value is skipped, which leaves the default that TrackEntry() gives
            // that field.
            routeFileDto.metadataDto.author?.also { ownerId -> it.ownerId = ownerId }
            it.title = routeFileDto.name
            it.notes = routeFileDto.metadataDto.description
            routeFileDto.metadataDto.color?.also { colorId -> it.colorResId = colorId }
            routeFileDto.metadataDto.fullTime?.also { fullTime-> it.recordTime = fullTime }
            routeFileDto.metadataDto.time?.also { time -> it.createTime = time }
            routeFileDto.metadataDto.lineWidth?.also { lineWidth -> it.lineWidth = lineWidth }
            it.points.addAll(points)
            it
        }
    }
}
