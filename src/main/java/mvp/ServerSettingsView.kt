package mvp

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The server settings screen: field errors and the outcome of a reconnect, each shown once.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface ServerSettingsView : MvpView {
    fun showServerNameError(error: String)
    fun hideServerNameError()
    fun showServerUrlError(error: String)
    fun hideServerUrlError()
    fun showSaveSuccess()
    fun showSaveError()
    fun showUnavailableMessage()
}
