/*
 * Realm record holding a call name for a user id, with constants naming the entity and both of its
 * fields.
 */
package com.gardavio.artos.milchat.data.db.entity.contacts

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class UnknownUser (
    @PrimaryKey var id: String = "id",
    var callname : String = "callname"
) :  RealmObject() {
    companion object {
        const val ENTITY_NAME = "UnknownUser"
        const val ID = "id"
        const val CALLNAME = "callname"
    }
}
