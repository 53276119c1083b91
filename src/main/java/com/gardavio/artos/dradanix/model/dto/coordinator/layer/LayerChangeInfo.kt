package com.gardavio.artos.dradanix.model.dto.coordinator.layer

import com.google.gson.annotations.SerializedName

import com.gardavio.artos.dradanix.model.dto.coordinator.action.ActionIdDto
import com.gardavio.artos.dradanix.model.dto.coordinator.enums.LayerAction
import com.gardavio.artos.dradanix.model.dto.coordinator.message.DeviceEncrMessageDto

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

// mensaje de cambio de capa
class LayerChangeInfo(
        @SerializedName(value = "id")               val id:         ActionIdDto<Long, Long>,                      // id de la acción
        @SerializedName(value = "action_type")      val actionType: LayerAction,                               // tipo de acción
        @SerializedName(value = "encr_info")        val encrInfo:   DeviceEncrMessageDto? = null,                 // información encriptada del cambio
        @SerializedName(value = "user_id")          val userId:     String = "",                                     // id del usuario de la capa
        @SerializedName(value = "date")             val date:       String = DateTime.now(DateTimeZone.UTC).toString() // fecha del evento
)
