/*
 * Stores one recorded map track as a Realm object, holding its owner, recording state, styling and
 * an ordered list of TrackPoint entries. The companion constants give the stored field names as
 * strings. Read-only properties derive display values from the raw fields: recording and update
 * status, line thickness, Joda DateTime timestamps and plain coordinates.
 */
package com.gardavio.artos.milchat.data.db.entity.map.track

import app.analytics2.ColorPalette
import com.gardavio.artos.milchat.flow.map.tracks.metadata.LineWidth
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Index
import app.geo.grid.GeoPoint2
import org.joda.time.DateTime

/**
 * createTime defaults to the moment the object is constructed, and updateTime and endTime stay 0
 * until they are set. The colour is picked at random from ColorPalette.
 */
open class TrackEntry(
    @Index open var id : Int = 0,
    open var ownerId: String = "",
    open var isSelected: Boolean = false,
    open var inProcess: Boolean = true,
    open var inPause: Boolean = false,
    open var title : String = "",
    open var totalDistance : Float = 0f,
    open var createTime : Long = System.currentTimeMillis(),
    open var updateTime : Long = 0L,
    open var endTime : Long = 0L,
    open var recordTime : Long = 0L,
    open var colorResId: Int = ColorPalette.randomIndex(),
    open var lineWidth : String = "WIDTH_3",
    open var points : RealmList<TrackPoint> = RealmList(),
    open var notes: String = ""
) : RealmObject() {
    /**
     * Each string must equal its property name so that string-based field lookups keep matching.
     * Renaming a property requires changing its constant too.
     */
    companion object {
        const val ID : String = "id"
        const val OWNER_ID : String = "ownerId"
        const val IS_SELECTED : String = "isSelected"
        const val IN_PROCESS : String = "inProcess"
        const val IN_PAUSE : String = "inPause"
        const val TITLE : String = "title"
        const val TOTAL_DISTANCE : String = "totalDistance"
        const val TRACK_END_TIME : String = "endTime"
        const val RECORD_TRACK_TIME : String = "recordTime"
        const val COLOR_RES_ID: String = "colorResId"
        const val POINTS : String = "points"
    }

    val isRecorded  : Boolean
        get() = recordTime !=0L

    /**
     * Returns false both when updateTime was never set and when it equals createTime. For example,
     * create=1000 with update=1000 gives false, while update=2000 gives true.
     */
    val isUpdated: Boolean
        get() = updateTime != 0L && updateTime != createTime

    val isVisible : Boolean
        get() = isSelected

    // Unknown or missing width names fall back to the default width.
    val thickness: Float
        get() = try {
            // valueOf throws IllegalArgumentException for any name that is not a LineWidth
            // constant.
            LineWidth.valueOf(lineWidth).thickness()
        } catch (e: IllegalArgumentException) {
            LineWidth.DEFAULT.get().thickness()
        } catch (e: NullPointerException) {
            LineWidth.DEFAULT.get().thickness()
        }

    val createdDateTime: DateTime?
        get() = DateTime(createTime)

    /**
     * Returns createTime when the track was never updated, so the result always holds a timestamp.
     */
    val updatedDateTime: DateTime?
        get() = if (isUpdated) DateTime(updateTime) else DateTime(createTime)

    /**
     * Keeps the point order but drops altitude, time and the GPS flag.
     */
    val geoPoints : List<GeoPoint2>
        get() = points.map { with (it.geoPoint) { GeoPoint2(latitude, longitude) } }
}
