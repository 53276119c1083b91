package com.gardavio.artos.milchat.flow.onboarding.navigation.start.personal

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import views.StartPersonalViewState

/**
 * Gives every StartPersonalPresenter a StartPersonalViewState that replays commands to reattached
 * views.
 */
class `StartPersonalPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return StartPersonalViewState()
    }
}
