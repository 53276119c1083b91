/*
 * Moxy view contract for a route-info screen: commands run once by default, while warnings and
 * failures are dropped if no view is attached.
 */
package app.contacts.view

import app.mvp.base.MessageView
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface RouteInfoView : MvpView, MessageView {

  fun hideProgress()

  @StateStrategyType(SkipStrategy::class)
  fun showWarning(text: String)

  @StateStrategyType(SkipStrategy::class)
  fun onFailed(text: String)

  fun showMessage(text: String)
}
