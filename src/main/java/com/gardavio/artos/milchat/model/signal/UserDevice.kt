package com.gardavio.artos.milchat.model.signal

/**
 * One device of a user, as a key for pending key requests. A device id of -1 stands for all of the
 * user's devices.
 */
data class UserDevice(
    val userId: String,
    val deviceId: Long = -1L,
    val registrationId: Long = 0L
)
