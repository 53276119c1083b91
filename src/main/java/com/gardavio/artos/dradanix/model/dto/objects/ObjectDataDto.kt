package com.gardavio.artos.dradanix.model.dto.objects

import c4.c_2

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
        @field:c_2("item_type") val itemType: String,
        @field:c_2("hostility_type") val hostilityType: String,
        @field:c_2("position") val position: ObjectPositionDto,
        @field:c_2("title") var title: String,
        @field:c_2("notes") var notes: String,
        @field:c_2("date_actuate") val dateActuate: String,
        @field:c_2("date_report") val dateReport: String,
        @field:c_2("comment") var comment: String?)
