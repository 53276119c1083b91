/*
 * One chat member stored in Realm; ID names its id field for queries.
 */
package com.gardavio.artos.milchat.data.db.entity.chat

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
