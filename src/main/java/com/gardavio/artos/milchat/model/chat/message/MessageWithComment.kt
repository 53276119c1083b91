package com.gardavio.artos.milchat.model.chat.message

interface MessageWithComment {
    /**
     * The comment may be null; the message types that hold one let it be reassigned.
     */
    val comment: String?
}
