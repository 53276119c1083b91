package app.map.editor

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

/** A list of map objects, as ObjectsViewState drives it. */
@StateStrategyType(OneExecutionStateStrategy::class)
interface ObjectsView : MvpView {

    /** The objects changed: the list reads them again. */
    fun notifyObjectListChanged()

    fun notifyAllObjects()

    fun openShareFragment()

    @StateStrategyType(SkipStrategy::class)
    fun onFailed(message: String)

    @StateStrategyType(SkipStrategy::class)
    fun showSuccessMessage(success: String)
}
