/*
 * Declares the display commands for layers and map objects. As a Moxy MvpView with
 * OneExecutionStateStrategy on the whole interface, each command runs once and is not replayed
 * when a view reattaches.
 */
package app.layer.view2

import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.model.map.layer.port.LayerFilePortedDto
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface MapObjectsView : MvpView {
    fun showLayerImport(layerDto: LayerFilePortedDto)
    fun showLayerResult(isSuccessful: Boolean, layerName: String)
    fun showDeleteConfirmation(layerId: Int, hasObjects: Boolean)
    fun showObjectOnMap(objectOnMap: ObjectOnMap)
    fun showObjectsOnMap(objectsOnMap: List<ObjectOnMap>)
    fun showLayerChooser(layers: List<Layer>)
    fun showMessage(text: String)
    fun showCreateLayerPrompt()
}
