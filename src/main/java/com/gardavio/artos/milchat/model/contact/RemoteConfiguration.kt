/*
 * Realm entity storing remote configuration: a contact-link flag defaulting to false, a map
 * storage URL and path, and an instructions link, with four key strings in its companion.
 */
package com.gardavio.artos.milchat.model.contact

import io.realm.RealmObject

open class RemoteConfiguration(
    var isContactLinkEnabled: Boolean = false,
    var mapReserveStorageUrl: String = "",
    var mapMainStoragePath: String = "",
    var instructionsLink: String = ""
) : RealmObject() {
    companion object {
        const val KEY_CONTACT_LINK = "contact_link_enabled"
        const val KEY_MAP_LINK = "map_download_link"
        const val KEY_MAP_STORAGE_PATH = "map_storage_download_path"
        const val KEY_INSTRUCTIONS_LINK = "instructions_link"
    }
}
