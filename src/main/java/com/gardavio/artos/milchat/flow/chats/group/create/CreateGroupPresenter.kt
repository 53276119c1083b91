package com.gardavio.artos.milchat.flow.chats.group.create

import android.content.Context
import app.group.GroupManager
import app.group.create.ChatView
import app.group.create.MessageActionView
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import com.gardavio.artos.milchat.service.configuration.AppConfiguration
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

/**
 * The create-group screen: the chosen contacts become the draft's members of GroupManager, which
 * creates the group on the server and reports here (as its listener) how that went.
 */
@InjectViewState
class CreateGroupPresenter : MvpPresenter<ChatView>(), MessageActionView {

    @Inject
    lateinit var interactor: GroupManager

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var configuration: AppConfiguration

    init {
        ChatApp.appComponent.injectCreateGroup(this)
    }

    override fun onFirstViewAttach() {
        interactor.setGroupListener(this)
    }

    /** The contacts that can be chosen as members. */
    fun getContacts(): List<Contact> =
        UserRepository.getContactsOrdered(interactor.getCurrentUserId())?.toList() ?: emptyList()

    fun createGroup(title: String, description: String, members: Set<String>) {
        if (title.isBlank()) {
            viewState.showTitle(context.getString(R.string.error_invalid_name))
            return
        }
        if (members.isEmpty()) {
            viewState.onFailed(context.getString(R.string.empty_group))
            return
        }
        interactor.setUserInfos(members)
        interactor.createGroup(title.trim(), description.trim())
    }

    /** The server created the group. */
    override fun markRead(id: Long) = viewState.showMessage(id)

    /** The group's chat is already here (its event came before the answer): nothing more to do. */
    override fun deleteMessage(id: Long) {}

    override fun onErrorMessage(message: String) = viewState.showErrorMessage(message)

    override fun onWarningMessage(message: String) = viewState.showToastMessage(message)

    override fun onFailed(message: String) = viewState.onFailed(message)

    override fun onDestroy() {
        interactor.setGroupListener(null)
    }
}
