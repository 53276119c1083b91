package com.gardavio.artos.dradanix.model.dto.objects

import com.google.gson.annotations.SerializedName
import com.gardavio.artos.dradanix.model.CoordinateSystem

/**
 * Позиция цели.
 *
 * @param coordinateSystem система координат
 * @param x координата x
 * @param y координата y
 * @param h высота
 */
data class ObjectPositionDto(
        @field:SerializedName("coordinate_system") val coordinateSystem: CoordinateSystem,
        @field:SerializedName("x") val x: Float,
        @field:SerializedName("y") val y: Float,
        @field:SerializedName("h") val h: Float)
