/*
 * Moxy view contract for chat search. It receives either a result list together with the query
 * that produced it, or a failure message.
 */
package chat.search

import app.mvp.base.MessageView
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * With OneExecutionStateStrategy, each command runs once and is not replayed when the view
 * attaches again.
 */
@StateStrategyType(value = OneExecutionStateStrategy::class)
interface ChatSearchView : MvpView, MessageView {
    fun showSearchResults(results: List<ChatSearchResult2>, query: String?)

    fun onFailed(message: String)
}
