package com.gardavio.artos.dradanix.model.dto.objects

import c4.c_2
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
        @field:c_2("coordinate_system") val coordinateSystem: CoordinateSystem,
        @field:c_2("x") val x: Float,
        @field:c_2("y") val y: Float,
        @field:c_2("h") val h: Float)
