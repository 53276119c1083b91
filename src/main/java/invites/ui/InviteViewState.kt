/*
 * Turns InviteMvpView calls into Moxy commands and applies them to the views that are attached
 * now. Each override passes run its method name as the tag, a skip flag and a forwarding lambda.
 * showContent passes false for the skip flag. Every other override passes true.
 */
package invites.ui

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy

/** Moxy view state for InviteMvpView: the list is shown once on the attached views, failures only to views attached now. */
class InviteViewState : MvpViewState<InviteMvpView>(), InviteMvpView {

    private fun run(tag: String, skip: Boolean, call: (InviteMvpView) -> Unit) {
        // For example, onFailed passes skip = true and gets SkipStrategy, while showContent passes
        // false and gets OneExecutionStateStrategy.
        val strategy = if (skip) SkipStrategy::class.java else OneExecutionStateStrategy::class.java
        val command = object : ViewCommand<InviteMvpView>(tag, strategy) {
            override fun apply(mvpView: InviteMvpView) = call(mvpView)
        }
        // The command reaches beforeApply first, so its strategy decides whether to keep it even
        // when no view is attached.
        viewCommands.beforeApply(command)
        // With no views, run returns here and afterApply is skipped.
        if (hasNotView()) return
        for (view in views) command.apply(view)
        viewCommands.afterApply(command)
    }

    override fun showContent() = run("showContent", false) { it.showContent() }

    override fun onFailed(message: String) = run("onFailed", true) { it.onFailed(message) }

    override fun showMessageRes(res: Int) = run("showMessageRes", true) { it.showMessageRes(res) }

    override fun showInfoMessage(message: String) = run("showInfoMessage", true) { it.showInfoMessage(message) }

    override fun showNewMessageAlert(message: String) = run("showNewMessageAlert", true) { it.showNewMessageAlert(message) }

    override fun showErrorMessage(message: String) = run("showErrorMessage", true) { it.showErrorMessage(message) }

    override fun showToastMessage(message: String) = run("showToastMessage", true) { it.showToastMessage(message) }
}
