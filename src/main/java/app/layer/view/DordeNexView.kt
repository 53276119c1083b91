/*
 * View callbacks for errors, loading and closing, with each command executed once and not
 * replayed.
 */
package app.layer.view

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface DordeNexView : MvpView {

    fun showError(message: String)

    fun showLoading()

    fun hideLoading()

    fun close()
}
