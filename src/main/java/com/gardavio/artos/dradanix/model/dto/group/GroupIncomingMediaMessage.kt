/*
 * Extends IncomingMediaMessage with a group id. Every other constructor argument goes straight to
 * the parent in the same order, so the parent's fields and defaults still apply.
 */
package com.gardavio.artos.dradanix.model.dto.group

import com.google.gson.annotations.SerializedName
import com.gardavio.artos.dradanix.model.dto.message.IncomingMediaMessage
import com.gardavio.artos.dradanix.model.media.AttachmentType

class GroupIncomingMediaMessage(
        messageId: String = "",
        attachmentId: String = "",
        senderId: String = "",
        receiverId: String = "",
        encryptedKey: String,
        attachmentType: AttachmentType,
        isEncrypted: Boolean = false,
        extra: String? = null,
        uid: String = "",
        status: Int = 0,
        groupId: Long = -1
) : IncomingMediaMessage(
        messageId,
        attachmentId,
        senderId,
        receiverId,
        encryptedKey,
        attachmentType,
        isEncrypted,
        extra,
        uid,
        status
) {
    /**
     * Serialized under the snake_case key "group_id", unlike the camelCase keys in the other group
     * DTOs. When no group id is passed to the constructor, it is -1.
     */
    @SerializedName("group_id")
    var groupId: Long = groupId
}
