/*
 * Gson-mapped image payload: raw bytes plus an optional name.
 */
package com.gardavio.artos.dradanix.model

import com.google.gson.annotations.SerializedName

data class ImageTransfer(
    @SerializedName("data") var data: ByteArray,
    @SerializedName("name") var name: String? = null
)
