/*
 * Moxy view for the map screen; each showSection command runs once and is not replayed to
 * reattached views.
 */
package app.map

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface MapView2 : MvpView {

    fun showSection(section: MapSection)
}
