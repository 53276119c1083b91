package com.gardavio.artos.milchat.model.chat.message

import c4.c_2

data class TypedMessage(
    @field:c_2("type")
    val type: MessageType,
    @field:c_2("content")
    val content: String,
    @field:c_2("lifetime")
    val lifetime: Long = -1
)
