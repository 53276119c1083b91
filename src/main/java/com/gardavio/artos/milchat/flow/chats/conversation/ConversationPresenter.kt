package com.gardavio.artos.milchat.flow.chats.conversation

import app.chat3.ConversationView

/**
 * A chat's presenter as ConversationMessageDelegateImpl sends through it: the callbacks of
 * ConversationView for texts, replies, contacts, points, objects, tracks and broadcasts, and files.
 */
interface ConversationPresenter : ConversationView {
    fun sendFile(path: String, isImage: Boolean, message: String?)
}
