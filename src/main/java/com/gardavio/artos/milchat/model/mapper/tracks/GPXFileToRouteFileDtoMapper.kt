/*
 * Converts a parsed GPX file into a RouteFileDto, filling RouteMetadataDto from the file's
 * metadata and extensions and taking points from the first track or, if there are no tracks, from
 * the first route. The constructor supplies a fallback name and the Context used for the palette
 * lookup. The color and duration forms read here match what TrackEntryToGpxTrackMapper writes, so
 * an exported track comes back with the same palette index and record time.
 */
package com.gardavio.artos.milchat.model.mapper.tracks

import android.content.Context
import com.gardavio.artos.milchat.flow.map.tracks.metadata.LineWidth
import com.gardavio.artos.milchat.model.map.route.RouteFileDto
import com.gardavio.artos.milchat.model.map.route.RouteMetadataDto
import com.gardavio.artos.milchat.model.map.route.RoutePointDto
import com.gardavio.artos.milchat.util.ColorPalette
import com.gardavio.artos.milchat.util.files.gpx.reader.model.GpxFile
import com.gardavio.artos.milchat.util.files.gpx.writer.GpxDateFormat
import java.text.ParseException
import java.time.LocalDateTime
import java.time.ZoneOffset

class GPXFileToRouteFileDtoMapper(
    private val trackName: String,
    private val context: Context
) {
    /**
     * Compares the file's color string with each palette color printed as "#RRGGBB" with the alpha
     * byte masked off, so 0xFF1E88E5 gives "#1E88E5". The comparison is exact and case sensitive.
     * A missing or unmatched color falls back to palette index 0.
     */
    private fun getTrackColor(gpxFile: GpxFile): Int {
        val color = gpxFile.extensions?.color ?: return 0
        val indexByColor = ColorPalette.colorList(context).map { String.format("#%06X", 0xFFFFFF and it) }.indexOf(color)
        return if (indexByColor < 0)
            0
        else
            indexByColor
    }

    /**
     * Prefers the metadata timestamp parsed with GpxDateFormat. If that fails to parse, it uses
     * the file's time read as UTC, and returns null if that is also absent.
     */
    private fun getTrackStartTime(gpxFile: GpxFile): Long? {
        val timestamp = gpxFile.timestamp
        val date = try {
            GpxDateFormat.dateFormat().parse(timestamp)
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }

        return date?.time ?: gpxFile.time?.toMills()
    }

    private fun LocalDateTime?.toMills(): Long? = this?.atZone(ZoneOffset.UTC)?.toInstant()?.toEpochMilli()

    fun map(gpxFile: GpxFile): RouteFileDto {
        val metadataDescription = if (gpxFile.description.isBlank()) "" else gpxFile.description
        // fullTime reads the extension duration string as a number, for example "3600000" becomes
        // 3600000. It falls back to the file duration in milliseconds, then to 0.
        val metadataDto = RouteMetadataDto(
            description = metadataDescription,
            time = getTrackStartTime(gpxFile),
            fullTime = gpxFile.extensions?.duration?.toLongOrNull() ?:
                       gpxFile.duration?.toMillis() ?:
                       0,
            author = gpxFile.author,
            color = getTrackColor(gpxFile),
            lineWidth = gpxFile.extensions?.lineWidth?.let { LineWidth.toName(it.toFloat()) }
        )
        // Only the first track is read, with all of its segments joined in order. Route points get
        // a null time, which RouteFileDtoToTrackEntryMapper later replaces with the clock time.
        val points =
            if (gpxFile.tracks.isNotEmpty()) {
                gpxFile.tracks.firstOrNull()
                    ?.segments
                    ?.flatMap { seg ->
                        seg.points.map { point ->
                            RoutePointDto(point.latitude, point.longitude, point.altitude, point.time.toMills()) } }
                    ?: emptyList()
            } else
            if (gpxFile.routes.isNotEmpty()) {
                gpxFile.routes
                    .firstOrNull()
                    ?.points
                    ?.map { RoutePointDto(it.latitude, it.longitude, it.altitude, null) }
                    ?: emptyList()
            } else emptyList()

        return RouteFileDto(
            name = gpxFile.name.takeIf { !it.isBlank() } ?: trackName,
            metadataDto = metadataDto,
            points = points
        )
    }
}
