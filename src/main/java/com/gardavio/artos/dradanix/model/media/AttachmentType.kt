package com.gardavio.artos.dradanix.model.media

/**
 * Kind of an incoming media attachment.
 */
enum class AttachmentType {
    IMAGE, FILE
}
