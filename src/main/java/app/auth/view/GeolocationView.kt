/*
 * Declares the Moxy view commands for geolocation, extending the progress and message view
 * contract.
 */
package app.auth.view

import app.presenter.base.ProgressMessageView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface GeolocationView : ProgressMessageView {
    /**
     * With SkipStrategy these commands are not kept in view state, so a reattached view does not
     * replay them.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showNotice(noticeString: String)

    @StateStrategyType(SkipStrategy::class)
    fun hideProgress3()

    @StateStrategyType(SkipStrategy::class)
    fun clear()

    @StateStrategyType(SkipStrategy::class)
    fun showTitle(title: String)
}
