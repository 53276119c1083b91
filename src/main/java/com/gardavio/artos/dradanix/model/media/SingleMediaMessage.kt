package com.gardavio.artos.dradanix.model.media

import com.google.gson.annotations.SerializedName

/**
 * An encrypted attachment for one receiver, with its key encrypted for each device of both sides.
 */
class SingleMediaMessage(
    @SerializedName("messageId") val messageId: String,
    @SerializedName("data") val data: ByteArray,
    @SerializedName("name") val name: String,
    @SerializedName("destination") val destination: String,
    @SerializedName("messageType") val messageType: AttachmentType,
    @SerializedName("timestamp") val timestamp: Long,
    @SerializedName("remoteDevices") val remoteDevices: Map<String, List<DeviceKeyPair>>,
    @SerializedName("mediaMetadata") val mediaMetadata: String?
)
