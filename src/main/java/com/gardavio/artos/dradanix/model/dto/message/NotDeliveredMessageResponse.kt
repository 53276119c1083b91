package com.gardavio.artos.dradanix.model.dto.message

/*
    The class to represent the response on 'get not delivered message' query
 */
data class NotDeliveredMessageResponse(
    var payload: String,
    var headers: Map<String, Any>
)
