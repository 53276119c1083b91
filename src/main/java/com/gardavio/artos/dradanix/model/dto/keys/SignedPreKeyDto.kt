/*
 * Adds a signature to the pre-key data held by PreKeyDto.
 */
package com.gardavio.artos.dradanix.model.dto.keys

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import ka.Base64ByteArrayAdapter

/**
 * id defaults to 0, and id and publicKey pass straight to PreKeyDto; the signature goes through
 * Base64ByteArrayAdapter.
 */
class SignedPreKeyDto(
        id: Int = 0,
        publicKey: ByteArray,
        @JsonAdapter(Base64ByteArrayAdapter::class)
        @SerializedName("signature")
        val signature: ByteArray
) : PreKeyDto(id, publicKey) {

}
