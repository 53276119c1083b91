/*
 * Extension members that read the comment from any CoveredMessage implementing MessageWithComment,
 * and read a file attachment's name or metadata from its JSON info string through Gson and
 * AttachmentInfo.
 */
@file:JvmName("CoveredMessageKt")

package com.gardavio.artos.milchat.model.chat.message

import com.google.gson.Gson
import com.gardavio.artos.milchat.model.chat.attachment.AttachmentInfo

import java.io.File

val CoveredMessage.comment: String?
    get() = (this as? MessageWithComment)?.comment

val CoveredMessage.commentOrEmpty: String
    get() = (this as? MessageWithComment)?.comment ?: ""

val CoveredMessage.FileAttachment.originalFileName: String
    get() {
        // Uses the last path segment of the attachment when info is empty or fails to parse.
        return try {
            if (info.isNotEmpty()) Gson().fromJson(info, AttachmentInfo::class.java).fileName
            else File(attachment).name
        } catch (e: Exception) {
            File(attachment).name
        }
    }

fun CoveredMessage.FileAttachment.parseAttachmentInfo(): AttachmentInfo? {
    // Returns null for a blank info string or one that Gson cannot parse.
    return info.takeIf { it.isNotBlank() }?.let { runCatching { Gson().fromJson(it, AttachmentInfo::class.java) }.getOrNull() }
}
