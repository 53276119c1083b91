package layer

import app.mgrs.MgrsTileDataSource
import grids.MgrsGrids
import org.oscim.layers.tile.bitmap.BitmapTileLayer
import org.oscim.map.Map

/** The map layer of the MGRS grid's tiles. */
class GridLayer(map: Map, grids: MgrsGrids) : BitmapTileLayer(map, MgrsTileDataSource(grids.context, grids))
