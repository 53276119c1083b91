package com.gardavio.artos.milchat.flow.chats.conversation

import app.chat3.ConversationView

/**
 * A chat's presenter as ConversationMessageDelegateImpl sends through it: the callbacks of
 * ConversationView for texts, replies, contacts, points, objects, tracks and broadcasts, and files;
 * and as the chat screen's reaction popup does.
 */
interface ConversationPresenter : ConversationView {
    fun sendFile(path: String, isImage: Boolean, message: String?)

    /** Reacts with [emoji] to the message [messageId], or takes the user's same reaction back. */
    fun sendReaction(messageId: String, emoji: String)
}
