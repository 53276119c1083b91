package com.gardavio.artos.milchat.model.chat.message.content

import c4.c_2

/**
 * Only the comment may be null or changed after creation; id and name stay fixed.
 */
data class ContactContentMessage(
    @field:c_2("id")
    val id: String,
    @field:c_2("name")
    val name: String,
    @field:c_2("comment")
    var comment: String?
)
