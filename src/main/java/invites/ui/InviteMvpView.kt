/*
 * A Moxy view contract: by default each command runs once, while onFailed uses SkipStrategy and is
 * dropped when no view is attached.
 */
package invites.ui

import app.mvp.base.MessageView
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface InviteMvpView : MvpView, MessageView {
  fun showContent()
  @StateStrategyType(value = SkipStrategy::class)
  fun onFailed(message: String)
}
