package com.gardavio.artos.dradanix.model.dto.coordinator.layer

import com.google.gson.annotations.SerializedName

/**
 * destinationUserId is the only parameter without a default, so every caller must pass it. Both
 * device ids default to -1 and messageType to 0; senderDeviceId, isCompressed and messageLegacy
 * cannot change after construction.
 */
class EncrMessageDto(
        @SerializedName(value = "sender_device_id")         val senderDeviceId: Long = -1,                                      // id del dispositivo emisor
        @SerializedName(value = "destination_user_id")          var destinationUserId: String,                                      // id del usuario receptor
        @SerializedName(value = "destination_device_id")        var destinationDeviceId: Long = -1,                                 // id del dispositivo receptor
        @SerializedName(value = "message")                      var message: String = "",                                           // mensaje encriptado (directamente)
        @SerializedName(value = "message_type")                 var messageType: Int = 0,                                           // tipo de mensaje
        @SerializedName(value = "compressed")                   val isCompressed: Boolean = false,                                  // true si el mensaje está comprimido
        @SerializedName(value = "message_legacy")               val messageLegacy: Boolean = false                                  // true si debe obtener el leagcy del mensaje
)
