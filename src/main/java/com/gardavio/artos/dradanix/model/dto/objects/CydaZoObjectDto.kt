package com.gardavio.artos.dradanix.model.dto.objects

import com.google.gson.annotations.SerializedName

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
        @field:SerializedName("signId") val signId: String,
        @field:SerializedName("position") val position: ObjectPositionDto,
        @field:SerializedName("title") var title: String,
        @field:SerializedName("notes") var notes: String,
        @field:SerializedName("date_actuate") val dateActuate: String,
        @field:SerializedName("date_report") val dateReport: String,
        @field:SerializedName("comment") var comment: String?)
