/*
 * Supplies Moxy with ChooseThemeViewState, which relays ChooseThemePresenter's viewState calls to
 * the attached view.
 */
package com.gardavio.artos.milchat.flow.onboarding.navigation.personalization.theme

import ui.groups.ChooseThemeViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ChooseThemePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = ChooseThemeViewState()
}
