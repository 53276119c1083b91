/*
 * Converts a POLYGON CydazoTarget with at least three points into a c_2, using the same colour,
 * style and width helpers as the other polygon mappers. It returns null otherwise.
 */
package com.gardavio.artos.milchat.model.mapper.objects

import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import com.gardavio.artos.milchat.model.map.`object`.MapTargetType

import geo.MapGeoPoint

fun CydazoTarget.toPolygonDrawable(): org.oscim.layers.vector.geometries.c_2? {
    return if (isValidPolygon(this)) {
        val oscimGeoPoints = convertToOscimGeoPoints(this)

        val (actualFillColor, actualLineColor) = getPolygonColors(
            fillColor = this.fillColor,
            lineColor = this.lineColor
        )

        val polygonStyle = createPolygonStyle(
            fillColor = actualFillColor,
            lineColor = actualLineColor,
            strokeWidth = convertThicknessToStrokeWidth(this.thickness)
        )

        org.oscim.layers.vector.geometries.c_2(oscimGeoPoints, polygonStyle)
    } else {
        null
    }
}

/**
 * These helpers are private to this file, so the same-named helpers in sibling files of this
 * package do not clash.
 */
private fun convertToOscimGeoPoints(target: CydazoTarget): List<MapGeoPoint> {
    return target.geoPoints.map { point ->
        MapGeoPoint(point.latitude, point.longitude)
    }
}

private fun isValidPolygon(target: CydazoTarget): Boolean {
    // Three points is the minimum polygon; a POLYGON target with two points yields null.
    return target.mapTargetType == MapTargetType.POLYGON &&
            target.geoPoints.size >= 3
}
