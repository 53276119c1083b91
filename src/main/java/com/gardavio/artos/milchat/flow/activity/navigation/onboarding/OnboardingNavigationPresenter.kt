/*
 * Turns the end of onboarding into one openMainScreen command. The command is sent through the
 * view state, so an activity that attaches later still receives it.
 */
package com.gardavio.artos.milchat.flow.activity.navigation.onboarding

import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class OnboardingNavigationPresenter @Inject constructor() : MvpPresenter<OnboardingNavigationView>() {

    fun finishOnboarding() {
        viewState.openMainScreen()
    }
}
