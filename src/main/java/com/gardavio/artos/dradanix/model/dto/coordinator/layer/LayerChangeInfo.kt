package com.gardavio.artos.dradanix.model.dto.coordinator.layer

import c4.c_2

import com.gardavio.artos.dradanix.model.dto.coordinator.action.ActionIdDto
import com.gardavio.artos.dradanix.model.dto.coordinator.enums.LayerAction
import com.gardavio.artos.dradanix.model.dto.coordinator.message.DeviceEncrMessageDto

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

// mensaje de cambio de capa
class LayerChangeInfo(
        @c_2(value = "id")               val id:         ActionIdDto<Long, Long>,                      // id de la acción
        @c_2(value = "action_type")      val actionType: LayerAction,                               // tipo de acción
        @c_2(value = "encr_info")        val encrInfo:   DeviceEncrMessageDto? = null,                 // información encriptada del cambio
        @c_2(value = "user_id")          val userId:     String = "",                                     // id del usuario de la capa
        @c_2(value = "date")             val date:       String = DateTime.now(DateTimeZone.UTC).toString() // fecha del evento
)
