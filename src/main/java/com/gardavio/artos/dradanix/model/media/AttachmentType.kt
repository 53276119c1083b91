/*
 * Kind of attachment that group and single media messages carry.
 */
package com.gardavio.artos.dradanix.model.media

enum class AttachmentType {
    IMAGE,
    FILE
}
