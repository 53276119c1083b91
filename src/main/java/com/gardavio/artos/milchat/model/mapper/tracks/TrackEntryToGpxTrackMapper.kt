/*
 * Turns a stored TrackEntry into a GpxDocument for export. Metadata and extensions come from the
 * entry, and each point becomes a WriterTrackPoint. The timestamp in GpxDateFormat, the "#RRGGBB"
 * color and the recordTime written as a decimal string are the forms GPXFileToRouteFileDtoMapper
 * reads back.
 */
package com.gardavio.artos.milchat.model.mapper.tracks

import android.content.Context
import com.gardavio.artos.milchat.flow.map.tracks.metadata.LineWidth
import com.gardavio.artos.milchat.model.map.`object`.TrackEntry
import com.gardavio.artos.milchat.util.ColorPalette
import com.gardavio.artos.milchat.util.files.gpx.writer.GpxDateFormat
import com.gardavio.artos.milchat.util.files.gpx.writer.WriterTrackPoint
import com.gardavio.artos.milchat.util.files.gpx.writer.model.GpxDocument
import com.gardavio.artos.milchat.util.files.gpx.writer.model.GpxTrackExtensions
import java.util.Date

class TrackEntryToGpxTrackMapper(
    private val creator: String,
    private val context: Context
)  {

    fun map(trackEntry: TrackEntry): GpxDocument {
        // The stored line width name is turned back into its numeric width, the reverse of the
        // LineWidth.toName call used on import.
        val lineWidth = LineWidth.fromName(trackEntry.lineWidth).width
        // The color resource id is resolved to its color value and the top byte is dropped, so
        // 0xFF1E88E5 is written as "#1E88E5". That is the exact form the GPX reader matches
        // against the palette.
        return GpxDocument.Builder()
            .creator(creator)
            .metadata(
                name = trackEntry.title,
                description = trackEntry.notes,
                author = trackEntry.ownerId,
                timestamp = GpxDateFormat.dateFormat().format(Date(trackEntry.createTime)),
                extensions = GpxTrackExtensions(
                    color = String.format("#%06X", 0xFFFFFF and ColorPalette.colorValue(context, trackEntry.colorResId)),
                    duration = trackEntry.recordTime.toString(),
                    lineWidth = lineWidth
                )
            )
            .trackPoints(
                trackEntry.points.map {
                    WriterTrackPoint(
                        latitude = it.geoPoint.latitude,
                        longitude = it.geoPoint.longitude,
                        time = it.geoPoint.time,
                        altitude = it.geoPoint.altitude
                    )
                }
            )
            .build()
    }
}
