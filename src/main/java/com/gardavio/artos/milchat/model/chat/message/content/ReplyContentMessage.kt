/*
 * Gson payload for a reply, pairing the comment text with authorId and messageId strings.
 */
package com.gardavio.artos.milchat.model.chat.message.content

import com.google.gson.annotations.SerializedName

data class ReplyContentMessage(
    @SerializedName("comment") var comment: String,
    @SerializedName("authorId") val authorId: String,
    @SerializedName("messageId") val messageId: String
)
