/*
 * Turns every GroupMemberMvpView call into a Moxy command and hands it to the view-command queue.
 * Each override passes run a tag equal to its own method name and a lambda that forwards its
 * arguments. run wraps that lambda in a ViewCommand with OneExecutionStateStrategy and applies it
 * to each attached view.
 */
package groupmember

import com.gardavio.artos.milchat.data.db.entity.chat.Member
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/** Moxy view state for GroupMemberMvpView: each call runs once on the attached views. */
class GroupMemberViewState : MvpViewState<GroupMemberMvpView>(), GroupMemberMvpView {

    private fun run(tag: String, call: (GroupMemberMvpView) -> Unit) {
        val command = object : ViewCommand<GroupMemberMvpView>(tag, OneExecutionStateStrategy::class.java) {
            override fun apply(mvpView: GroupMemberMvpView) = call(mvpView)
        }
        // beforeApply comes ahead of the view check, so the command is queued even when no view is
        // attached.
        viewCommands.beforeApply(command)
        // With no views, run returns here and afterApply is never called for this command.
        if (hasNotView()) return
        for (view in views) command.apply(view)
        // afterApply runs once, after the command has been applied to every view.
        viewCommands.afterApply(command)
    }

    override fun showMembers(members: Set<Member>) = run("showMembers") { it.showMembers(members) }

    override fun showLoading() = run("showLoading") { it.showLoading() }

    override fun onFailed(errorMessage: String) = run("onFailed") { it.onFailed(errorMessage) }

    override fun showMessageRes(res: Int) = run("showMessageRes") { it.showMessageRes(res) }

    override fun showInfoMessage(message: String) = run("showInfoMessage") { it.showInfoMessage(message) }

    override fun showNewMessageAlert(message: String) = run("showNewMessageAlert") { it.showNewMessageAlert(message) }

    override fun showErrorMessage(message: String) = run("showErrorMessage") { it.showErrorMessage(message) }

    override fun showToastMessage(message: String) = run("showToastMessage") { it.showToastMessage(message) }
}
