package com.gardavio.artos.dradanix.model.dto.message

import c4.c_2

/*
 * INFO: Model to represent the pined message
 *
 */
class PinnedMessage(
    @c_2("messageId")
    val messageId: String,
    @c_2("authorId")
    val authorId: String,
    @c_2("isPin")
    val isPin: Boolean
)
