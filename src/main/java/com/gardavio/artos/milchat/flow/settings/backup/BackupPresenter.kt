package com.gardavio.artos.milchat.flow.settings.backup

import android.content.Context
import app.backup.BackupService
import chat.attachment.AttachmentFileManager
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import javax.inject.Inject

class BackupPresenter {

    @Inject
    lateinit var backupService: BackupService

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var attachmentFileManager: AttachmentFileManager

    @Inject
    lateinit var configurationFacade: ConfigurationFacade
}
