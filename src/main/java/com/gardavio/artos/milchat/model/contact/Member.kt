/*
 * Realm entity for a member: id, username and integer authority, default 2.
 */
package com.gardavio.artos.milchat.model.contact

import io.realm.RealmObject

open class Member(
    var id: String = "",
    var authority: Int = 2,
    var username: String = ""
) : RealmObject() {
    companion object {
        const val ID = "id"
    }
}
