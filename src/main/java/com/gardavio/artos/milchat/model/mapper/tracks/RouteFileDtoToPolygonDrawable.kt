/*
 * Builds a filled polygon drawable from a route file's points, taking its fill colour, outline
 * colour and outline width from the metadata and falling back down to a resource colour.
 */
package com.gardavio.artos.milchat.model.mapper.tracks

import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.analytics2.ColorPalette
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.map.tracks.metadata.LineWidth
import com.gardavio.artos.milchat.model.map.route.RouteFileDto
import org.oscim.layers.vector.geometries.PolygonDrawable
import org.oscim.layers.vector.geometries.Style

fun RouteFileDto.toPolygonDrawable(
    context: Context,
    @ColorInt defaultColor: Int = ContextCompat.getColor(context, R.color.default_track_color)
): PolygonDrawable {
    // Fill colour falls back from polyColor to the palette colour at index color, then to
    // defaultColor.
    val rawPolyColor = metadataDto.polyColor
        ?: metadataDto.color?.let { ColorPalette.colorAt(context, it) }
        ?: defaultColor
    // The outline falls back to the fill colour after the fill has been resolved, so a route with
    // only a palette index gets a matching border.
    val rawLineColor = metadataDto.lineColor ?: rawPolyColor

    // Keep the RGB part and force full opacity
    val lineColor = (255 shl 24 and -16777216) or (rawLineColor and 0x00FFFFFF)

    val lineWidth =
        LineWidth.fromCode(metadataDto.lineWidth, LineWidth.WIDTH_1).width

    // Only the outline colour is forced opaque; rawPolyColor is passed with its alpha unchanged.
    val styleBuilder = Style.a()
        .k(lineWidth)
        .j(lineColor)
        .i(rawPolyColor)
        .h(1f)
        .g()

    // Unlike toFrontlineLayer, there is no empty-points check here, so a drawable is built even
    // for a route with no points.
    return PolygonDrawable(
       geoPoints,
       styleBuilder
   )
}
