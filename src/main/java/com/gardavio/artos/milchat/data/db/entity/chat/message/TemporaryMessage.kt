/*
 * Realm entity that stores a message id with a lifetime and a delete time, plus field-name
 * constants for building queries on these fields.
 */
package com.gardavio.artos.milchat.data.db.entity.chat.message

import io.realm.RealmObject

open class TemporaryMessage(
    messageId: String = "",
    lifetime: Long = -1, deleteTime: Long = 0
) : RealmObject() {

    var messageId: String

    var lifetime: Long

    var deleteTime: Long

    companion object {
        /**
         * These strings must match the property names exactly, because Realm queries look fields
         * up by name.
         */
        const val ENTITY_NAME = "TemporaryMessage"
        const val MESSAGE_ID = "messageId"
        const val LIFETIME = "lifetime"
        const val DELETE_TIME = "deleteTime"
    }

    init {
        this.messageId = messageId
        this.lifetime = lifetime
        this.deleteTime = deleteTime
    }
}
