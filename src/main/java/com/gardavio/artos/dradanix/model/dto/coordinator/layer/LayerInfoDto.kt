package com.gardavio.artos.dradanix.model.dto.coordinator.layer

import com.google.gson.annotations.SerializedName

/**
 * Data class, so two instances are equal when id and enabled match.
 */
data class LayerInfoDto(
        @SerializedName(value = "id")               var id: Long = -1,                // id de la capa
        @SerializedName(value = "enabled")          var enabled: Boolean = true       // capa activa o no
)
