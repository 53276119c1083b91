/*
 * Turns each ServerSettingsView call into a Moxy command. apply lets the command store record the
 * call, runs it on every attached view, and then lets afterApply drop it under
 * OneExecutionStateStrategy.
 */
package mvp

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/** Moxy view state for ServerSettingsView: every command waits for a view and runs once. */
class ServerSettingsViewState : MvpViewState<ServerSettingsView>(), ServerSettingsView {

    private fun apply(tag: String, call: (ServerSettingsView) -> Unit) {
        val command = object : ViewCommand<ServerSettingsView>(tag, OneExecutionStateStrategy::class.java) {
            override fun apply(mvpView: ServerSettingsView) = call(mvpView)
        }
        viewCommands.beforeApply(command)
        // With no view attached, the command stays queued and is delivered once to the next view
        // that attaches.
        if (hasNotView()) return
        views.forEach(call)
        viewCommands.afterApply(command)
    }

    /**
     * Captures error in the lambda, so a queued call replays with the same text.
     */
    override fun showServerNameError(error: String) = apply("showServerNameError") { it.showServerNameError(error) }

    override fun hideServerNameError() = apply("hideServerNameError") { it.hideServerNameError() }

    override fun showServerUrlError(error: String) = apply("showServerUrlError") { it.showServerUrlError(error) }

    override fun hideServerUrlError() = apply("hideServerUrlError") { it.hideServerUrlError() }

    override fun showSaveSuccess() = apply("showSaveSuccess") { it.showSaveSuccess() }

    override fun showSaveError() = apply("showSaveError") { it.showSaveError() }

    override fun showUnavailableMessage() = apply("showUnavailableMessage") { it.showUnavailableMessage() }
}
