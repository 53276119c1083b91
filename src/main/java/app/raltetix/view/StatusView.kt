/*
 * A Moxy view for status screens. showError2 and showLoading use SkipStrategy, reaching only
 * attached views, while showContent is queued and run once.
 */
package app.raltetix.view

import app.presenter.base.ProgressMessageView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface StatusView : ProgressMessageView {

    @StateStrategyType(SkipStrategy::class)
    fun showError2(msg: String)

    @StateStrategyType(SkipStrategy::class)
    fun showLoading()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showContent()
}
