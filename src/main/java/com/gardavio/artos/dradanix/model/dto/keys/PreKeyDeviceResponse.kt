/*
 * Holds one device's key material from a key response, read by Gson; every field defaults to zero
 * or null.
 */
package com.gardavio.artos.dradanix.model.dto.keys

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

import org.whispersystems.libsignal.IdentityKey
import org.whispersystems.service.adapter.IdentityKeyAdapter
import org.whispersystems.service.model.crypto.PreKeyDto
import org.whispersystems.service.model.crypto.SignedPreKeyDto

/**
 * identityKey has no SerializedName, so its JSON name is the property name, read through
 * IdentityKeyAdapter.
 */
data class PreKeyDeviceResponse(
    @SerializedName("deviceId") val deviceId: Int = 0,
    @SerializedName("registrationId") val registrationId: Int = 0,
    @SerializedName("signedPreKey") val signedPreKey: SignedPreKeyDto? = null,
    @JsonAdapter(IdentityKeyAdapter::class) val identityKey: IdentityKey? = null,
    @SerializedName("preKey") val preKey: PreKeyDto? = null
)
