package objectsfilter

import moxy.MvpView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The objects filter form (ObjectsFilterFragment). */
interface ObjectsFilterView : MvpView {

    /** The title to add is already in the filter. */
    @StateStrategyType(SkipStrategy::class)
    fun showTitleExists()
}
