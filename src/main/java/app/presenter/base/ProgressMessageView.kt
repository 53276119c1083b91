/*
 * A Moxy view contract. The progress calls use AddToEndSingleStrategy, so the latest call of each
 * is kept and replayed to a reattached view. The message calls use SkipStrategy and reach only a
 * view that is attached.
 */
package app.presenter.base

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface ProgressMessageView : MvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgress()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideProgress()

    @StateStrategyType(SkipStrategy::class)
    fun showMessage(message: String)

    @StateStrategyType(SkipStrategy::class)
    fun showError(message: String)
}
