package com.gardavio.artos.milchat.flow.activity.main

import android.content.Context
import app.config.DefaultChatConstants
import app.injection.main.MainTab
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.flow.activity.pinlock.PinLockActivity.PinLockActivityActions.PinLockAction
import com.gardavio.artos.milchat.service.configuration.AppConfiguration
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class MainPresenter @Inject constructor() : MvpPresenter<MainView>() {

    @Inject
    lateinit var configurationFacade: ConfigurationFacade
    @Inject
    lateinit var appConfiguration: AppConfiguration

    init {
        // The collaborators as ChatApp makes them, until the DI graph (ChatApp.appComponent) is in.
        val context = ChatApp.instance
        val store = ConfigurationHolder(context.getSharedPreferences(DefaultChatConstants.instance.chatPrefix, Context.MODE_PRIVATE))
        configurationFacade = ConfigurationFacade(CurrentUserHolder(), store)
        appConfiguration = AppConfiguration()
    }

    /** The start: onboarding while no account is signed in, the PIN lock while locked, else the chats. */
    override fun onFirstViewAttach() {
        when {
            configurationFacade.currentUserId.isEmpty() -> viewState.openOnboarding()
            appConfiguration.isAppLocked() -> viewState.openPinLock(PinLockAction.UNBLOCK)
            else -> viewState.showTab(MainTab.CHAT)
        }
    }

    fun onTabSelected(tab: MainTab) {
        viewState.showTab(tab)
    }

    fun setMainNavigationEnabled(enabled: Boolean) {
        viewState.setNavigationEnabled(enabled)
    }
}
