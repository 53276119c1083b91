/*
 * Supplies PasswordViewState as the viewState that PasswordPresenter sends its commands through.
 */
package com.gardavio.artos.milchat.flow.settings.password

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PasswordPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return PasswordViewState()
    }
}
