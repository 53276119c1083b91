/*
 * Exposes an MgrsTileLoader as a map TileSource: opening always succeeds, and closing disposes the
 * loader.
 */
package app.mgrs

import android.content.Context
import grids.MgrsGrids
import org.oscim.tiling.TileSource

class MgrsTileDataSource(context: Context, grids: MgrsGrids): TileSource() {
    private val loader = MgrsTileLoader(context, grids)
    override fun close() = loader.dispose()
    override fun open() = TileSource.OpenResult.SUCCESS
    override fun getDataSource() = loader
}
