/*
 * Realm record pairing an integer chat id with a lifetime value, defaulting to
 * MessageLifeTime.NEVER.
 */
package com.gardavio.artos.milchat.model.chat.message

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
