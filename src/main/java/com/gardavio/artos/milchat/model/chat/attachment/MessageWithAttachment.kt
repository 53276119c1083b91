/*
 * Pairs an optional comment with an attachment and its info string, empty by default.
 */
package com.gardavio.artos.milchat.model.chat.attachment

data class MessageWithAttachment(
    val comment: String?,
    val attachment: String,
    val attachmentInfo: String = ""
)
