package org.whispersystems.service.model.crypto

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import org.whispersystems.libsignal.ecc.ECPublicKey
import org.whispersystems.service.adapter.NoPaddingByteArrayAdapter

/**
 * A signed pre key with the identity key's signature over its public key.
 */
class SignedPreKeyDto(
    keyId: Int,
    publicKey: ECPublicKey,
    @JsonAdapter(NoPaddingByteArrayAdapter::class) @SerializedName("signature") val signature: ByteArray
) : PreKeyDto(keyId, publicKey)
