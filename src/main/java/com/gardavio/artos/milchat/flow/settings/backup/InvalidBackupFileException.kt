package com.gardavio.artos.milchat.flow.settings.backup

/** The chosen file is not a backup (BackupService checks its extension). */
class InvalidBackupFileException(message: String) : Exception(message)
