package com.gardavio.artos.milchat.flow.pinlock.navigation.verify.code

import app.pinlock.PinLockViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by its class name
class `VerifyCodePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PinLockViewState()
}
