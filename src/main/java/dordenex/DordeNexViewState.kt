/*
 * Implements each DordeNexView method by wrapping the call in a Moxy ViewCommand and passing it
 * through send. send records the command in the queue, applies it to each attached view and then
 * reports it as applied. Each command's strategy decides what a view that attaches later receives.
 */
package dordenex

import com.gardavio.artos.milchat.data.db.entity.map.layer.LayerMember
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategy

/** The view state of DordeNexView: each command goes to the attached views, kept by its strategy. */
class DordeNexViewState : MvpViewState<DordeNexView>(), DordeNexView {

    /**
     * The stored lambda lets the queue replay the same call to views that attach later.
     */
    private class Command(name: String, strategy: Class<out StateStrategy>, val action: (DordeNexView) -> Unit) :
        ViewCommand<DordeNexView>(name, strategy) {
        override fun apply(view: DordeNexView) = action(view)
    }

    private fun send(name: String, strategy: Class<out StateStrategy>, action: (DordeNexView) -> Unit) {
        val command = Command(name, strategy, action)
        // beforeApply runs even when no view is attached, so the strategy sees every command.
        viewCommands.beforeApply(command)
        // With no view attached, afterApply is skipped and the command stays in the queue as its
        // strategy left it.
        if (hasNotView()) return
        views.forEach(action)
        // afterApply lets the strategy drop a command once it has been delivered. Under
        // OneExecutionStateStrategy, this is what stops it from being replayed.
        viewCommands.afterApply(command)
    }

    override fun showLoading() = send("showLoading", OneExecutionStateStrategy::class.java) { it.showLoading() }

    override fun showMembers(members: Collection<LayerMember>) =
        send("showMembers", OneExecutionStateStrategy::class.java) { it.showMembers(members) }

    /**
     * SkipStrategy commands are not queued, so a message sent while no view is attached is lost.
     */
    override fun onFailed(message: String) = send("onFailed", SkipStrategy::class.java) { it.onFailed(message) }

    override fun showMessageRes(res: Int) = send("showMessageRes", SkipStrategy::class.java) { it.showMessageRes(res) }

    override fun showInfoMessage(message: String) = send("showInfoMessage", SkipStrategy::class.java) { it.showInfoMessage(message) }

    override fun showNewMessageAlert(message: String) =
        send("showNewMessageAlert", SkipStrategy::class.java) { it.showNewMessageAlert(message) }

    override fun showErrorMessage(message: String) = send("showErrorMessage", SkipStrategy::class.java) { it.showErrorMessage(message) }

    override fun showToastMessage(message: String) = send("showToastMessage", SkipStrategy::class.java) { it.showToastMessage(message) }
}
