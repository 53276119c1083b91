/*
 * Holds the JSON fields of an incoming media attachment, mapped by Gson through @SerializedName
 * keys such as enc_key and size.
 */
package com.gardavio.artos.dradanix.model.dto.message

import com.google.gson.annotations.SerializedName

import com.gardavio.artos.dradanix.model.media.AttachmentType

/**
 * The class is open for subclassing, and encryptedKey and attachmentType have no defaults, so
 * every constructor call must pass both.
 */
open class IncomingMediaMessage
    (
    @SerializedName("message_id")var messageId: String = "",
    @SerializedName("attachment_id") var attachmentId  : String = "",
    @SerializedName("sender_id")  var senderId : String = "",
    @SerializedName("receiver_id")  var receiverId : String = "",
    @SerializedName("enc_key") var encryptedKey : String,
    @SerializedName("attachment_type") var  attachmentType : AttachmentType,
    @SerializedName("is_sync_message") var  isSyncMessage : Boolean = false,
    @SerializedName("metadata") var  metadata : String? = null,
    @SerializedName("uid") var  uid : String = "",
    @SerializedName("size") var  fileSize : Int = 0
)
