/*
 * Supplies map tiles as rendered grid images. Each query passes the tile's x, y and zoom to
 * MgrsGrids.render at the device tile size, turns the result into an image and hands it to the
 * sink. The sink always gets completed, with SUCCESS only when rendering and delivery finish
 * without an IOException. Cancel and dispose only write a log line.
 */
package app.mgrs

import android.content.Context
import android.util.Log
import app.map.render.TileUtils
import grids.MgrsGrids
import org.oscim.backend.canvas.Bitmap as SymbolId
import org.oscim.layers.tile.MapTile
import org.oscim.tiling.ITileDataSink
import org.oscim.tiling.ITileDataSource
import org.oscim.tiling.QueryResult
import java.io.IOException

class MgrsTileLoader(private val context: Context, private val grids: MgrsGrids): ITileDataSource {

    private val gridWidth = TileUtils.getTileSize(context)
    private val gridHeight = TileUtils.getTileSize(context)

    private fun loadBitmap(screenMgrsX: Int, screenMgrsY: Int, zoomLevel: Int): SymbolId {
        val gridImage = grids.render(gridWidth, gridHeight, screenMgrsX, screenMgrsY, zoomLevel)
        return TileUtils.bitmapToImage(gridImage)
    }

    override fun query(tile: MapTile?, cb: ITileDataSink?) {
        if (tile == null) return
        Log.d("MGRS", "query: $tile")
        // Starts as FAILED, so an IOException leaves this value for the finally block to report.
        var result = QueryResult.FAILED;
        try {
            val image = loadBitmap(tile.tileX, tile.tileY, tile.zoomLevel.toInt())
            cb?.setTileImage(image)
            result = QueryResult.SUCCESS
        } catch (e: IOException) {
            Log.e("MGRSTileDataSource", "Cannot create tile", e)
        } finally {
            cb?.completed(result)
        }
    }

    override fun cancel() {
        Log.d("MGRSTileDataSource", "cancel")
    }

    override fun dispose() {
        Log.d("MGRSTileDataSource", "dispose")
    }
}
