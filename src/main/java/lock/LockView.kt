package lock

import moxy.MvpView
import moxy.viewstate.strategy.SingleStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Moxy replays only the latest command to a re-attached view.
 */
@StateStrategyType(SingleStateStrategy::class)
interface LockView : MvpView {

    fun showProgress()

    fun hideProgress()

    fun showMessage(title: String, message: String)

    fun showError(message: String)

}
