package grids

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import mil.nga.grid.tile.GridTile
import mil.nga.mgrs.grid.Grids
import mil.nga.mgrs.gzd.GridZones

/**
 * Draws the MGRS grid's tiles: the lines and labels that [grids] (NGA's MGRS grids, with their zoom
 * ranges, colours, widths and label sizes) give for each grid zone a tile covers.
 */
class MgrsGrids(val context: Context, private val grids: Grids) {

    private val density = context.resources.displayMetrics.density

    /** The [width] x [height] image of tile [x], [y] at [zoom]. */
    fun render(width: Int, height: Int, x: Int, y: Int, zoom: Int): Bitmap {
        val tile = GridTile.tile(width, height, x, y, zoom)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply { style = Paint.Style.STROKE; isAntiAlias = true }
        val text = Paint().apply { isAntiAlias = true; textAlign = Paint.Align.CENTER }
        val zones = GridZones.getZones(tile.boundsDegrees)
        for (grid in grids.getGrids(zoom)) {
            for (zone in zones) {
                grid.getLines(tile, zone)?.forEach { line ->
                    val type = line.gridType ?: grid.type
                    paint.color = grid.getColor(type).colorWithAlpha
                    paint.strokeWidth = grid.getWidth(type).toFloat() * density
                    val from = tile.getPixel(line.point1)
                    val to = tile.getPixel(line.point2)
                    canvas.drawLine(from.x, from.y, to.x, to.y, paint)
                }
                grid.getLabels(tile, zone)?.forEach { label ->
                    text.color = grid.labeler.color.colorWithAlpha
                    text.textSize = grid.labeler.textSize.toFloat() * density
                    val centre = tile.getPixel(label.center)
                    canvas.drawText(label.name, centre.x, centre.y, text)
                }
            }
        }
        return bitmap
    }
}
