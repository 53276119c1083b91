/*
 * Converts between stored TrackEntry routes and the backup proto's Route and Frame messages. Proto
 * times are whole seconds and entity times are milliseconds, so import multiplies by 1000 and
 * export divides by 1000. Colours go through the app palette: import stores a palette index, and
 * export writes the palette colour at that index. Both conversions catch any exception, log it and
 * return null, and mapTracksToFrames relies on that null to drop failed entries.
 */
package com.gardavio.artos.milchat.data.mapper.dto.map.track

import app.analytics2.ColorPalette
import app.extensions.findColorIndex
import app.extensions.toHexArgb
import app.geo.GeolocationPoint
import app.map.format.TrackCalculator

import app.analytics2.Logger
import android.content.Context

import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackPoint

import trident.milchat.backup.proto.Backup.Frame
import trident.milchat.backup.proto.Backup.GeoPoint
import trident.milchat.backup.proto.Backup.Route
import trident.milchat.backup.proto.Backup.Visibility

class RouteFrameMapper(
    val context: Context
) {

    // proto times are in seconds, entry times in milliseconds
    fun importRoute(proto: Route): TrackEntry? = try {
        // Every imported point gets time 0L. Altitude is copied from the proto point.
        val trackPointEntities = proto.geoPointsList.map { point ->
            TrackPoint(
                point.latitude,
                point.longitude,
                point.altitude,
                0L,
            )
        }
        // The total distance is computed from latitude and longitude only, so altitude does not
        // affect it.
        val majorDistance = TrackCalculator.pathDistance(
            points = trackPointEntities.map { trackPoint ->
                GeolocationPoint(
                    latitude = trackPoint.geoPoint.latitude,
                    longitude = trackPoint.geoPoint.longitude
                )
            }
        )
        TrackEntry().apply {
            this.title = proto.title
            this.notes = proto.notes
            this.ownerId = proto.ownerId ?: ""
            // The proto colour is rendered as hex ARGB and then matched to an index in the app
            // palette.
            this.colorResId = findColorIndex(proto.color.toHexArgb(), context)
            // For example, 90 seconds in the proto becomes 90000 ms on the entity.
            this.createTime = proto.createTime * 1000L
            this.recordTime = proto.recordTime * 1000L
            // The update time is the moment of import, not a value from the backup.
            this.updateTime = System.currentTimeMillis()
            // Any visibility other than VISIBLE leaves the entry unselected.
            this.isSelected = (proto.visibility == Visibility.VISIBLE)
            this.points.addAll(trackPointEntities)
            totalDistance = majorDistance
        }
    } catch (e: Exception) {
        // Any failure while building the entry is logged, and null is returned instead of
        // throwing.
        Logger.log("RouteFrameMapper.importRoute: e - $e")
        null
    }

    /**
     * Only latitude and longitude are written for each point, so altitude is not exported.
     */
    fun mapTrackEntryToProto(entry: TrackEntry): Route? = try {
        val points = entry.geoPoints.map { point ->
            GeoPoint.newBuilder()
                .setLatitude(point.latitude)
                .setLongitude(point.longitude)
                .build()
        }
        val route = Route.newBuilder().apply {
            title = entry.title
            notes = entry.notes
            addAllGeoPoints(points)
            // Integer division drops the remainder, so 1500 ms becomes 1 second.
            createTime = entry.createTime / 1000
            visibility =
                if (entry.isSelected) Visibility.VISIBLE else Visibility.HIDDEN
            // A blank owner leaves the proto's ownerId field unset.
            if (entry.ownerId.isNotBlank()) {
                ownerId = entry.ownerId
            }
            color = ColorPalette.colorAt(context, entry.colorResId)
            // A zero record time is not written, so the proto keeps its default. Otherwise the
            // value is narrowed to Int.
            if (entry.recordTime != 0L) {
                recordTime = (entry.recordTime / 1000).toInt()
            }
        }.build()
        route
    } catch (e: Exception) {
        Logger.log("RouteFrameMapper.mapTrackEntryToProto: e - $e")
        null
    }

    /**
     * Entries whose conversion returns null are skipped, so the frame list can be shorter than the
     * input, and the order of the rest is kept.
     */
    fun mapTracksToFrames(tracks: List<TrackEntry>): List<Frame> =
        tracks.mapNotNull { item ->
            val proto = mapTrackEntryToProto(entry = item)
            proto?.let { route ->
                Frame.newBuilder()
                    .setRoute(route)
                    .build()
            }
        }
}
