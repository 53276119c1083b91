/*
 * Links a sender id to the chosen duration of their location broadcast.
 */
package com.gardavio.artos.milchat.model.chat.message

data class BroadcastGeolocationMessage(
    val senderId: String,
    val broadcastingTime: BroadcastGeolocationTime
)
