package com.gardavio.artos.milchat.flow.contacts.info

import android.content.Context
import app.chat.messages.ChatRepository
import app.contacts.view.RouteInfoView
import app.di.factory2.TypingRepository
import app.mvp.base.MessageListener
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import contacts.ContactManager
import contacts.UserNameResolver
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

/**
 * A contact's card: ContactManager reports here how adding or accepting the contact went.
 */
@InjectViewState
class ContactInfoPresenter : MvpPresenter<RouteInfoView>(), MessageListener {
    @Inject
    lateinit var typingRepository: TypingRepository

    @Inject
    lateinit var userNameResolver: UserNameResolver

    @Inject
    lateinit var contactManager: ContactManager

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var configurationFacade: ConfigurationFacade

    @Inject
    lateinit var currentUserHolder: CurrentUserHolder

    init {
        ChatApp.appComponent.injectContactInfo(this)
    }

    /** The card shows the stored contact's call name, or its id when it isn't stored, after the nickname given to it. */
    fun showContact(contactId: String) {
        val info = UserRepository.getContactInfo(configurationFacade.currentUserId, contactId)
        val name = info.callName.ifEmpty { userNameResolver.getDisplayNameOrDefault(contactId) }
        viewState.showMessage(if (info.nickname.isEmpty()) name else "${info.nickname} ($name)")
        viewState.hideProgress()
    }

    /** The nickname goes to the server, then to the stored contact, and the card shows it. */
    fun changeNickname(contactId: String, nickname: String) {
        contactManager.changeNicknameFlow(contactId, nickname)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showContact(contactId) }, { onFailed(it.message.orEmpty()) })
    }

    /** The personal chat with the contact, made when there is none yet. */
    fun personalChatId(contactId: String): Int = ChatRepository.getOrCreateDialogChatId(configurationFacade.currentUserId, contactId)

    fun onContactAdded() {
        viewState.showMessageRes(R.string.contactAddSuccess)
    }

    fun onContactAccepted() {
        viewState.hideProgress()
    }

    override fun onErrorMessage(message: String) {
        viewState.showErrorMessage(message)
    }

    override fun onWarningMessage(message: String) {
        viewState.showWarning(message)
    }

    override fun onFailed(message: String) {
        viewState.onFailed(message)
    }
}
