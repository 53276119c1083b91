/*
 * Serves the gallery screen. Its init block fills the configuration and current-user dependencies
 * through the application component. The activity then reads the theme and the current user id
 * from it. MessageCallback messages and failures are passed to the view state, which shows them as
 * info or error toasts.
 */
package com.gardavio.artos.milchat.flow.activity.gallery

import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.model.AppTheme
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder as UserRepository
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade as UserConfigurationManager
import javax.inject.Inject

import moxy.InjectViewState
import moxy.MvpPresenter

import t7.MessageCallback

import v7.GalleryView

/**
 * Gallery Presenter in MVP pattern <br/>
 * Depends on {@link UserConfigurationManager} and {@link UserRepository}
 */

@InjectViewState
class DialogGalleryPresenter : MvpPresenter<GalleryView>(), MessageCallback {

    @Inject
    lateinit var userConfigurationManager: UserConfigurationManager
    @Inject
    lateinit var userRepository: UserRepository

    /**
     * Injection runs during construction, so both lateinit fields are set before appTheme or
     * currentUserId can be called.
     */
    init {
        ChatApp.appComponent.injectDialogGallery(this)
    }

    /**
     * Goes through viewState rather than a direct view reference, so the call reaches every view
     * the state has attached.
     */
    override fun onMessage(message: String) = viewState.showMessage(message)

    override fun onFailed(message: String) = viewState.showError(message)

    fun appTheme(): AppTheme = userConfigurationManager.appTheme

    fun currentUserId(): String = userRepository.currentUserId
}
