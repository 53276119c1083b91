package com.gardavio.artos.dradanix.model.dto.coordinator.layer

import c4.c_2

/**
 * destinationUserId is the only parameter without a default, so every caller must pass it. Both
 * device ids default to -1 and messageType to 0; senderDeviceId, isCompressed and messageLegacy
 * cannot change after construction.
 */
class EncrMessageDto(
        @c_2(value = "sender_device_id")         val senderDeviceId: Long = -1,                                      // id del dispositivo emisor
        @c_2(value = "destination_user_id")          var destinationUserId: String,                                      // id del usuario receptor
        @c_2(value = "destination_device_id")        var destinationDeviceId: Long = -1,                                 // id del dispositivo receptor
        @c_2(value = "message")                      var message: String = "",                                           // mensaje encriptado (directamente)
        @c_2(value = "message_type")                 var messageType: Int = 0,                                           // tipo de mensaje
        @c_2(value = "compressed")                   val isCompressed: Boolean = false,                                  // true si el mensaje está comprimido
        @c_2(value = "message_legacy")               val messageLegacy: Boolean = false                                  // true si debe obtener el leagcy del mensaje
)
