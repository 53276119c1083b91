/*
 * Validates and submits the user's call name. submitName starts a call-name change on
 * AccountService and passes this presenter as the ErrorCallback. The canSubmit flag blocks further
 * submissions until onDismissed or onFailed reports back. Results reach the fragment through
 * viewState, as either an error message or navigateToNextStep.
 */
package com.gardavio.artos.milchat.flow.onboarding.navigation.personalization.personal_data

import app.account.AccountService
import app.analytics2.InputValidator
import android.content.Context
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.model.contact.RegistrationState
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import app.input.ErrorCallback
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter
import app.onboarding.personalization.GeolocationView

@InjectViewState
class PersonalizationPresenter : MvpPresenter<GeolocationView>(), ErrorCallback {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var accountService: AccountService

    @Inject
    lateinit var userRepository: CurrentUserHolder

    @Inject
    lateinit var userConfigurationManager: ConfigurationFacade

    /**
     * True while no change request is in flight. submitName clears it and both callbacks restore
     * it.
     */
    private var canSubmit = true
    private var submittedName = ""

    var userId: String private set

    /**
     * Injection must run first, because userRepository is lateinit and is read on the next line.
     */
    init {
        ChatApp.appComponent.injectPersonalization(this)
        userId = userRepository.getState().getId()
    }

    /**
     * Resets the guard and records registration as NOT_COMPLETE, then moves to the next step.
     * ChooseThemePresenter later sets COMPLETE.
     */
    override fun onDismissed() {
        canSubmit = true
        userConfigurationManager.setRegistrationState(RegistrationState.NOT_COMPLETE)
        viewState.navigateToNextStep()
    }

    /**
     * Resets the guard so the user can retry, and shows the service's message in the input field.
     */
    override fun onFailed(message: String) {
        canSubmit = true
        viewState.setCallnameError(message)
    }

    fun getCallName(): String {
        val user = userRepository.user
        // Returns an empty string when there is no user or no call name, so the field is cleared
        // rather than showing null.
        return user?.callName ?: ""
    }

    fun submitName(name: String) {
        // While a request is pending, further taps are ignored without any feedback.
        if (canSubmit) {
            if (InputValidator.isValidUsername(name)) {
                canSubmit = false
                accountService.changeCallName(name, this)
                // Runs as soon as the request is started, before its result is known.
                userConfigurationManager.setAllLayersAndObjectsHidden(false)
                submittedName = name
            } else {
                val error = context.getString(R.string.error_invalid_name)
                viewState.setCallnameError(error)
            }
        }
    }

    /**
     * Only reports failure. Valid input sends nothing, and the fragment's text watcher clears
     * earlier errors.
     */
    fun validateUsername(username: String) {
        if (!InputValidator.isValidUsername(username)) {
            val error = context.getString(R.string.error_invalid_name)
            viewState.setCallnameError(error)
        }
    }
}
