package com.gardavio.artos.dradanix.model.dto.objects

import com.google.gson.annotations.SerializedName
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
    @field:SerializedName("name") var name: String? = null,
    @field:SerializedName("author") var author: String? = null,
    @field:SerializedName("content") var content: String = "",
    @field:SerializedName("create_date") var createDate: DateTime = DateTime.now(),
    @field:SerializedName("layers") var layers: List<LayerDto> = emptyList())
