/*
 * Wraps a byte array for Gson under the JSON key data.
 */
package com.gardavio.artos.dradanix.model.dto.message

import com.google.gson.annotations.SerializedName

data class ByteArrayTransfer(
    @SerializedName("data")
    var data: ByteArray
)
