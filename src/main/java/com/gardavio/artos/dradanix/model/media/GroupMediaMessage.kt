package com.gardavio.artos.dradanix.model.media

import com.google.gson.annotations.SerializedName

/**
 * An encrypted attachment for a group, with its key encrypted for each member.
 */
class GroupMediaMessage(
    @SerializedName("messageId") val messageId: String,
    @SerializedName("md5") val md5: ByteArray,
    @SerializedName("mediaId") val mediaId: String,
    @SerializedName("type") val type: AttachmentType,
    @SerializedName("myId") val myId: String,
    @SerializedName("encryptedKeys") val encryptedKeys: Map<String, Any?>,
    @SerializedName("metadata") val metadata: String?
)
