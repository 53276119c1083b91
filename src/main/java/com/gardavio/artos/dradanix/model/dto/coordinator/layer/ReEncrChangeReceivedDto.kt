package com.gardavio.artos.dradanix.model.dto.coordinator.layer

import com.google.gson.annotations.SerializedName

import com.gardavio.artos.dradanix.model.dto.coordinator.action.ActionIdDto

// confirmación de cambios recibidos por un dispositivo
class ReEncrChangeReceivedDto(
        @SerializedName(value = "device_id")                  var deviceId: Long = -1,                          // id del dispositivo
        @SerializedName(value = "ids")                        val ids: MutableList<ActionIdDto<Long, Long>>     // lista de ids de las acciones a confirmar
)
