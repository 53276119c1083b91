/*
 * Converts a LINE CydazoTarget with at least two points into a g_2 built with the given MapContext
 * and a PathStyle that has a round cap. It returns null for anything else.
 */
package com.gardavio.artos.milchat.model.mapper.objects

import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import com.gardavio.artos.milchat.model.map.`object`.MapTargetType

import geo.MapGeoPoint

import graphics.StrokePaint

import map.MapContext

import org.oscim.layers.g_2

import style.PathStyle

/**
 * This is the same value as DEFAULT_FILL_COLOR, so lines and polygons share one default colour.
 */
private const val DEFAULT_LINE_COLOR = 0xFF00C489.toInt()

fun CydazoTarget.cydazoTargetToPathLayer(
    textureStyle: MapContext? = null
): g_2? {
    return if (isValidLine(this)) {
        // The points are passed to pathLayer.k after construction.
        val oscimGeoPoints = convertToOscimGeoPoints(this)
        val actualColor = getLineColor(this)
        val actualWidth = convertThicknessToStrokeWidth(this.thickness)

        val pathLayer = g_2(
            textureStyle,
            PathStyle(
                actualColor,
                actualWidth,
                StrokePaint.StrokeCap.ROUND
            )
        )

        pathLayer.k(oscimGeoPoints)
        pathLayer
    } else {
        null
    }
}

private fun isValidLine(target: CydazoTarget): Boolean {
    return target.mapTargetType == MapTargetType.LINE &&
            target.geoPoints.size >= 2
}

private fun convertToOscimGeoPoints(target: CydazoTarget): List<MapGeoPoint> {
    return target.geoPoints.map { point ->
        MapGeoPoint(point.latitude, point.longitude)
    }
}

private fun getLineColor(target: CydazoTarget): Int {
    // Zero counts as unset, which includes fully transparent black. Any other colour is forced
    // opaque; for example, 0x3300FF00 becomes 0xFF00FF00.
    return if (target.lineColor != 0) {
        target.lineColor.makeOpaque()
    } else {
        DEFAULT_LINE_COLOR
    }
}
