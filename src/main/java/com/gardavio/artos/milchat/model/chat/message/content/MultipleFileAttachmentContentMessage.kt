/*
 * Gson payload for a message with several attachments, held as two string lists plus an optional
 * comment.
 */
package com.gardavio.artos.milchat.model.chat.message.content

import com.google.gson.annotations.SerializedName

data class MultipleFileAttachmentContentMessage(
    @SerializedName("comment") val comment: String?,
    @SerializedName("attachments") val attachments: List<String>,
    @SerializedName("attachmentInfos") val attachmentInfos: List<String>
)
