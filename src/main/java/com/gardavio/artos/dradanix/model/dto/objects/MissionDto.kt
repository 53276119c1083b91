package com.gardavio.artos.dradanix.model.dto.objects

import c4.c_2
import org.joda.time.DateTime

/**
 * Миссия, сформированная из слоев целеуказаний.
 *
 * @param name           наименование миссии
 * @param author         автор
 * @param content        содержание миссии
 * @param createDate     дата создания
 * @param layers         список слоев
 */
data class MissionDto(
    @field:c_2("name") var name: String? = null,
    @field:c_2("author") var author: String? = null,
    @field:c_2("content") var content: String = "",
    @field:c_2("create_date") var createDate: DateTime = DateTime.now(),
    @field:c_2("layers") var layers: List<LayerDto> = emptyList())
