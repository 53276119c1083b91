package com.gardavio.artos.milchat.flow.activity.main

import app.injection.main.MainTab
import app.state.ConnectionState
import com.gardavio.artos.milchat.flow.activity.pinlock.PinLockActivity.PinLockActivityActions.PinLockAction
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface MainView : MvpView {

    /** The pager and the footer show the tab; a view attached later shows the last one. */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showTab(tab: MainTab)

    /** The footer menu takes taps only while enabled (a screen over the tabs may turn it off). */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setNavigationEnabled(enabled: Boolean)

    /** The bar over the tabs tells why the app is offline (hidden while connected). */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showConnectionState(state: ConnectionState)

    /** No account is signed in on this device: the onboarding replaces the main screen. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openOnboarding()

    /** The app is locked: the PIN lock opens over the main screen with the action. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openPinLock(action: PinLockAction)
}
