package com.gardavio.artos.dradanix.model.dto.coordinator.layer

import com.google.gson.annotations.SerializedName

import com.gardavio.artos.dradanix.model.dto.coordinator.action.ActionIdDto

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Carries the same message, messageType and isCompressed fields as EncrMessageDto, without device
 * or user ids; id is required and date defaults to the UTC time when built.
 */
class EncrMessageResponseDto(
        @SerializedName(value = "id")                           val id: ActionIdDto<Long, Long>,                            // id de la acción con que se envía el mensaje
        @SerializedName(value = "date")                         val date: String = DateTime.now(DateTimeZone.UTC).toString(),   // fecha del evento (UTC)
        @SerializedName(value = "message")                      var message: String = "",                                   // mensaje encriptado (directamente)
        @SerializedName(value = "message_type")                 var messageType: Int = 0,                                   // tipo de mensaje
        @SerializedName(value = "compressed")                   val isCompressed: Boolean = false                           // true si el mensaje está comprimido
)
