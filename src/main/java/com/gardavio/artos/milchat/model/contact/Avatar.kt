/*
 * Realm entity pairing an avatar id with a flag, true by default, that isUpdated reads and
 * setUpdateState overwrites.
 */
package com.gardavio.artos.milchat.model.contact

import io.realm.RealmObject

open class Avatar(
    var id: String = "",
    private var contains: Boolean = true
) : RealmObject() {
    companion object {
        const val ID = "id"
        const val ENTITY_NAME = "Avatar"
    }

    fun isUpdated() = contains

    fun setUpdateState(contains: Boolean) {
        this.contains = contains
    }
}
