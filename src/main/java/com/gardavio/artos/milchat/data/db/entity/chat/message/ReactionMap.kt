/*
 * Realm record of one user's emoji reaction with its creation time as an ISO string, held in a
 * message's reactions list; the constants name fields for queries.
 */
package com.gardavio.artos.milchat.data.db.entity.chat.message

import io.realm.RealmObject

import org.joda.time.DateTime

open class ReactionMap(
        var userId: String = "",
        var emoji: String = "",
        var date: String = DateTime.now().toString()
) : RealmObject() {
    companion object {
        const val ENTITY = "ReactionMap"
        const val USER_ID = "userId"
        const val EMOJI = "emoji"
        const val DATE = "date"
    }
}
