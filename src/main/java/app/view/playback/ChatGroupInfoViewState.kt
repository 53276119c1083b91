/*
 * Routes each TrackLoadView call through Moxy's command queue. Each method wraps its call in a
 * Command tagged with the method name and a strategy. execute then lets the queue record the
 * command before delivery and after it. With one-execution commands, a call made while no view is
 * attached waits for the next view; skip commands are never stored.
 */
package app.view.playback

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * Moxy view state for TrackLoadView, the group info screen: each call is kept by its command's
 * strategy (the one TrackLoadView and MessageView name) and forwarded to the attached views.
 */
class ChatGroupInfoViewState : MvpViewState<TrackLoadView>(), TrackLoadView {

    /**
     * The first three methods use OneExecutionStateStrategy; the five message methods below use
     * SkipStrategy.
     */
    override fun showLoading() = execute(Command("showLoading", OneExecutionStateStrategy::class.java) { it.showLoading() })

    override fun showTrackId(id: Long) = execute(Command("showTrackId", OneExecutionStateStrategy::class.java) { it.showTrackId(id) })

    override fun onFailed(message: String) = execute(Command("onFailed", OneExecutionStateStrategy::class.java) { it.onFailed(message) })

    override fun showMessageRes(res: Int) = execute(Command("showMessageRes", SkipStrategy::class.java) { it.showMessageRes(res) })

    override fun showInfoMessage(message: String) = execute(Command("showInfoMessage", SkipStrategy::class.java) { it.showInfoMessage(message) })

    override fun showNewMessageAlert(message: String) =
        execute(Command("showNewMessageAlert", SkipStrategy::class.java) { it.showNewMessageAlert(message) })

    override fun showErrorMessage(message: String) = execute(Command("showErrorMessage", SkipStrategy::class.java) { it.showErrorMessage(message) })

    override fun showToastMessage(message: String) = execute(Command("showToastMessage", SkipStrategy::class.java) { it.showToastMessage(message) })

    private fun execute(command: Command) {
        viewCommands.beforeApply(command)
        // With no view attached, afterApply is never reached, so a one-execution command stays
        // queued until a view attaches.
        if (hasNotView()) return
        for (view in views) command.apply(view)
        viewCommands.afterApply(command)
    }

    /**
     * One lambda-carrying class serves every method; the tag names the method and the strategy
     * governs queuing.
     */
    class Command(
        tag: String,
        strategy: Class<out StateStrategy>,
        private val call: (TrackLoadView) -> Unit,
    ) : ViewCommand<TrackLoadView>(tag, strategy) {
        override fun apply(mvpView: TrackLoadView) = call(mvpView)
    }
}
