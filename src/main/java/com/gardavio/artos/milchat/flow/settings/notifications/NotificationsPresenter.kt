/*
 * Backs the notification settings screen by reading and writing the current user's ringtone URI
 * string and by forwarding account messages to the view. Dependencies come from ChatApp's
 * component during init, so userRepository can be used only after construction.
 */
package com.gardavio.artos.milchat.flow.settings.notifications

import app.mvp.base.MessageListener
import app.mvp.message.AppView
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class NotificationsPresenter : MvpPresenter<AppView>(), MessageListener {

    @Inject lateinit var userRepository: CurrentUserHolder

    init {
        ChatApp.appComponent.injectNotifications(this)
    }

    override fun onErrorMessage(message: String) {
        viewState.showNewMessageAlert(message)
    }

    override fun onWarningMessage(message: String) {
        viewState.showToastMessage(message)
    }

    override fun onFailed(message: String) {
        viewState.showNewMessageAlert(message)
    }

    fun getSavedRingtone(): String? {
        val saved = userRepository.getState().getUser().ringtone
        // Null and empty both come back as null, so a cleared selection looks the same as one
        // never made.
        return if (saved.isNullOrEmpty()) null else saved
    }

    fun saveRingtone(path: String) {
        // Writes through the static UserRepository.setRingtone, keyed by the current user's id.
        UserRepository.setRingtone(userRepository.getState().getId(), path)
    }
}
