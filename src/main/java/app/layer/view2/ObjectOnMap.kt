/*
 * Symbol, text and position of one map object; coordinates stay mutable.
 */
package app.layer.view2

data class ObjectOnMap(
    val symbolId: String,
    val title: String,
    val description: String,
    var latitude: Double,
    var longitude: Double
)
