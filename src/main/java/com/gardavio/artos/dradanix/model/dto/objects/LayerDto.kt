package com.gardavio.artos.dradanix.model.dto.objects

import c4.c_2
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
    @field:c_2("name") var name: String? = null,
    @field:c_2("author") var author: String? = null,
    @field:c_2("content") var content: String = "",
    @field:c_2("layer_type") var layerType: LayerType = LayerType.UKR_ATO,
    @field:c_2("create_date") var createDate: DateTime = DateTime.now(),
    @field:c_2("targets") var targets: List<TargetDto> = emptyList())
