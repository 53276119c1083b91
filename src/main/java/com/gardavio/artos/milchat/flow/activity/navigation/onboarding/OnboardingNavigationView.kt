package com.gardavio.artos.milchat.flow.activity.navigation.onboarding

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface OnboardingNavigationView : MvpView {

    /** The onboarding is done: the main screen replaces it. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openMainScreen()
}
