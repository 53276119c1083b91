/*
 * View contract for the object list; OneExecutionStateStrategy delivers each command once, with no
 * replay when a view reattaches.
 */
package app.chatlist

import app.mvp.base.MessageView
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface ObjectListView : MvpView, MessageView {

    fun showItemDetails(title: String, message: String)

    fun showEmptyState()
}
