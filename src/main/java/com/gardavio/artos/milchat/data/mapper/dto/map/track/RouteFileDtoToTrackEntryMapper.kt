/*
 * Turns a RouteFileDto into a TrackEntry database entity together with its TrackPoint children.
 */
package com.gardavio.artos.milchat.data.mapper.dto.map.track

import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackPoint
import com.gardavio.artos.milchat.model.map.route.RouteFileDto

class RouteFileDtoToTrackEntryMapper {

    fun map(routeFileDto: RouteFileDto): TrackEntry {
        // A point with no time gets the current clock time at the moment of mapping. Each point
        // reads the clock separately, so the filled-in values can differ slightly.
        val trackPointEntities = routeFileDto.points.map { point ->
            TrackPoint(
                point.lat,
                point.lon,
                point.alt,
                point.time ?: System.currentTimeMillis()
            )
        }
        // Each optional metadata field is assigned only when non-null, so a missing author,
        // colour, duration, start time or line width leaves the TrackEntry default in place. title
        // and notes are always assigned.
        return TrackEntry().apply {
            routeFileDto.metadataDto.author?.let { author ->
                this.ownerId = author
            }
            this.title = routeFileDto.name
            this.notes = routeFileDto.metadataDto.description
            routeFileDto.metadataDto.color?.let { color ->
                this.colorResId = color
            }
            routeFileDto.metadataDto.fullTime?.let { fullTime ->
                recordTime = fullTime.toLong()
            }
            routeFileDto.metadataDto.time?.let { time ->
                createTime = time.toLong()
            }
            routeFileDto.metadataDto.lineWidth?.let { lineWidth ->
                this.lineWidth = lineWidth
            }
            // The points are appended to the entry's existing points list rather than replacing
            // it.
            points.addAll(trackPointEntities)
        }
    }
}
