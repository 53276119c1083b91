/*
 * Gson payload for plain text, serialized as one comment field.
 */
package com.gardavio.artos.milchat.model.chat.message.content

import com.google.gson.annotations.SerializedName

data class TextContentMessage(
    @SerializedName("comment") val comment: String
)
