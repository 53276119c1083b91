package com.gardavio.artos.dradanix.model.dto.message

import c4.c_2

/*
    The class to represent the one page of a response on 'get not delivered message' query
 */
data class NotDeliveredMessagePage(
    @c_2("messagesList")
    val messagesList: List<NotDeliveredMessageResponse> = listOf(),
    @c_2("hasNext")
    val hasNext: Boolean
)
