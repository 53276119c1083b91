package com.gardavio.artos.dradanix.model.dto.coordinator.layer

import c4.c_2

import com.gardavio.artos.dradanix.model.dto.coordinator.action.ActionIdDto

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Same fields as ChangeResendRequestDto plus userId; date defaults to the UTC time of
 * construction, and deviceId to -1 when omitted.
 */
class ChangeResendResponseDto(
        @c_2(value = "id")                   val id:       ActionIdDto<Long, Long>,                // id de la acción
        @c_2(value = "user_id")              val userId: String = "",                              // user id al que se envía
        @c_2(value = "device_id")            var deviceId: Long = -1,                              // id del dispositivo
        @c_2(value = "date")                 val date:     String = DateTime.now(DateTimeZone.UTC).toString()  // fecha del evento
)
