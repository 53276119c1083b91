package com.gardavio.artos.milchat.flow.pinlock.navigation.create

import android.content.Context
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.model.PinType
import com.gardavio.artos.milchat.service.configuration.AppConfiguration
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import javax.inject.Inject
import lock.LockView
import moxy.InjectViewState
import moxy.MvpPresenter

/**
 * Sets a new PIN code: the first entry is kept, the second must repeat it. A different repeat
 * starts over.
 */
@InjectViewState
class NewLockPresenter : MvpPresenter<LockView>() {

    @Inject
    lateinit var preferences: AppConfiguration

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var securityConfig: ConfigurationFacade

    private var firstCode: String? = null

    init {
        ChatApp.appComponent.injectNewLock(this)
    }

    fun onCodeEntered(code: String) {
        val first = firstCode
        when {
            first == null -> {
                firstCode = code
                viewState.promptConfirmPin()
            }
            first == code -> {
                securityConfig.setPin(code, PinType.CODE)
                // The one who just set the code is let in without entering it again.
                preferences.unlock()
                viewState.pinSaved()
            }
            else -> {
                firstCode = null
                viewState.showErrorMessage(context.getString(R.string.pin_codes_do_not_match))
            }
        }
    }
}
