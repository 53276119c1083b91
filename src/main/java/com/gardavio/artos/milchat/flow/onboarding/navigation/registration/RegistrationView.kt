package com.gardavio.artos.milchat.flow.onboarding.navigation.registration

import app.presenter.base.ProgressMessageView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The registration form: an error (or none) for each field, then the way to sign in. */
interface RegistrationView : ProgressMessageView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showErrors(loginError: String?, passwordError: String?, confirmError: String?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openLogin()
}
