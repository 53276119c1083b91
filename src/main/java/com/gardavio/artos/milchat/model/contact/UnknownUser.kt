/*
 * Realm entity for a user known only by id and callname, with companion constants naming both
 * fields.
 */
package com.gardavio.artos.milchat.model.contact

import io.realm.RealmObject

open class UnknownUser(
    var id: String = "id",
    var callname: String = "callname"
) : RealmObject() {
    companion object {
        const val ENTITY_NAME = "UnknownUser"
        const val ID = "id"
        const val CALLNAME = "callname"
    }
}
