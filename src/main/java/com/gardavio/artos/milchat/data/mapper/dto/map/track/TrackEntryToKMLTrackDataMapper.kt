/*
 * Converts a stored TrackEntry into KmlTrackData for KML export, with the same title, notes,
 * owner, creator, creation time and line width handling as the GPX mapper. The resolved palette
 * color goes through toHexArgb without the GPX mapper's masking.
 */
package com.gardavio.artos.milchat.data.mapper.dto.map.track

import android.content.Context
import app.analytics2.ColorPalette
import app.extensions.toHexArgb
import app.kml.KmlTrackData
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import com.gardavio.artos.milchat.flow.map.tracks.metadata.LineWidth
import com.gardavio.artos.milchat.util.files.gpx.writer.GpxTime
import java.util.Date

class TrackEntryToKMLTrackDataMapper(
    private val creator: String,
    private val context: Context
) {
    fun map(trackEntry: TrackEntry): KmlTrackData {
        val lineWidth = LineWidth.fromValue(trackEntry.lineWidth)
        // Coordinates are longitude, latitude, altitude triples, the order KML uses, and points
        // carry no time.
        return KmlTrackData(
            name = trackEntry.title,
            creator = creator,
            description = trackEntry.notes,
            coordinates = trackEntry.points
                .map { Triple(it.geoPoint.longitude, it.geoPoint.latitude, it.geoPoint.altitude) },
            lineColor = ColorPalette.colorAt(context, trackEntry.colorResId).toHexArgb(),
            author = trackEntry.ownerId,
            time = GpxTime.create().format(Date(trackEntry.createTime)),
            fullTime = trackEntry.recordTime,
            lineWidth = lineWidth.value()
        )
    }
}
