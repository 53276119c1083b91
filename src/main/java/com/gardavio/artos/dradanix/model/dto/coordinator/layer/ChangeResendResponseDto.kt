package com.gardavio.artos.dradanix.model.dto.coordinator.layer

import com.google.gson.annotations.SerializedName

import com.gardavio.artos.dradanix.model.dto.coordinator.action.ActionIdDto

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Same fields as ChangeResendRequestDto plus userId; date defaults to the UTC time of
 * construction, and deviceId to -1 when omitted.
 */
class ChangeResendResponseDto(
        @SerializedName(value = "id")                   val id:       ActionIdDto<Long, Long>,                // id de la acción
        @SerializedName(value = "user_id")              val userId: String = "",                              // user id al que se envía
        @SerializedName(value = "device_id")            var deviceId: Long = -1,                              // id del dispositivo
        @SerializedName(value = "date")                 val date:     String = DateTime.now(DateTimeZone.UTC).toString()  // fecha del evento
)
