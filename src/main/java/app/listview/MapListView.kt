package app.listview

import app.presenter.base.ProgressMessageView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface MapListView: ProgressMessageView {

    @StateStrategyType(SkipStrategy::class)
    fun showInfoMessage(text: String)

    @StateStrategyType(SkipStrategy::class)
    fun showWarning(text: String)

    /**
     * Showing and hiding progress are one-execution; the rest use SkipStrategy and are dropped when no
     * view is attached.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showLoadingProgress()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideLoadingProgress()

    @StateStrategyType(SkipStrategy::class)
    fun clearSelection()

    @StateStrategyType(SkipStrategy::class)
    fun reset()
}
