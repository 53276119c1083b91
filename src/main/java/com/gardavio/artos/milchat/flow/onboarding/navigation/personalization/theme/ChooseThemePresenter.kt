/*
 * Saves the chosen theme and finishes onboarding. setTheme writes the theme to ConfigurationFacade
 * on every call. completeOnboarding marks registration COMPLETE, starts a sync and then tells the
 * view, which finishes the onboarding activity.
 */
package com.gardavio.artos.milchat.flow.onboarding.navigation.personalization.theme

import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.model.AppTheme
import com.gardavio.artos.milchat.model.contact.RegistrationState
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import ui.groups.GroupsView
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter
import sync.SyncManager

@InjectViewState
class ChooseThemePresenter : MvpPresenter<GroupsView>() {

    @Inject
    lateinit var userConfigurationManager: ConfigurationFacade

    @Inject
    lateinit var synchronizeService: SyncManager

    private var selectedTheme = AppTheme.System

    /**
     * Fills the lateinit fields; calling any method before this runs would throw.
     */
    init {
        ChatApp.appComponent.injectChooseTheme(this)
    }

    /**
     * Registration is marked COMPLETE before sync starts and before the view closes onboarding.
     */
    fun completeOnboarding() {
        userConfigurationManager.setRegistrationState(RegistrationState.COMPLETE)
        synchronize()
        viewState.showGroupsUpdated()
    }

    fun setTheme(value: AppTheme) {
        userConfigurationManager.setAppTheme(value)
        selectedTheme = value
    }

    fun synchronize() {
        synchronizeService.startSync()
    }

}
