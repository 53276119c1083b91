package com.gardavio.artos.dradanix.model.dto.coordinator.layer

import com.google.gson.annotations.SerializedName

import com.gardavio.artos.dradanix.model.dto.coordinator.action.ActionIdDto

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * encrMessage is required but mutable, so it can be replaced after construction; date defaults to
 * the UTC time when built.
 */
class EncrChangeResendDto(
        @SerializedName(value = "id")                 val id:          ActionIdDto<Long, Long>,                // id de la acción
        @SerializedName(value = "encr_message")       var encrMessage: EncrMessageDto,                         // info del mensaje encriptado a mandar
        @SerializedName(value = "date")               val date:        String = DateTime.now(DateTimeZone.UTC).toString()   // fecha del evento
)
