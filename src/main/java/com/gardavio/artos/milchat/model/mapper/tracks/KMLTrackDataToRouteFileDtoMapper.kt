/*
 * Converts parsed KML track data into a RouteFileDto, the counterpart of
 * TrackEntryToKMLTrackDataMapper. It parses the time with GpxDateFormat, turns the hex color back
 * into a color id through ColorUtils, and swaps each longitude-first triple into latitude-first
 * points.
 */
package com.gardavio.artos.milchat.model.mapper.tracks

import android.content.Context
import com.gardavio.artos.milchat.flow.map.tracks.metadata.LineWidth
import com.gardavio.artos.milchat.model.map.route.RouteFileDto
import com.gardavio.artos.milchat.model.map.route.RouteMetadataDto
import com.gardavio.artos.milchat.model.map.route.RoutePointDto
import com.gardavio.artos.milchat.util.app.ColorUtils
import com.gardavio.artos.milchat.util.files.gpx.writer.GpxDateFormat
import com.gardavio.artos.milchat.util.files.kml.model.KmlTrackData
import java.text.ParseException

class KMLTrackDataToRouteFileDtoMapper(
    private val trackName: String,
    private val context: Context
) {

    /**
     * A missing string and an unparseable one both give null, so the time is left unset instead of
     * failing the import.
     */
    private fun parseKMLDate(s: String?): Long? = try {
        s?.let { GpxDateFormat.dateFormat().parse(s) }?.time
    } catch (e: ParseException) {
        null
    }

    fun map(kmlTrackData: KmlTrackData): RouteFileDto {

        val metadataDto = RouteMetadataDto(
            description = kmlTrackData.description ?: "",
            time = parseKMLDate(kmlTrackData.time),
            fullTime = kmlTrackData.duration ?: 0L,
            author = kmlTrackData.author,
            color = ColorUtils.resolveId(kmlTrackData.color, context),
            lineWidth = kmlTrackData.lineWidth?.let { LineWidth.toName(it.toFloat()) }
        )

        // coordinates are stored as (longitude, latitude, altitude)
        val points = kmlTrackData.coordinates.map {
            // Every point is stamped with the clock time at mapping, because the coordinate
            // triples carry no time of their own.
            RoutePointDto(
                it.second,
                it.first,
                it.third,
                System.currentTimeMillis()
            )
        }

        return RouteFileDto(
            name = kmlTrackData.name.takeIf { !it.isBlank() } ?: trackName,
            metadataDto = metadataDto,
            points = points
        )
    }
}
