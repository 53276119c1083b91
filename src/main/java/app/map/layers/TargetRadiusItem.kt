/*
 * One circle: center coordinates, radius (non-positive is skipped), and color pair.
 */
package app.map.layers

data class TargetRadiusItem(
    val latitude: Double,
    val longitude: Double,
    val radius: Float,
    val color: TargetColor
)
