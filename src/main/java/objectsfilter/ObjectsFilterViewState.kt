package objectsfilter

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.SkipStrategy

/** Moxy view state for ObjectsFilterView. */
class ObjectsFilterViewState : MvpViewState<ObjectsFilterView>(), ObjectsFilterView {

    override fun dismiss() {
        val command = DismissCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.dismiss() }
        viewCommands.afterApply(command)
    }

    class DismissCommand : ViewCommand<ObjectsFilterView>("dismiss", SkipStrategy::class.java) {
        override fun apply(view: ObjectsFilterView) = view.dismiss()
    }
}
