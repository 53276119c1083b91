package app.geo.grid

import app.geo.projection.Coefficients
import app.geo.projection.GridConverter
import app.geo.projection.Projection
import app.geo2.AltitudePoint

/**
 * Represents a point in the grid coordinate system.
 * 
 * @property x X coordinate in grid system (column)
 * @property y Y coordinate in grid system (row)
 * @property elevation Altitude (default: 0.0)
 */
data class GridPoint(
    val x: Int,
    val y: Int,
    val elevation: Double = 0.0
) {
    companion object Factory {
        /**
         * Convert from geographic coordinates to grid coordinates.
         */
        fun fromGeo(lat: Double, lon: Double, altitude: Double = 0.0): GridPoint {
            val input = AltitudePoint(lat, lon, altitude)
            // true converts geographic to grid. toGeoPoint passes false with the same coefficient
            // set to reverse it.
            val output = Projection.transform(input, true, Coefficients.CoefficientSetA)
            val coord = GridConverter.toGrid(output.lat.toDecimal(), output.lon.toDecimal())

            // col becomes x and row becomes y. The altitude kept is the transformed one, not the
            // input.
            return GridPoint(coord.col, coord.row, output.altitude)
        }
    }

    /**
     * Convert this grid point to geographic coordinates.
     */
    fun toGeoPoint(): GeoPoint2 {
        val coord = GridConverter.toGeo(x, y)
        val input = AltitudePoint(coord.lat, coord.lon, elevation)
        val output = Projection.transform(input, false, Coefficients.CoefficientSetA)
        // The transformed altitude is dropped, so the result carries the default 0.0.
        return GeoPoint2(output.lat.toDecimal(), output.lon.toDecimal())
    }
}
