package com.gardavio.artos.dradanix.model.dto.coordinator.layer

import c4.c_2

/**
 * Data class, so two instances are equal when id and enabled match.
 */
data class LayerInfoDto(
        @c_2(value = "id")               var id: Long = -1,                // id de la capa
        @c_2(value = "enabled")          var enabled: Boolean = true       // capa activa o no
)
