/*
 * Holds the colour, style and stroke-width rules shared by the polygon and line mappers in this
 * package.
 */
package com.gardavio.artos.milchat.model.mapper.objects

import com.gardavio.artos.milchat.flow.map.tracks.metadata.TrackStrokeWidth

import org.oscim.layers.vector.geometries.d_2

internal const val DEFAULT_FILL_COLOR = 0xFF00C489.toInt()

internal const val SEMI_TRANSPARENT_ALPHA = 0.5f

internal fun createPolygonStyle(
    fillColor: Int,
    lineColor: Int,
    strokeWidth: Float
): d_2 {
    // The stroke width, line colour, fill colour and SEMI_TRANSPARENT_ALPHA are passed through the
    // chained calls in this order, and the final call produces the returned d_2.
    return d_2.a()
        .k(strokeWidth)
        .j(lineColor)
        .i(fillColor)
        .h(SEMI_TRANSPARENT_ALPHA)
        .g()
}

internal fun getPolygonColors(
    fillColor: Int,
    lineColor: Int
): Pair<Int, Int> {
    // If fill and line are both 0, both become DEFAULT_FILL_COLOR. If fill is 0x80FF0000 and line
    // is 0, the line copies that fill as it is, without being made opaque.
    val actualFillColor = if (fillColor != 0) fillColor else DEFAULT_FILL_COLOR
    val actualLineColor = if (lineColor != 0) lineColor.makeOpaque() else actualFillColor
    return Pair(actualFillColor, actualLineColor)
}

internal fun Int.makeOpaque(): Int {
    // The low 24 RGB bits are kept and the alpha byte is replaced with 0xFF; for example,
    // 0x12345678 becomes 0xFF345678.
    return (0xFF shl 24) or (this and 0x00FFFFFF)
}

internal fun convertThicknessToStrokeWidth(thickness: Int): Float {
    // Values 0 and below, plus 1 and 2, map to WIDTH_1. After that, each step of two maps to the
    // next width; for example, 5 maps to WIDTH_3 and 9 or more maps to WIDTH_5.
    return when {
        thickness <= 0 -> TrackStrokeWidth.WIDTH_1.value
        thickness <= 2 -> TrackStrokeWidth.WIDTH_1.value
        thickness <= 4 -> TrackStrokeWidth.WIDTH_2.value
        thickness <= 6 -> TrackStrokeWidth.WIDTH_3.value
        thickness <= 8 -> TrackStrokeWidth.WIDTH_4.value
        else -> TrackStrokeWidth.WIDTH_5.value
    }
}
