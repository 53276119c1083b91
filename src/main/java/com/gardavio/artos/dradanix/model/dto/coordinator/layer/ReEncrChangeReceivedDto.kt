package com.gardavio.artos.dradanix.model.dto.coordinator.layer

import c4.c_2

import com.gardavio.artos.dradanix.model.dto.coordinator.action.ActionIdDto

// confirmación de cambios recibidos por un dispositivo
class ReEncrChangeReceivedDto(
        @c_2(value = "device_id")                  var deviceId: Long = -1,                          // id del dispositivo
        @c_2(value = "ids")                        val ids: MutableList<ActionIdDto<Long, Long>>     // lista de ids de las acciones a confirmar
)
