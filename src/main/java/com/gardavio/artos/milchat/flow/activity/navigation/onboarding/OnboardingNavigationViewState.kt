/*
 * Queues openMainScreen under the one-execution strategy and delivers it to every attached view.
 */
package com.gardavio.artos.milchat.flow.activity.navigation.onboarding

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/** Moxy view state for OnboardingNavigationView. */
class OnboardingNavigationViewState : MvpViewState<OnboardingNavigationView>(), OnboardingNavigationView {

    override fun openMainScreen() {
        val command = OpenMainScreenCommand()
        viewCommands.beforeApply(command)
        // With no view attached, the command stays queued after beforeApply, and a view attaching
        // later gets it through OpenMainScreenCommand.apply. afterApply then removes it.
        if (hasNotView()) return
        for (view in views) view.openMainScreen()
        viewCommands.afterApply(command)
    }

    class OpenMainScreenCommand : ViewCommand<OnboardingNavigationView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: OnboardingNavigationView) = mvpView.openMainScreen()
    }
}
