/*
 * Moxy view state for the registration form. showErrors and openLogin become ViewCommands that go
 * through Moxy's command queue, so their strategies decide what is replayed to views that attach
 * later. The progress and message calls skip the queue and reach only the views attached at that
 * moment.
 */
package com.gardavio.artos.milchat.flow.onboarding.navigation.registration

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/** Moxy view state for RegistrationView; progress and messages go to the views attached at the time. */
class RegistrationViewState : MvpViewState<RegistrationView>(), RegistrationView {

    /**
     * beforeApply runs first, so a command is queued even with no view attached. afterApply is
     * then skipped, so a pending openLogin stays queued until a view attaches. With views,
     * afterApply lets OneExecutionStateStrategy drop openLogin after it has run once.
     */
    private fun run(command: ViewCommand<RegistrationView>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) command.apply(view)
        viewCommands.afterApply(command)
    }

    override fun showErrors(loginError: String?, passwordError: String?, confirmError: String?) =
        run(ShowErrorsCommand(loginError, passwordError, confirmError))

    override fun openLogin() = run(OpenLoginCommand())

    /**
     * Nothing is stored here, so a view attached after this call does not see the progress state.
     */
    override fun showProgress() = views.forEach { it.showProgress() }

    override fun hideProgress() = views.forEach { it.hideProgress() }

    override fun showMessage(message: String) = views.forEach { it.showMessage(message) }

    override fun showError(message: String) = views.forEach { it.showError(message) }

    /**
     * AddToEndSingleStrategy keeps only the latest of these, so a view that attaches again sees
     * only the last set of errors.
     */
    class ShowErrorsCommand(private val loginError: String?, private val passwordError: String?, private val confirmError: String?) :
        ViewCommand<RegistrationView>("showErrors", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RegistrationView) = mvpView.showErrors(loginError, passwordError, confirmError)
    }

    class OpenLoginCommand : ViewCommand<RegistrationView>("openLogin", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: RegistrationView) = mvpView.openLogin()
    }
}
