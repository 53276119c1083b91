package org.whispersystems.service.model.crypto

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import org.whispersystems.libsignal.ecc.ECPublicKey
import org.whispersystems.service.adapter.ECPublicKeyAdapter

/**
 * A one-time pre key as the key API carries it.
 */
open class PreKeyDto(
    @SerializedName("keyId") val keyId: Int,
    @JsonAdapter(ECPublicKeyAdapter::class) @SerializedName("publicKey") val publicKey: ECPublicKey
)
