/*
 * This is the Moxy view contract for the layers screen. By default each command is applied once to
 * the view and then dropped from its state, so it is not replayed. Error and toast messages use
 * SkipStrategy and are lost when no view is attached.
 */
package app.presenter.inject

import com.gardavio.artos.milchat.model.map.layer.port.LayerFilePortedDto
import com.gardavio.artos.milchat.model.map.layer.port.LayerFileType
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface LayersView : MvpView {

    fun showEmptyState()

    fun showLayerFile(data: LayerFilePortedDto, type: LayerFileType)

    @StateStrategyType(value = SkipStrategy::class)
    fun showErrorMessage(message: String)

    @StateStrategyType(value = SkipStrategy::class)
    fun showToastMessage(message: String)
}
