/*
 * Realm entity pairing a user id with two string lists, one for groups and one for contacts.
 */
package com.gardavio.artos.milchat.data.db.entity.user

import io.realm.RealmList
import io.realm.RealmObject

open class UserNotification(var userId: String = "",
                            var groupList: RealmList<String> = RealmList(),
                            var contactList: RealmList<String> = RealmList())
    : RealmObject() {

    companion object {
        /**
         * Spells the userId property name as text, so it must change if that property is renamed.
         */
        const val USER_ID = "userId"
    }
}
