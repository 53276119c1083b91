package ui.groups

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Moxy view state for GroupsView as the theme step uses it: the finish command waits for a view
 * and runs once; progress and messages go to the views attached at the time.
 */
class ChooseThemeViewState : MvpViewState<GroupsView>(), GroupsView {

    override fun showGroupsUpdated() {
        val command = ShowGroupsUpdatedCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showGroupsUpdated()
        viewCommands.afterApply(command)
    }

    override fun showProgress() = views.forEach { it.showProgress() }

    override fun hideProgress() = views.forEach { it.hideProgress() }

    override fun showMessage(message: String) = views.forEach { it.showMessage(message) }

    override fun showError(message: String) = views.forEach { it.showError(message) }

    class ShowGroupsUpdatedCommand : ViewCommand<GroupsView>("showGroupsUpdated", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: GroupsView) = mvpView.showGroupsUpdated()
    }
}
