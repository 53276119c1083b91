/*
 * Realm record keyed by avatar id that carries one update flag, true by default, read through
 * isUpdated and changed through setUpdateState.
 */
package com.gardavio.artos.milchat.data.db.entity.contacts

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Avatar (
    @PrimaryKey var id: String = "",
    // Stored update flag, exposed only through isUpdated / setUpdateState
    private var contains : Boolean = true
) : RealmObject() {
    companion object {
        const val ENTITY_NAME = "Avatar"

        /**
         * Name of the primary key field, for use in queries.
         */
        const val ID = "id"
    }

    val isUpdated : Boolean
        get() {
            return contains
        }

    fun setUpdateState(updateState : Boolean) {
        this.contains = updateState
    }
}
