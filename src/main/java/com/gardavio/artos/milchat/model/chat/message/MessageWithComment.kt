package com.gardavio.artos.milchat.model.chat.message

interface MessageWithComment {
    /**
     * The comment may be null and can be reassigned after creation.
     */
    var comment: String?
}
