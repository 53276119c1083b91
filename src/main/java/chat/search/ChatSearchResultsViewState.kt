/*
 * Forwards each search view call through one run helper, which wraps the call in a one-off Moxy
 * command tagged with the method's name.
 */
package chat.search

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/** Moxy view state for ChatSearchView: each call runs once on the attached views, as the view's strategy says. */
class ChatSearchResultsViewState : MvpViewState<ChatSearchView>(), ChatSearchView {

    /**
     * Queues the command first, so with no attached view it waits for the next one; otherwise
     * every attached view runs it and afterApply lets the one-execution strategy remove it.
     */
    private fun run(tag: String, call: (ChatSearchView) -> Unit) {
        val command = object : ViewCommand<ChatSearchView>(tag, OneExecutionStateStrategy::class.java) {
            override fun apply(mvpView: ChatSearchView) = call(mvpView)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) command.apply(view)
        viewCommands.afterApply(command)
    }

    /**
     * The results and query are captured by the lambda, so a later replay shows this same search.
     */
    override fun showSearchResults(results: List<ChatSearchResult2>, query: String?) = run("showSearchResults") { it.showSearchResults(results, query) }

    override fun onFailed(message: String) = run("onFailed") { it.onFailed(message) }

    override fun showMessageRes(res: Int) = run("showMessageRes") { it.showMessageRes(res) }

    override fun showInfoMessage(message: String) = run("showInfoMessage") { it.showInfoMessage(message) }

    override fun showNewMessageAlert(message: String) = run("showNewMessageAlert") { it.showNewMessageAlert(message) }

    override fun showErrorMessage(message: String) = run("showErrorMessage") { it.showErrorMessage(message) }

    override fun showToastMessage(message: String) = run("showToastMessage") { it.showToastMessage(message) }
}
