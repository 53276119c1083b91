/*
 * Realm record of one group member and an ISO time string set at creation, used in a message's
 * readingMembers and deliveredMembers lists.
 */
package com.gardavio.artos.milchat.data.db.entity.chat.message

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
