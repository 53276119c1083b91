package com.gardavio.artos.milchat.flow.settings.invites

import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import com.gardavio.artos.milchat.data.db.entity.contacts.ContactRequest
import contacts.ContactManager
import invites.ui.InviteMvpView
import invites.ui.InviteView
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

/**
 * The contact requests waiting on the server (ContactManager.loadInvites keeps them); one can be
 * accepted or declined. This presenter is ContactManager's invite callback while it lives.
 */
@InjectViewState
class InvitePresenter : MvpPresenter<InviteMvpView>(), InviteView {

    @Inject
    lateinit var contactManager: ContactManager

    @Inject
    lateinit var currentUserHolder: CurrentUserHolder

    init {
        ChatApp.appComponent.injectInvite(this)
    }

    override fun onFirstViewAttach() {
        contactManager.setCallback(this)
        contactManager.loadInvites(this)
    }

    fun getInvites(): List<ContactRequest> = UserRepository.getInvitesToContact(currentUserHolder.currentUserId)

    /** The server takes the accept; its answer to the other account makes the requester a contact here too (ContactQueueHandler). */
    fun accept(userId: String) = contactManager.acceptContact(userId)

    fun decline(userId: String) {
        contactManager.declineContact(userId, object : InviteView {
            /** The server took the decline: the declined request leaves the list. */
            override fun onSuccess() {
                UserRepository.removeInvite(userId, currentUserHolder.currentUserId)
                onMain { viewState.showContent() }
            }

            override fun onReconnect() = this@InvitePresenter.onReconnect()

            override fun onErrorMessage(message: String) = this@InvitePresenter.onErrorMessage(message)

            override fun onWarningMessage(message: String) = this@InvitePresenter.onWarningMessage(message)

            override fun onFailed(message: String) = this@InvitePresenter.onFailed(message)
        })
    }

    /** The invites are loaded. */
    override fun onSuccess() {
        onMain { viewState.showContent() }
    }

    override fun onReconnect() = contactManager.loadInvites(this)

    private fun onMain(call: () -> Unit) {
        AndroidSchedulers.mainThread().scheduleDirect(call)
    }

    override fun onErrorMessage(message: String) = onMain { viewState.showErrorMessage(message) }

    override fun onWarningMessage(message: String) = onMain { viewState.showToastMessage(message) }

    override fun onFailed(message: String) = onMain { viewState.onFailed(message) }

    override fun onDestroy() {
        contactManager.setCallback(null)
    }
}
