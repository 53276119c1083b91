package com.gardavio.artos.milchat.flow.onboarding.navigation.home

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import onboarding.OnboardingViewState

/**
 * Gives every HomePresenter an OnboardingViewState that replays commands to reattached
 * views.
 */
class `HomePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return OnboardingViewState()
    }
}
