package com.gardavio.artos.milchat.data.db.entity.map.`object`

import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.model.map.`object`.MapTargetType
import com.gardavio.artos.milchat.model.map.`object`.MilSymbol
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Index
import org.joda.time.DateTime

/**
 * Realm entity for MilSymbol targets on map.
 * Default target is located at point (0, 0) with zero altitude;
 * zero and empty values are stored instead of null.
 */
open class CydazoTarget(

    @PrimaryKey
    var targetId: Int = 0,

    var symbolId: String = "",

    var location: ObjectLocation = ObjectLocation(0.0, 0.0, 0.0),

    var radius: Int = NOT_CONFIGURED,

    var title: String = "",

    var notes: String = "",

    var updateTimeMillis: Long = 0L,

    var createTimeMillis: Long = 0L,

    @get:JvmName("isVisible")
    var visible: Boolean = true,

    @Index var remoteId: Long = 0L,

    var authorId: String = "",

    @LinkingObjects("milstObjects")
    val layer: RealmResults<Layer>? = null
) : RealmObject() {

    companion object {

        const val ENTITY_NAME = "CydazoTarget"

        const val TITLE = "title"

        const val TIME_CREATE = "createTimeMillis"

        const val TIME_UPDATE = "updateTimeMillis"

        const val SYMBOL_ID = "symbolId"

        const val REMOTE_ID = "remoteId"

        const val TARGET_POSITION = "tp"

        const val TARGET_ID = "targetId"

        /**
         * Dotted paths reach the linked location's fields in queries.
         */
        const val LOCATION_LAT = "location.latitude"

        const val LOCATION_LON = "location.longitude"

        const val LOCATION = "location"

        /**
         * Default radius, meaning no radius was set.
         */
        const val NOT_CONFIGURED = -1
    }

    /**
     * Joda's DateTime(long) applies the default time zone.
     */
    val createdDateTime: DateTime
        get() = DateTime(createTimeMillis)

    fun setDateTimeCreated(dateTime: DateTime) {

        createTimeMillis = dateTime.millis
    }

    fun setDateTimeUpdate(dateTime: DateTime) {

        updateTimeMillis = dateTime.millis
    }

    fun getMapTargetType(): MapTargetType {
        return MapTargetType.CYDAZO_2525C
    }

    val milSymbol: MilSymbol
        get() = MilSymbol[symbolId]

    // when created, object don't have update date.
    fun isUpdated(): Boolean {

        // Unedited when the update time is 0 or equals the creation time; create=update=1000
        // counts as unedited.
        return updateTimeMillis != 0L && updateTimeMillis != createTimeMillis
    }

    /**
     * Objects never edited report their creation time.
     */
    val updatedDateTime: DateTime
        get() = if (isUpdated()) {
            DateTime(updateTimeMillis)
        } else {
            DateTime(createTimeMillis)
        }

    /**
     * Just for quick checking on which layer this object at.
     * Returns the first linked layer, or null when there is none.
     */
    fun getFirstLayer(): Layer? {

        // Filled by Realm from Layer.targets; a target linked from several layers yields only the
        // first.
        return if (null != layer && layer!!.isNotEmpty()) {
            layer!![0]
        } else {
            null
        }
    }
}
