/*
 * Groups geolocation broadcast messages under the sending device's id for Gson; unlike the other
 * message lists here, its keys are camelCase.
 */
package com.gardavio.artos.dradanix.model.dto.coordinator.message

import com.google.gson.annotations.SerializedName

import com.gardavio.artos.dradanix.model.dto.message.BroadcastMessageDTO

data class EncrGeolocationMessageListDto(
    @SerializedName("senderDeviceId")
    val deviceId: Long = -1L,
    @SerializedName("userMessages")
    var userEncryptedGeolocationMessages: List<BroadcastMessageDTO> = emptyList()
)
