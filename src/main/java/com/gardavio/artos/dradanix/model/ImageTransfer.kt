package com.gardavio.artos.dradanix.model

import c4.c_2

/**
 * ByteArray makes the generated equals and hashCode compare by reference, not content.
 */
data class ImageTransfer(
    @c_2("data") var data: ByteArray,
    @c_2("name") var name: String? = null
)
