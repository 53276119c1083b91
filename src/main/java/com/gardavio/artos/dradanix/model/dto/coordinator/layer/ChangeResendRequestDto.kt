package com.gardavio.artos.dradanix.model.dto.coordinator.layer

import c4.c_2

import com.gardavio.artos.dradanix.model.dto.coordinator.action.ActionIdDto

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * The date default is evaluated on each construction without a date, giving the current UTC time
 * as text; deviceId defaults to -1.
 */
class ChangeResendRequestDto(
        @c_2(value = "id")                   val id:       ActionIdDto<Long, Long>,                // id de la acción
        @c_2(value = "device_id")            var deviceId: Long = -1,                              // id del dispositivo
        @c_2(value = "date")                 val date:     String = DateTime.now(DateTimeZone.UTC).toString()  // fecha del evento
)
