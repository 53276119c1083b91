/*
 * Builds a RouteFileDto from a parsed GPX file, filling in route metadata and a flat list of
 * points. The constructor's trackName stands in when the file's name is blank, and context is
 * needed only to read the colour palette. The private extensions resolve the colour index and
 * start time, and map() combines them with the point list.
 */
package com.gardavio.artos.milchat.data.mapper.dto.map.track

import app.analytics2.ColorPalette
import app.gpx.GpxFile

import android.content.Context

import com.gardavio.artos.milchat.flow.map.tracks.metadata.LineWidth
import com.gardavio.artos.milchat.model.map.route.RouteFileDto
import com.gardavio.artos.milchat.model.map.route.RouteMetadataDto
import com.gardavio.artos.milchat.model.map.route.RoutePointDto
import com.gardavio.artos.milchat.util.files.gpx.writer.GpxTime

import java.text.ParseException
import java.time.LocalDateTime
import java.time.ZoneOffset

class GPXFileToRouteFileDtoMapper(
    private val trackName: String,
    private val context: Context
) {

    // index of the palette color matching the file's color, 0 when none matches
    private fun GpxFile.getTrackColor(): Int =
        link?.color?.let { color ->
            ColorPalette.colors(context).map {
                // Masks off the alpha byte and formats six uppercase hex digits, so 0xFF1E88E5
                // becomes "#1E88E5". The match with the file's colour is an exact string
                // comparison, so a lowercase or alpha-carrying value finds no index and falls back
                // to 0.
                String.format("#%06X", (0xFFFFFF and (it)))
            }.indexOfFirst { colorFromResources ->
                colorFromResources == color
            }.takeIf { it >= 0 }
        } ?: 0

    /**
     * Tries the file's time string with the GPX date format first. If that throws a
     * ParseException, the stack trace is printed and startTime, read as UTC, is used instead. The
     * result is null when neither source yields a value.
     */
    private fun GpxFile.getTrackStartTime(): Long? =
        time.let { publishedTime ->
            try {
                GpxTime.dateFormat().parse(publishedTime)
            } catch (e: ParseException) {
                e.printStackTrace()
                null
            }
        }?.time ?: startTime.toMills()

    /**
     * The LocalDateTime is read as UTC wall-clock time, so no local-zone offset is applied.
     */
    private fun LocalDateTime?.toMills(): Long? =
        this?.atZone(ZoneOffset.UTC)?.toInstant()?.toEpochMilli()

    /**
     * fullTime prefers the link's text value parsed as a Long. A non-numeric string such as "abc"
     * gives null and falls through to the duration in milliseconds, and then to 0.
     */
    fun map(gpxFile: GpxFile): RouteFileDto {
        val metadataDto = RouteMetadataDto(
            author = gpxFile.author.takeIf { it.isNotBlank() } ?: "",
            time = gpxFile.getTrackStartTime(),
            fullTime = gpxFile.link?.fullTime?.toLongOrNull()
                ?: gpxFile.duration?.toMillis() ?: 0,
            description = gpxFile.description,
            color = gpxFile.getTrackColor(),
            lineWidth = gpxFile.link?.lineWidth?.let { width ->
                LineWidth.fromValue(width).name
            },
        )
        // Tracks win over routes: a file with both yields only track points. In either case only
        // the first track or route is read.
        val points = when {
            gpxFile.tracks.isNotEmpty() -> {
                val track = gpxFile.tracks.firstOrNull()
                track?.let { track ->
                    val segments = track.segments ?: emptyList()
                    // All segments of the first track are concatenated in order into one list, and
                    // each point keeps its own time.
                    segments.flatMap { segment ->
                        segment.points.map { point ->
                            RoutePointDto(
                                lat = point.latitude,
                                lon = point.longitude,
                                alt = point.elevation,
                                time = point.time.toMills()
                            )
                        }
                    }
                } ?: emptyList()
            }

            // Route points have no time here, so every point from this branch carries null.
            gpxFile.routes.isNotEmpty() -> {
                val route = gpxFile.routes.firstOrNull()
                route?.let { route ->
                    route.points?.map { point ->
                        RoutePointDto(
                            lat = point.latitude,
                            lon = point.longitude,
                            alt = point.elevation,
                            time = null
                        )
                    }
                } ?: emptyList()
            }

            else -> emptyList()
        }
        // The name falls back to the constructor's trackName when the GPX name is blank.
        return RouteFileDto(
            name = gpxFile.name.takeIf { it.isNotBlank() } ?: trackName,
            metadataDto = metadataDto,
            points = points,
        )
    }

}
