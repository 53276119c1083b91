package com.gardavio.artos.milchat.model.mapper.objects

import com.gardavio.artos.milchat.model.map.layer.port.PolygonFilePortedDto

import geo.MapGeoPoint

import org.oscim.layers.vector.geometries.c_2

/**
 * Builds a c_2 from a PolygonFilePortedDto's outline points, using the shared colour and width
 * rules. Unlike the other polygon mappers, it checks no target type.
 */
fun PolygonFilePortedDto.toPolygonDrawable(): c_2? {
    // Fewer than three outline points cannot form a polygon, so null is returned; for example, a
    // two-point list gives null.
    if (geoPoints.size < 3) return null

    val oscimGeoPoints = geoPoints.map { point ->
        MapGeoPoint(point.latitude, point.longitude)
    }

    val (actualFillColor, actualLineColor) = getPolygonColors(
        fillColor = fillColor,
        lineColor = lineColor
    )

    val actualStrokeWidth = convertThicknessToStrokeWidth(thickness)

    val polygonStyle = createPolygonStyle(
        fillColor = actualFillColor,
        lineColor = actualLineColor,
        strokeWidth = actualStrokeWidth
    )

    return c_2(oscimGeoPoints, polygonStyle)
}
