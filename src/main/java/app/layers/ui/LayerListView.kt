/*
 * Moxy view that receives the layer list and toggle results, each command run once and not
 * replayed.
 */
package app.layers.ui

import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface LayerListView : MvpView {
    fun showLayers(layers: List<Layer>)
    fun showLayerToggled(layer: Layer)
}
