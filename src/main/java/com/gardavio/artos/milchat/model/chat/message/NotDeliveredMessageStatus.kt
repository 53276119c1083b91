/*
 * Realm record of a user id, message id and group id, with groupId defaulting to -1.
 */
package com.gardavio.artos.milchat.model.chat.message

import io.realm.RealmObject

open class NotDeliveredMessageStatus(
    var userId: String = "",
    var messageId: String = "",
    var groupId: Long = -1
) : RealmObject()
