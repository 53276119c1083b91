package grids

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import mil.nga.grid.tile.GridTile
import mil.nga.mgrs.grid.Grids
import mil.nga.mgrs.gzd.GridZones

/**
 * Draws the MGRS grid's tiles: the lines that [grids] (NGA's MGRS grids, with their zoom ranges,
 * colours and widths) give for each grid zone a tile covers.
 */
class MgrsGrids(val context: Context, private val grids: Grids) {

    private val density = context.resources.displayMetrics.density

    /** The [width] x [height] image of tile [x], [y] at [zoom]. */
    fun render(width: Int, height: Int, x: Int, y: Int, zoom: Int): Bitmap {
        val tile = GridTile.tile(width, height, x, y, zoom)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply { style = Paint.Style.STROKE; isAntiAlias = true }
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
            }
        }
        return bitmap
    }
}
