package com.gardavio.artos.dradanix.model.dto.objects

import c4.c_2

/**
 * Цель формата MIL STD
 *
 * @param signId     идентификатор
 * @param position   позиция цели
 * @param title      наименование
 * @param notes      краткое описание
 * @param dateActuate    дата актуализации
 * @param dateReport     дата получения
 * @param comment        комментарий
 */
data class CydaZoObjectDto(
        @field:c_2("signId") val signId: String,
        @field:c_2("position") val position: ObjectPositionDto,
        @field:c_2("title") var title: String,
        @field:c_2("notes") var notes: String,
        @field:c_2("date_actuate") val dateActuate: String,
        @field:c_2("date_report") val dateReport: String,
        @field:c_2("comment") var comment: String?)
