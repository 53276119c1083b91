/*
 * Turns a route file's points and line metadata into a map polyline layer with an opaque colour
 * and a width looked up by code, or no layer when the route has no points.
 */
package com.gardavio.artos.milchat.model.mapper.tracks

import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.map.tracks.metadata.LineWidth
import com.gardavio.artos.milchat.model.map.route.RouteFileDto
import app.map.layers.PolylineLayer
import maps.GeoMap

fun RouteFileDto.toFrontlineLayer(
    map: GeoMap,
    context: Context,
    @ColorInt defaultColor: Int = ContextCompat.getColor(context, R.color.default_track_color)
): PolylineLayer? {
    // Returning null here means callers must handle routes that draw nothing.
    if (points.isEmpty()) return null

    // The default is read from resources when the call site passes no colour.
    val rawLineColor = metadataDto.lineColor ?: defaultColor
    // Keep the RGB part and force full opacity
    val lineColor = (255 shl 24 and -16777216) or (run {
        rawLineColor and 0x00FFFFFF
    })
    // WIDTH_1 is passed along with the stored code, and only the resulting width value is used.
    val lineWidth =
        LineWidth.fromCode(metadataDto.lineWidth, LineWidth.WIDTH_1).width

    return PolylineLayer(
        map,
        geoPoints,
        lineColor,
        lineWidth,
    )
}
