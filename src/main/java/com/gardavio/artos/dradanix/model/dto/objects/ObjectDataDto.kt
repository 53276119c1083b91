package com.gardavio.artos.dradanix.model.dto.objects

import com.google.gson.annotations.SerializedName

/**
 * Данные по цели.
 *
 * @param itemType       тип объекта
 * @param hostilityType  тип дружественности
 * @param position       позиция объекта
 * @param title          наименование
 * @param dateActuate    дата актуализации
 * @param dateReport     дата получения
 * @param notes          содержание сообщения
 * @param comment        комментарий
 */
data class ObjectDataDto(
        @field:SerializedName("item_type") val itemType: String,
        @field:SerializedName("hostility_type") val hostilityType: String,
        @field:SerializedName("position") val position: ObjectPositionDto,
        @field:SerializedName("title") var title: String,
        @field:SerializedName("notes") var notes: String,
        @field:SerializedName("date_actuate") val dateActuate: String,
        @field:SerializedName("date_report") val dateReport: String,
        @field:SerializedName("comment") var comment: String?)
