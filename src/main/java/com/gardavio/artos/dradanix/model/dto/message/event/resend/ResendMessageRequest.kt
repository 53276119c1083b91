/*
 * Holds the fields shared by the resend requests, each serialized by Gson under a name equal to
 * its property name.
 */
package com.gardavio.artos.dradanix.model.dto.message.event.resend

import com.google.gson.annotations.SerializedName

/**
 * Abstract, so only subclasses are built; uid stays mutable while the others are read-only, and
 * registrationDeviceId may be null.
 */
abstract class ResendMessageRequest(
    @SerializedName("userId")
    val userId: String = "",
    @SerializedName("messageId")
    val messageId: String = "",
    @SerializedName("deviceId")
    val deviceId: Long = 0,
    @SerializedName("registrationDeviceId")
    val registrationDeviceId: Long? = null,
    @SerializedName("uid")
    var uid: String = ""
)
