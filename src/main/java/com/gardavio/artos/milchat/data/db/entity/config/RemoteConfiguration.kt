/*
 * Realm record caching remote configuration: one contact-link switch and several map storage paths
 * and links, defaulting to false or empty.
 */
package com.gardavio.artos.milchat.data.db.entity.config

import io.realm.RealmObject

@Suppress("PropertyName")
open class RemoteConfiguration (
    var isContactLinkEnabled: Boolean = false,
    var mapReserveStorageUrl: String = "",
    var mapMainStoragePath: String = "",
    var instructionsLink: String = "",
    var frontlineLink: String = "",
    var importantAreasLink: String = ""
) : RealmObject() {
    /**
     * Key strings naming each remote configuration entry; nothing shown here copies values from
     * these keys into the fields.
     */
    companion object {
        const val KEY_MAP_STORAGE_PATH = "map_storage_download_path"
        const val KEY_MAP_LINK = "map_download_link"
        const val KEY_INSTRUCTIONS_LINK = "instructions_link"
        const val KEY_FRONTLINE_LINK = "map_frontline_link"
        const val KEY_IMPORTANT_AREAS_LINK = "map_important_areas_link"
        const val KEY_CONTACT_LINK = "contact_link_enabled"
    }
}
