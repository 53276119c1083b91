package com.gardavio.artos.milchat.flow.settings.media.storage

import chat.attachment.ChatAttachmentService
import com.gardavio.artos.dradanix.model.dto.user.AttachmentsStatsDTO
import com.gardavio.artos.dradanix.model.media.DradaNixAttachmentDTO
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import contacts.ContactManager
import contacts.UserNameResolver
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

/**
 * The storage screen's presenter: ChatAttachmentService reports the server's attachment stats and
 * list to it, and clears each attachment's data when asked.
 */
@InjectViewState
class StoragePresenter : MvpPresenter<StorageView>() {

    @Inject
    lateinit var chatAttachmentService: ChatAttachmentService

    @Inject
    lateinit var userNameResolver: UserNameResolver

    @Inject
    lateinit var contactManager: ContactManager

    @Inject
    lateinit var userRepository: CurrentUserHolder

    /** The attachments last listed, the ones a clearing goes through. */
    var attachments: List<DradaNixAttachmentDTO> = emptyList()

    init {
        ChatApp.appComponent.injectStorage(this)
    }

    override fun onFirstViewAttach() {
        refresh()
    }

    private fun refresh() {
        chatAttachmentService.fetchAttachmentStats(this)
        chatAttachmentService.fetchAttachmentList(this)
    }

    fun showAttachmentsStats(stats: AttachmentsStatsDTO) = viewState.showStats(stats)

    fun showAttachmentList(list: List<DradaNixAttachmentDTO>) {
        attachments = list
        viewState.showAttachments(list)
    }

    fun onFailed(message: String) = viewState.showMessage(message)

    /** Clears the data of every listed attachment on the server. */
    fun clearAll() {
        attachments.forEach { chatAttachmentService.clearAllData(it.id, this) }
    }

    /** One attachment's data is gone: the stats and the list are fetched anew. */
    fun onAllDataCleared() = refresh()
}
