/*
 * Immutable value holding a layer's identity, text and public and visibility flags.
 */
package app.tactics

data class LayerInfo(
    val layerId: Int,
    val title: String,
    val description: String,
    val isPublic: Boolean,
    val isVisible: Boolean
)
