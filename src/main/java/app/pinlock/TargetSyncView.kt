/*
 * Moxy view commands for a PIN pad screen, each delivered once to the view rather than replayed
 * from saved state.
 */
package app.pinlock

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface TargetSyncView : MvpView {
    fun onPinCleared()
    fun onUnblocked()
    fun resetPinPad()
    fun showWrongCode()
    fun navigateToNewLock()
}
