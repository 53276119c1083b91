/*
 * Adapts SqliteTileSource to the TileSource contract. open always reports success, getDataSource
 * returns the single loader built in the constructor, and close disposes that loader.
 */
package app.tiling

import app.errors.TileErrorHandler
import org.oscim.tiling.ITileDataSource
import org.oscim.tiling.TileSource

class TileDataSource(path: String?, alpha: Int?, colorKey: Int?, errorHandler: TileErrorHandler?): TileSource() {
    private val loader = SqliteTileSource(path, alpha, colorKey, errorHandler)

    override fun close() {
        loader.dispose()
    }
    override fun getDataSource(): ITileDataSource {
        return loader
    }
    override fun open(): OpenResult {
        return OpenResult.SUCCESS
    }
}
