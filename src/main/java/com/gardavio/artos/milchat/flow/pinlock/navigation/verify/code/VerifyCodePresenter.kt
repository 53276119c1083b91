/*
 * Checks an entered PIN against the stored one. On a match, the action picked by the host decides
 * whether the TargetSyncView is told to unblock, clear the PIN or open the new-lock screen. A
 * mismatch shows the error and then resets the pad. Dependencies are injected from the app
 * component during construction, while action is assigned afterwards by the fragment.
 */
package com.gardavio.artos.milchat.flow.pinlock.navigation.verify.code

import android.content.Context
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.flow.activity.pinlock.PinLockActivity.PinLockActivityActions.PinLockAction
import com.gardavio.artos.milchat.service.configuration.AppConfiguration
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter
import app.pinlock.TargetSyncView

@InjectViewState
class VerifyCodePresenter : MvpPresenter<TargetSyncView>() {

    @Inject
    lateinit var context: Context
    @Inject
    lateinit var userConfig: ConfigurationFacade
    @Inject
    lateinit var appLock: AppConfiguration

    /**
     * Must be assigned before verifyCode runs; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var action: PinLockAction

    init {
        // Runs during construction, so the injected fields are filled before any verifyCode call.
        ChatApp.appComponent.injectVerifyCode(this)
    }

    fun verifyCode(code: String) {
        // An empty stored value never matches, so with no PIN saved every entry takes the
        // wrong-code path.
        val hash = userConfig.pin
        // A stored code must exist and match the entered one
        if (hash.isNotEmpty() && hash == code) {
            when (action) {
                PinLockAction.UNBLOCK -> {
                    appLock.unlock()
                    viewState.onUnblocked()
                }
                PinLockAction.CLEAR_PASSWORD -> {
                    // The data stores are reset before the unlock, and the view is told only after
                    // both have run.
                    userConfig.resetDataStores()
                    appLock.unlock()
                    viewState.onPinCleared()
                }
                PinLockAction.NEW_PASSWORD -> {
                    // This path leaves appLock untouched and only moves the view on.
                    viewState.navigateToNewLock()
                }
            }
            // Stops a matching code from falling through to the error handling below.
            return
        }
        // The error text is shown first, and the pad is reset after it.
        viewState.showWrongCode()
        viewState.resetPinPad()
    }
}
