/*
 * A Gson-mapped envelope that pairs a message type with its content string.
 */
package com.gardavio.artos.milchat.model.chat.message

import com.google.gson.annotations.SerializedName

/**
 * lifetime falls back to -1 when the constructor is called without it.
 */
data class TypedMessage(
    @field:SerializedName("type")
    val type: MessageType,
    @field:SerializedName("content")
    val content: String,
    @field:SerializedName("lifetime")
    val lifetime: Long = -1
)
