/*
 * Moxy view contract for a chat screen that shows a message by id, a title, a subtitle or a
 * failure text; each command runs once and is not replayed.
 */
package app.group.create

import app.mvp.base.MessageView
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface ChatView: MvpView, MessageView {
    fun showMessage(id: Long)
    fun showTitle(title: String)
    fun showSubtitle(subtitle: String)
    fun onFailed(message: String)
}
