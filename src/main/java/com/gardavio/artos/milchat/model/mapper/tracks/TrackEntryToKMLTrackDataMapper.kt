/*
 * Turns a stored TrackEntry into KmlTrackData for export, the reverse of
 * KMLTrackDataToRouteFileDtoMapper.
 */
package com.gardavio.artos.milchat.model.mapper.tracks

import android.content.Context
import com.gardavio.artos.milchat.flow.map.tracks.metadata.LineWidth
import com.gardavio.artos.milchat.model.map.`object`.TrackEntry
import com.gardavio.artos.milchat.util.ColorPalette
import com.gardavio.artos.milchat.util.app.ColorUtils
import com.gardavio.artos.milchat.util.files.gpx.writer.GpxDateFormat
import com.gardavio.artos.milchat.util.files.kml.model.KmlTrackData
import java.util.Date

class TrackEntryToKMLTrackDataMapper(
    private val creator: String,
    private val context: Context
)  {

    fun map(trackEntry: TrackEntry): KmlTrackData {

        // The width goes out as a number derived from the stored name, and the KML reader turns it
        // back into a name with LineWidth.toName.
        val lineWidth = LineWidth.fromName(trackEntry.lineWidth).width
        // Coordinates are written longitude first, the order the KML reader swaps back. The time
        // uses the GPX date format so that parseKMLDate can parse it.
        return KmlTrackData(
            name = trackEntry.title,
            creator = creator,
            description = trackEntry.notes,
            coordinates = trackEntry.points.map { Triple(it.geoPoint.longitude, it.geoPoint.latitude, it.geoPoint.altitude) },
            color = ColorUtils.toHex(ColorPalette.colorValue(context, trackEntry.colorResId)),
            author = trackEntry.ownerId,
            time = GpxDateFormat.dateFormat().format(Date(trackEntry.createTime)),
            duration = trackEntry.recordTime,
            lineWidth = lineWidth
            )
        }
}
