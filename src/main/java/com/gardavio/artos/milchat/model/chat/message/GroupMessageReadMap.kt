/*
 * Realm record of a user id and a date string; ChatMessage keeps lists of these for reading and
 * delivered members.
 */
package com.gardavio.artos.milchat.model.chat.message

import io.realm.RealmObject
import org.joda.time.DateTime

open class GroupMessageReadMap(
    var userId: String = "",
    var date: String = DateTime.now().toString()
) : RealmObject() {

    companion object {
        const val ENTITY = "GroupMessageReadMap"
        const val USER_ID = "userId"
        const val DATE = "date"
    }
}
