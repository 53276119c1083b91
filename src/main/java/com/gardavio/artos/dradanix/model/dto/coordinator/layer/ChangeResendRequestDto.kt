/*
 * Gson-mapped JSON payload holding an action id, a device id and a UTC event timestamp.
 */
package com.gardavio.artos.dradanix.model.dto.coordinator.layer

import com.google.gson.annotations.SerializedName

import com.gardavio.artos.dradanix.model.dto.coordinator.action.ActionIdDto

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * deviceId defaults to -1 and can be reassigned; date is stamped at construction as Joda's
 * ISO-8601 UTC string.
 */
class ChangeResendRequestDto(
        @SerializedName(value = "id")                   val id:       ActionIdDto<Long, Long>,                // id de la acción
        @SerializedName(value = "device_id")            var deviceId: Long = -1,                              // id del dispositivo
        @SerializedName(value = "date")                 val date:     String = DateTime.now(DateTimeZone.UTC).toString()  // fecha del evento
)
