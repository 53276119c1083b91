/*
 * Realm entity for a layer member's id, username and authority, with ID naming the query field.
 */
package com.gardavio.artos.milchat.data.db.entity.map.layer

import io.realm.RealmObject

open class LayerMember(
    var id: String = "",
    var authority: Int = 0,
    var username: String = ""
) : RealmObject() {
    companion object {
        const val ID = "id"
    }
}
