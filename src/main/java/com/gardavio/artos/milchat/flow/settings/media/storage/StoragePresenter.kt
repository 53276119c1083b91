package com.gardavio.artos.milchat.flow.settings.media.storage

import com.gardavio.artos.dradanix.model.dto.user.AttachmentsStatsDTO
import com.gardavio.artos.dradanix.model.media.DradaNixAttachmentDTO
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import contacts.UserNameResolver
import javax.inject.Inject

class StoragePresenter {

    @Inject
    lateinit var userNameResolver: UserNameResolver

    @Inject
    lateinit var userRepository: CurrentUserHolder

    /** What ChatAttachmentService last reported: the server's attachment stats and list, an error, or the clearing. */
    var attachmentsStats: AttachmentsStatsDTO? = null
    var attachments: List<DradaNixAttachmentDTO> = emptyList()
    var failure: String? = null

    fun showAttachmentsStats(stats: AttachmentsStatsDTO) { attachmentsStats = stats }

    fun showAttachmentList(list: List<DradaNixAttachmentDTO>) { attachments = list }

    fun onFailed(message: String) { failure = message }

    fun onAllDataCleared() { attachments = emptyList() }
}
