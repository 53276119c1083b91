/*
 * Realm record pairing a chat id with a message lifetime value, which defaults to
 * MessageLifeTime.NEVER; the constants name the entity and fields for queries.
 */
package com.gardavio.artos.milchat.data.db.entity.chat.message

import com.gardavio.artos.milchat.model.chat.message.MessageLifeTime

import io.realm.RealmObject

open class ChatMessageLifeTimeMap(
        var chatId: Int = 0,
        var value: Long = MessageLifeTime.NEVER.value
) : RealmObject() {
    companion object {
        const val ENTITY = "ChatMessageLifeTimeMap"
        const val CHAT_ID = "chatId"
        const val VALUE = "value"
    }
}
