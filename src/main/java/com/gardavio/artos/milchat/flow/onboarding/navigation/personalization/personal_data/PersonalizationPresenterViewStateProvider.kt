/*
 * Supplies Moxy with PersonalizationViewState, which relays PersonalizationPresenter's viewState
 * calls to the attached view.
 */
package com.gardavio.artos.milchat.flow.onboarding.navigation.personalization.personal_data

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.onboarding.personalization.PersonalizationViewState

class `PersonalizationPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = PersonalizationViewState()
}
