/*
 * Gson-mapped message that pairs a MessageType with its content string and a lifetime, which is -1
 * unless given.
 */
package com.gardavio.artos.dradanix.model.dto.message

import com.google.gson.annotations.SerializedName

data class TypedMessage (
    @SerializedName("type")
    val type: MessageType,
    @SerializedName("content")
    val content: String,
    @SerializedName("lifetime")
    val lifetime: Long = -1L
)
