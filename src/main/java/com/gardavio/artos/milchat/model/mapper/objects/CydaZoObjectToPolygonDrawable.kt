/*
 * Turns a LocationObjectItem into a c_2 only when it is a POLYGON with at least three points, and
 * returns null otherwise. It uses the shared getPolygonColors, createPolygonStyle and
 * convertThicknessToStrokeWidth helpers.
 */
package com.gardavio.artos.milchat.model.mapper.objects

import com.gardavio.artos.milchat.flow.map.maps.location_point.LocationObjectMapFragment.LocationObjectItem
import com.gardavio.artos.milchat.model.map.`object`.MapTargetType

import org.oscim.layers.vector.geometries.c_2

/**
 * Mapper functions for LocationObjectItem
 */
fun LocationObjectItem.toPolygonDrawable(): c_2? {
    return if (isValidPolygon(this)) {
        val (actualFillColor, actualLineColor) = getPolygonColors(
            fillColor = this.fillColor,
            lineColor = this.lineColor
        )

        val polygonStyle = createPolygonStyle(
            fillColor = actualFillColor,
            lineColor = actualLineColor,
            strokeWidth = convertThicknessToStrokeWidth(this.thickness)
        )

        c_2(this.geoPoints, polygonStyle)
    } else {
        null
    }
}

private fun isValidPolygon(item: LocationObjectItem): Boolean {
    // At least three vertices are required; for example, a POLYGON item with two points yields
    // null.
    return item.mapTargetType == MapTargetType.POLYGON &&
            item.geoPoints.isNotEmpty() &&
            item.geoPoints.size >= 3
}
