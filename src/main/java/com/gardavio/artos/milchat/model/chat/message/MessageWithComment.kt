package com.gardavio.artos.milchat.model.chat.message

interface MessageWithComment {
    /**
     * The message types that hold a comment let it be reassigned.
     */
    var comment: String
}
