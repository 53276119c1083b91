/*
 * Pairs a chat with the text and type of one message for search results, with index defaulting to
 * -1.
 */
package com.gardavio.artos.milchat.model.chat

import com.gardavio.artos.milchat.data.db.entity.chat.Chat
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import com.gardavio.artos.milchat.model.chat.message.MessageType

data class ChatSearchResult(
    var chat: Chat,
    var message: String,
    var index: Int = -1,
    var messageType: MessageType?,
) {

    /**
     * Uses the chat's first message; an empty list gives empty text and a null type.
     */
    constructor(chat: Chat) : this(
        chat,
        chat.messages.firstOrNull()
    )

    /**
     * Takes the message's comment first, then its content, then an empty string.
     */
    constructor(chat: Chat, message: ChatMessage?) : this(
        chat,
        message?.getComment() ?: message?.content ?: "",
        -1,
        message?.getMessageType(),
    )
}
