/*
 * Realm record linking a user, a message and a group; groupId defaults to -1.
 */
package com.gardavio.artos.milchat.data.db.entity.chat.message.status

import io.realm.RealmObject

open class NotDeliveredMessageStatus (
    var userId: String = "",
    var messageId: String = "",
    var groupId: Long = -1
) : RealmObject() {
}
