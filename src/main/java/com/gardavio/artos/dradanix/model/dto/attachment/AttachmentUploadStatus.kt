/*
 * Possible values of the status field in AttachmentUploadResponse.
 */
package com.gardavio.artos.dradanix.model.dto.attachment

enum class AttachmentUploadStatus {
    SUCCESS,
    FORBIDDEN_LARGE_FILE
}
