package com.gardavio.artos.dradanix.model.dto.objects

import com.google.gson.annotations.SerializedName
import com.gardavio.artos.dradanix.model.dto.coordinator.enums.LayerType
import org.joda.time.DateTime

/**
 * Слой - сообщение с целеуказаниями.
 *
 * @param name           наименование слоя
 * @param author         автор
 * @param content        содержание целеуказаний
 * @param layerType      тип слоя
 * @param createDate     дата создания
 * @param targets        список целей
 */
data class LayerDto(
    @field:SerializedName("name") var name: String? = null,
    @field:SerializedName("author") var author: String? = null,
    @field:SerializedName("content") var content: String = "",
    @field:SerializedName("layer_type") var layerType: LayerType = LayerType.UKR_ATO,
    @field:SerializedName("create_date") var createDate: DateTime = DateTime.now(),
    @field:SerializedName("targets") var targets: List<TargetDto> = emptyList())
