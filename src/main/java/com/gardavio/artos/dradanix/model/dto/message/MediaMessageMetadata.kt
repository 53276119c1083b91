/*
 * Groups a media comment and original file name with a lifetime that defaults to -1.
 */
package com.gardavio.artos.dradanix.model.dto.message

data class MediaMessageMetadata(val comment: String,
                                val originalFileName: String,
                                val lifetime: Long = -1)
