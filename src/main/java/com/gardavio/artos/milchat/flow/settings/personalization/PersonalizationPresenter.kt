package com.gardavio.artos.milchat.flow.settings.personalization

import app.personalization.PersonalizationView
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.model.AppTheme
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

/** The profile's personalization: the app's theme (the avatar is changed on AvatarGalleryActivity). */
@InjectViewState
class PersonalizationPresenter : MvpPresenter<PersonalizationView>() {

    @Inject
    lateinit var configurationFacade: ConfigurationFacade

    init {
        ChatApp.appComponent.injectSettingsPersonalization(this)
    }

    val theme: AppTheme get() = configurationFacade.appTheme

    val userId: String get() = configurationFacade.currentUserId

    /** A picked theme is kept and the screen is built again in it. */
    fun setTheme(theme: AppTheme) {
        configurationFacade.setAppTheme(theme)
        viewState.recreate()
    }
}
