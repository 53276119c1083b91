/*
 * Gson request body pairing the encrypted layer information with its user list.
 */
package com.gardavio.artos.dradanix.model.dto.coordinator.layer

import com.google.gson.annotations.SerializedName

import com.gardavio.artos.dradanix.model.dto.coordinator.layer.user.LayerUserInfoDto
import com.gardavio.artos.dradanix.model.dto.coordinator.message.EncrMessageListDto

/**
 * users defaults to a new empty mutable list per instance, so entries can be appended after
 * construction.
 */
data class OpenLayerRequestDto(
        @SerializedName(value = "encr_layer")                var encrLayer: EncrMessageListDto,                              // información de capa pedida
        @SerializedName(value = "users")                     val users: MutableList<LayerUserInfoDto> = mutableListOf()      // lista de usuarios
)
