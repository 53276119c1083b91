package com.gardavio.artos.milchat.flow.settings.media.storage

import com.gardavio.artos.dradanix.model.dto.user.AttachmentsStatsDTO
import com.gardavio.artos.dradanix.model.media.DradaNixAttachmentDTO
import moxy.MvpView

/** The storage screen: what the account's media takes on the server, and its files. */
interface StorageView : MvpView {
    fun showStats(stats: AttachmentsStatsDTO)
    fun showAttachments(list: List<DradaNixAttachmentDTO>)
    fun showMessage(message: String)
}
