/*
 * Builds a RouteFileDto from parsed KML track data. It fills metadata (author, time, duration,
 * description, colours, line width) and turns each coordinate triple into a route point. The
 * constructor's trackName replaces a blank KML name, and context is used to look up the palette
 * index for the line colour.
 */
package com.gardavio.artos.milchat.data.mapper.dto.map.track

import app.extensions.findColorIndex
import app.extensions.parseColor
import app.extensions.withAlpha
import app.kml.KmlTrackData

import android.content.Context

import com.gardavio.artos.milchat.flow.map.tracks.metadata.LineWidth
import com.gardavio.artos.milchat.model.map.route.RouteFileDto
import com.gardavio.artos.milchat.model.map.route.RouteMetadataDto
import com.gardavio.artos.milchat.model.map.route.RoutePointDto
import com.gardavio.artos.milchat.util.files.gpx.writer.GpxTime

import java.text.ParseException

class KMLTrackDataToRouteFileDtoMapper(
    private val trackName: String,
    private val context: Context
) {

    /**
     * Uses the GPX date format for KML times. Both a null input and an unparsable string give
     * null, and the exception is swallowed silently.
     */
    private fun parseKMLDate(kmlDateTime: String?): Long? =
        kmlDateTime?.let { publishedTime ->
            try {
                GpxTime.dateFormat().parse(publishedTime)
            } catch (_: ParseException) {
                null
            }
        }?.time

    /**
     * Missing author and fullTime become "" and 0. The palette index comes from the raw line
     * colour, while polyColor and lineColor are stored as parsed colour values with withAlpha
     * applied.
     */
    fun map(kml: KmlTrackData): RouteFileDto {
        val metadataDto = RouteMetadataDto(
            author = kml.author ?: "",
            time = parseKMLDate(kmlDateTime =  kml.time),
            fullTime = kml.fullTime ?: 0,
            description = kml.description,
            color = findColorIndex(kml.lineColor, context),
            lineWidth = kml.lineWidth?.let { LineWidth.fromValue(it).name },
            polyColor = kml.polyColor?.parseColor()?.withAlpha(),
            lineColor = kml.lineColor?.parseColor()?.withAlpha(),
        )

        // the first coordinate component is passed as longitude, the second as latitude
        val points = kml.coordinates.map { (lat, lon, alt) ->
            RoutePointDto(
                lat = lon,
                lon = lat,
                alt = alt,
                time = System.currentTimeMillis()
            )
        }

        // A blank KML name is replaced by the constructor's trackName.
        return RouteFileDto(
            name = kml.name.takeIf { it.isNotBlank() } ?: trackName,
            metadataDto = metadataDto,
            points = points,
        )
    }

}
