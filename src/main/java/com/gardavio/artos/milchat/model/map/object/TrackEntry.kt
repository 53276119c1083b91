/*
 * A recorded map track stored as a Realm object, holding its owner, title, state flags,
 * timestamps, colour, line-width name, notes and an ordered list of TrackPoint. Computed
 * properties turn these stored values into display values: an edited flag, DateTime values, a
 * LatLng list and a stroke thickness.
 */
package com.gardavio.artos.milchat.model.map.`object`

import com.gardavio.artos.milchat.flow.map.tracks.metadata.LineWidth
import com.gardavio.artos.milchat.util.ColorPalette
import geo.LatLng
import io.realm.RealmList
import io.realm.RealmObject
import org.joda.time.DateTime

@SuppressWarnings("LongParameterList")

open class TrackEntry(
        var id: Int = 0,
        var ownerId: String = "",
        var isSelected: Boolean = false,
        var inProcess: Boolean = true,
        var inPause: Boolean = false,
        var title: String = "",
        var totalDistance: Float = 0.0f,
        var createTime: Long = System.currentTimeMillis(),
        var updateTime: Long = 0L,
        var endTime: Long = 0L,
        var recordTime: Long = 0L,
        var colorResId: Int = ColorPalette.nextColorResId(),
        var lineWidth: String = "WIDTH_3",
        var points: RealmList<TrackPoint> = RealmList(),
        var notes: String = ""
) : RealmObject() {

    /**
     * An entry counts as updated only if updateTime was set and differs from createTime. For
     * example, 0 gives false, and an updateTime equal to createTime also gives false.
     */
    val isUpdated: Boolean
        get() = updateTime != 0L && updateTime != createTime

    val isRecorded: Boolean
        get() = recordTime != 0L

    val createdDateTime: DateTime
        get() = DateTime(createTime)

    /**
     * Falls back to the creation time when the entry is not updated, so an unset updateTime of 0
     * never shows as the epoch.
     */
    val updatedDateTime: DateTime
        get() = if (isUpdated) DateTime(updateTime) else DateTime(createTime)

    /**
     * Builds a new list on each read, keeping only latitude and longitude from each point.
     */
    val geoPoints: List<LatLng>
        get() = points.map { LatLng(it.geoPoint.latitude, it.geoPoint.longitude) }

    val isVisible: Boolean
        get() = isSelected

    /**
     * Looks up the stored name among the LineWidth constants. An unknown name or a null makes the
     * lookup throw, and this returns the default thickness instead.
     */
    val thickness: Float
        get() = try {
            LineWidth.valueOf(lineWidth).thickness
        } catch (illegalArgument: IllegalArgumentException) {
            LineWidth.DEFAULT.value().thickness
        } catch (nullPointer: NullPointerException) {
            LineWidth.DEFAULT.value().thickness
        }

    /**
     * These constants equal the property names above, so they must change if a property is
     * renamed.
     */
    companion object {
        const val ID = "id"
        const val OWNER_ID = "ownerId"
        const val IS_SELECTED = "isSelected"
        const val IN_PROCESS = "inProcess"
        const val IN_PAUSE = "inPause"
        const val TITLE = "title"
        const val TOTAL_DISTANCE = "totalDistance"
        const val COLOR_RES_ID = "colorResId"
        const val TRACK_END_TIME = "endTime"
        const val RECORD_TRACK_TIME = "recordTime"
        const val POINTS = "points"
    }
}
