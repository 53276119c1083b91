/*
 * With AddToEndSingleStrategy only the latest call of each method is kept and replayed when the
 * sheet reattaches.
 */
package reactionview

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The reactions sheet as ReactionsBottomSheetPresenter drives it. */
@StateStrategyType(AddToEndSingleStrategy::class)
interface ReactionsView : MvpView {
    fun showReactions(reactionItems: List<ReactionItem>)
    fun showFilters(filterChips: List<ReactionSummary>)
}
