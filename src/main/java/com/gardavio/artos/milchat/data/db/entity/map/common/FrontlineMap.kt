/*
 * Holds a downloadable frontline or areas map as a Realm object. The key is indexed for lookups,
 * and updateDate is a Long, unlike the String dates of the other map entities.
 */
package com.gardavio.artos.milchat.data.db.entity.map.common

import io.realm.RealmObject
import io.realm.annotations.Index

open class FrontlineMap(
    @Index var key: String = "",
    var url: String = "",
    var localPath: String = "",
    var enabled: Boolean = true,
    var size: Long = 0L,
    var updateDate: Long = 0L
) : RealmObject() {

    companion object {
        /**
         * These are values stored in key, not field names.
         */
        const val KEY_FRONTLINE = "frontline"
        const val KEY_AREAS = "areas"

        /**
         * Realm query field names, which must match the property names above.
         */
        const val FIELD_KEY = "key"
        const val FIELD_URL = "url"
        const val FIELD_LOCAL_PATH = "localPath"
        const val FIELD_SIZE = "size"
        const val FIELD_UPDATE_DATE = "updateDate"
        const val FIELD_ENABLED = "enabled"
    }
}
