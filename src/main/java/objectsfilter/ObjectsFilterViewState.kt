/*
 * Sends showTitleExists to every attached view. Under SkipStrategy the command store keeps
 * nothing, so a call made while no view is attached is lost.
 */
package objectsfilter

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.SkipStrategy

/** Moxy view state for ObjectsFilterView. */
class ObjectsFilterViewState : MvpViewState<ObjectsFilterView>(), ObjectsFilterView {

    override fun showTitleExists() {
        val command = ShowTitleExistsCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showTitleExists() }
        viewCommands.afterApply(command)
    }

    /**
     * The tag and strategy class tell the command store how to handle this call.
     */
    class ShowTitleExistsCommand : ViewCommand<ObjectsFilterView>("showTitleExists", SkipStrategy::class.java) {
        override fun apply(view: ObjectsFilterView) = view.showTitleExists()
    }
}
