package app.map.heatmap

import geo.GeoPoint

/**
 * Generic over the elevation-sampling source: callers pass a lambda.
 *
 * Pipeline:
 *   1. buildCoordinates — compute evenly-spaced lat/lon arrays from screen dimensions + screenToGeo
 *   2. sampleGrid       — call [sampler] for each point → FloatArray values + min/max
 *   3. toColors         — palette maps (values, min, max) → IntArray colors
 */
class ElevationGridProcessor(
    private val palette: SampleBuffer = SampleBuffer(),
) {
    fun buildCoordinates(
        screenWidth: Float,
        screenHeight: Float,
        resolutionX: Int,
        resolutionY: Int,
        screenToGeo: (Float, Float) -> GeoPoint,
    ): Pair<DoubleArray, DoubleArray> {
        // Each cell is sampled at its centre. For width 1000 and resolutionX 10, the step is 100
        // and x runs 50, 150, … 950.
        val stepX = screenWidth / resolutionX
        val stepY = screenHeight / resolutionY
        val totalPoints = resolutionX * resolutionY
        val lats = DoubleArray(totalPoints)
        val lons = DoubleArray(totalPoints)
        // Row-major order: index = iy * resolutionX + ix.
        var index = 0
        for (iy in 0 until resolutionY) {
            val py = (iy + 0.5f) * stepY
            for (ix in 0 until resolutionX) {
                val pt = screenToGeo((ix + 0.5f) * stepX, py)
                lats[index] = pt.latitude
                lons[index] = pt.longitude
                index++
            }
        }

        return Pair(lats, lons)
    }

    fun toColors(result: SampleResult): IntArray {
        return palette.mapToColors(result.values, result.min, result.max)
    }

    /**
     * Sample a grid of coordinates using a caller-supplied elevation lookup.
     *
     * @param lats Array of latitudes.
     * @param lons Array of longitudes.
     * @param sampler Lambda that maps (lat, lon) → elevation value.
     */
    suspend fun sampleGrid(
        lats: DoubleArray,
        lons: DoubleArray,
        sampler: suspend (Double, Double) -> Double,
    ): SampleResult {
        // Throws IllegalArgumentException when the arrays differ in length.
        require(lats.size == lons.size) { "lats and lons must have the same length" }
        val values = FloatArray(lats.size)
        var min = Float.POSITIVE_INFINITY
        var max = Float.NEGATIVE_INFINITY
        for (i in lats.indices) {
            // The sampler is called one point at a time, in index order.
            val value = sampler(lats[i], lons[i]).toFloat()
            values[i] = value
            // Zero, NaN and infinite samples are still stored in values, but they are left out of
            // min and max.
            if (!value.isInfinite() && !value.isNaN() && value != 0f) {
                min = min.coerceAtMost(value)
                max = max.coerceAtLeast(value)
            }
        }
        // Fall back to 0..1 when no finite, non-zero value was sampled
        if (min.isInfinite() || min.isNaN() || max.isInfinite() || max.isNaN()) {
            min = 0f
            max = 1f
        }
        return SampleResult(values, min, max)
    }

    class SampleResult(
        val values: FloatArray,
        val min: Float,
        val max: Float,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SampleResult) return false
            if (!values.contentEquals(other.values)) return false
            // compareTo treats NaN as equal to NaN and tells 0f apart from -0f.
            if (min.compareTo(other.min) != 0) return false
            if (max.compareTo(other.max) != 0) return false
            return true
        }

        override fun hashCode(): Int {
            var result = values.contentHashCode()
            result = 31 * result + min.hashCode()
            result = 31 * result + max.hashCode()
            return result
        }

        override fun toString(): String {
            return "SampleResult(values=${values.contentToString()}, min=$min, max=$max)"
        }
    }
}
