/*
 * Extends the progress-message view with a groups-updated call that Moxy runs once and does not
 * replay to a reattached view.
 */
package ui.groups

import app.presenter.base.ProgressMessageView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface GroupsView : ProgressMessageView {
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showGroupsUpdated()
}
