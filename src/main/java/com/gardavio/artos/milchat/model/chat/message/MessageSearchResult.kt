/*
 * Holds one message found by search, with its chat's destination, the title to show, its position
 * in the chat and its type.
 */
package com.gardavio.artos.milchat.model.chat.message

import com.gardavio.artos.milchat.data.db.entity.chat.Chat
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import com.gardavio.artos.milchat.model.chat.ChatDestination

data class MessageSearchResult(
    val chatDestination: ChatDestination,
    val title: String,
    val index: Int,
    val messageType: MessageType,
    val message: String,
    val isNotes: Boolean?
) {
    /**
     * Group chats give a Group destination and the chat title, other chats give a User destination
     * and the opponent's name. The index comes from List.indexOf, so it is -1 when the message is
     * not in chat.messages. The text is the comment when there is one, else the raw content.
     * isNotes is true only for a non-group chat whose owner is also its opponent.
     */
    constructor(chat: Chat, message: ChatMessage) : this(
        if (chat.isGroup()) ChatDestination.Group(chat.chatId, chat.groupId)
        else ChatDestination.User(chat.chatId, chat.opponent.dradaNixId),
        if (chat.isGroup()) chat.title else chat.opponent.fullName,
        chat.messages.indexOf(message),
        message.getMessageType(),
        message.getComment() ?: message.content,
        chat.isNotGroup() && chat.ownerId == chat.opponent.dradaNixId
    )

}
