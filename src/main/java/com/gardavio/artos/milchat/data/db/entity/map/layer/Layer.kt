/*
 * Realm entity for a map layer, holding its identity, metadata, access state and linked lists of
 * members, targets and change logs. The access state is stored as an ordinal of
 * LayerRemoteAccessState and read back through state, so the enum's order must stay stable. The
 * companion constants name fields for Realm queries.
 */
package com.gardavio.artos.milchat.data.db.entity.map.layer

import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import com.gardavio.artos.milchat.model.map.layer.LayerRemoteAccessState
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Index

open class Layer(
    @Index var layerId: Int = 0,
    @Index var remoteId: Long = 0,
    var authorId: String = "",
    var title: String = "",
    var description: String = "",
    var visible: Boolean = true,
    var type: String = "PRIVATE",
    var remoteAccessState: Int = LayerRemoteAccessState.GRANTED.ordinal,
    var isInfoMissing: Boolean = false,

    var members: RealmList<LayerMember> = RealmList(),
    var milstObjects: RealmList<CydazoTarget> = RealmList(),
    var changeLog: RealmList<LayerChangeLog> = RealmList(),
    var localChangelog: RealmList<LocalLayerChangelog> = RealmList()
) : RealmObject() {

    /**
     * Indexes entries by the stored ordinal, so a value outside the enum's range throws instead of
     * falling back to a default.
     */
    val state: LayerRemoteAccessState
        get() = LayerRemoteAccessState.entries[this.remoteAccessState]

    /**
     * Only the exact string PUBLIC counts, so the default PRIVATE and any other value give false.
     */
    fun isPublic(): Boolean = this.type == "PUBLIC"
    fun hasAnyGrantedAccess(): Boolean = remoteAccessState == LayerRemoteAccessState.GRANTED.ordinal

    companion object {
        /**
         * These query names must match the property names above, or queries built from them refer
         * to fields that do not exist.
         */
        const val ENTITY_NAME = "Layer"
        const val LAYER_ID = "layerId"
        const val REMOTE_ID = "remoteId"
        const val TITLE = "title"
        const val DESCRIPTION = "description"
        const val TYPE = "type"
        const val ACCESS_STATE = "remoteAccessState"
        const val MEMBERS = "members"
        const val MILST_OBJECTS = "milstObjects"
        /**
         * Dotted paths query fields of the linked milstObjects and must match the field names in
         * CydazoTarget.
         */
        const val MILST_OBJECTS_TITLE = "milstObjects.title"
        const val MILST_OBJECTS_LOCATION_LAT = "milstObjects.location.latitude"
        const val MILST_OBJECTS_LOCATION_LON = "milstObjects.location.longitude"
        const val MILST_OBJECTS_TIME_CREATE = "milstObjects.createTimeMillis"
        const val MILST_OBJECTS_TIME_UPDATE = "milstObjects.updateTimeMillis"
        const val MILST_OBJECTS_TARGET_ID = "milstObjects.targetId"
        const val MILST_OBJECTS_SYMBOL_ID = "milstObjects.symbolId"
    }
}
