/*
 * Each call is wrapped in a ViewCommand tagged with the method name and routed through the private
 * apply, so the queue records it before any view receives it.
 */
package reactionview

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/** Moxy's view state of ReactionsView: the sheet gets the last list and filters again when it comes back. */
class ReactionsViewState : MvpViewState<ReactionsView>(), ReactionsView {

    override fun showReactions(reactionItems: List<ReactionItem>) =
        apply(object : ViewCommand<ReactionsView>("showReactions", AddToEndSingleStrategy::class.java) {
            override fun apply(view: ReactionsView) = view.showReactions(reactionItems)
        })

    override fun showFilters(filterChips: List<ReactionSummary>) =
        apply(object : ViewCommand<ReactionsView>("showFilters", AddToEndSingleStrategy::class.java) {
            override fun apply(view: ReactionsView) = view.showFilters(filterChips)
        })

    private fun apply(command: ViewCommand<ReactionsView>) {
        // beforeApply runs even when no view is attached, so the command waits in the queue for
        // the next view that attaches.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) command.apply(view)
        viewCommands.afterApply(command)
    }
}
