package com.gardavio.artos.dradanix.model.dto.message

import com.google.gson.annotations.SerializedName

/*
    The class to represent the one page of a response on 'get not delivered message' query
 */
data class NotDeliveredMessagePage(
    @SerializedName("messagesList")
    val messagesList: List<NotDeliveredMessageResponse> = listOf(),
    @SerializedName("hasNext")
    val hasNext: Boolean = false
)
