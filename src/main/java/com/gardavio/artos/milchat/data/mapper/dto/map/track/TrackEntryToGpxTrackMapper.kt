/*
 * Converts a stored TrackEntry into a GpxTrack for GPX export through GpxTrack's builder. The
 * builder receives the creator string given at construction, the entry's title, notes, owner and
 * formatted creation time, and extension fields for color, recordTime as text and line width. Each
 * stored point becomes one GpxTrackPoint, in list order.
 */
package com.gardavio.artos.milchat.data.mapper.dto.map.track

import android.content.Context
import app.analytics2.ColorPalette
import com.gardavio.artos.milchat.util.files.gpx.writer.GpxExtensions
import com.gardavio.artos.milchat.util.files.gpx.writer.GpxTrack
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import com.gardavio.artos.milchat.flow.map.tracks.metadata.LineWidth
import com.gardavio.artos.milchat.util.files.gpx.writer.GpxTime
import com.gardavio.artos.milchat.util.files.gpx.writer.GpxTrackPoint
import java.util.Date

class TrackEntryToGpxTrackMapper(
    private val creator: String,
    private val context: Context
) {
    fun map(trackEntry: TrackEntry): GpxTrack {
        // The stored width goes through LineWidth.fromValue and back out via value(), so the
        // exported number is what LineWidth yields for that input.
        val lineWidth = LineWidth.fromValue(trackEntry.lineWidth)
        // Date reads createTime as epoch milliseconds. Masking the resolved palette color with
        // 0xFFFFFF before %06X drops the top byte, so 0xFF3366CC is written as #3366CC.
        return GpxTrack.GpxTrackBuilder()
            .setCreator(creator)
            .setInfo(
                title = trackEntry.title,
                desc = trackEntry.notes,
                owner = trackEntry.ownerId,
                createdAt = GpxTime.create().format(Date(trackEntry.createTime)),
                extensions = GpxExtensions(
                    // RGB hex without the alpha channel
                    color = String.format(
                        "#%06X",
                        ColorPalette.colorAt(context, trackEntry.colorResId) and 0xFFFFFF
                    ),
                    fullTime = trackEntry.recordTime.toString(),
                    lineWidth = lineWidth.value()
                )
            )
            .setTrackPoints(trackEntry.points.map {
                // Arguments go latitude, longitude, time, altitude; the KML mapper orders
                // coordinates differently.
                GpxTrackPoint(
                    it.geoPoint.latitude,
                    it.geoPoint.longitude,
                    it.geoPoint.time,
                    it.geoPoint.altitude
                )
            })
            .build()
    }
}
