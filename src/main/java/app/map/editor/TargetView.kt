/*
 * Moxy view contract for showing progress, reporting failures and closing. By default each command
 * runs once and is not replayed later.
 */
package app.map.editor

import app.mvp.base.MessageView
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface TargetView : MvpView, MessageView {

    fun showProgress()

    fun hideProgress()

    /**
     * SkipStrategy drops a failure message, rather than queueing it, when no view is attached.
     */
    @StateStrategyType(SkipStrategy::class)
    fun onFailed(message: String)

    fun close()
}
