package app.mapview

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The layer create screen, as LayerCreateViewState drives it: the create button is blocked while
 * the server makes the layer, and the screen closes once it has.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface LayerCreateView : MvpView {

    fun blockCreateButton()

    fun unblockCreateButton()

    fun layerCreated()

    @StateStrategyType(SkipStrategy::class)
    fun showMessage(message: String)

    @StateStrategyType(SkipStrategy::class)
    fun showSuccessMessage(message: String)
}
