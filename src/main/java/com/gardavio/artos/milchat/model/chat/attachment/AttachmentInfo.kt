/*
 * Holds one attachment's metadata: key bytes, owning message id, attachment id, file name, size
 * and type. Every field has a default, so a no-argument instance can be built; parseAttachmentInfo
 * in CoveredMessageKt fills it from JSON.
 */
package com.gardavio.artos.milchat.model.chat.attachment

import com.gardavio.artos.dradanix.model.media.AttachmentType

data class AttachmentInfo(
    var key: ByteArray = byteArrayOf(),
    var messageId: String = "",
    var attachmentId: String = "",
    var fileName: String = "",
    var fileSize: Int = 0,
    var attachmentType: AttachmentType = AttachmentType.FILE
) {

    /**
     * Checks identity first, then compares each field in turn and returns false at the first
     * mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttachmentInfo) return false

        // key is compared by reference, not by content
        if (key != other.key) return false
        if (messageId != other.messageId) return false
        if (attachmentId != other.attachmentId) return false
        if (fileName != other.fileName) return false
        if (fileSize != other.fileSize) return false
        if (attachmentType != other.attachmentType) return false

        return true
    }

}
