/*
 * Bundles a device's identity key, its pre-key list and its signed pre-key for Gson.
 */
package com.gardavio.artos.dradanix.model.dto.keys

import com.google.gson.annotations.SerializedName

import org.whispersystems.libsignal.IdentityKey
import org.whispersystems.service.model.crypto.PreKeyDto
import org.whispersystems.service.model.crypto.SignedPreKeyDto

/**
 * All three fields are required and non-null, unlike the response types.
 */
data class PreKeyDeviceState(
    @SerializedName("identityKey") val identityKey : IdentityKey,
    @SerializedName("preKeys") val preKeys: List<PreKeyDto>,
    @SerializedName("signedPreKey") val signedPreKey: SignedPreKeyDto
)
