/*
 * Receives the id of a chosen layer plus a flag telling which path chose it.
 */
package app.layer.view2

interface LayerResultListener {
    fun onLayerChosen(layerId: Int, isDefaultLayer: Boolean)
}
