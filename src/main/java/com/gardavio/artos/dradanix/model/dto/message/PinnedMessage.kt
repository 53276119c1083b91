package com.gardavio.artos.dradanix.model.dto.message

import com.google.gson.annotations.SerializedName

/*
 * INFO: Model to represent the pined message
 *
 */
class PinnedMessage(
    @SerializedName("messageId")
    val messageId: String,
    @SerializedName("authorId")
    val authorId: String,
    @SerializedName("isPin")
    val isPin: Boolean
)
