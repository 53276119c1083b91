/*
 * View contract for a lock screen presenter; under SingleStateStrategy each command clears earlier
 * queued ones, so a re-attached view replays only the latest.
 */
package lock

import moxy.MvpView
import moxy.viewstate.strategy.SingleStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(SingleStateStrategy::class)
interface LockView : MvpView {

    fun promptConfirmPin()

    fun pinSaved()

    fun showPasswordErrors(password: String, confirmPassword: String)

    fun showErrorMessage(message: String)

}
