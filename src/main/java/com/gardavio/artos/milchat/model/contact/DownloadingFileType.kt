package com.gardavio.artos.milchat.model.contact

/**
 * When received attachments are fetched on their own. Stored by ordinal in UserConfiguration.
 */
enum class DownloadingFileType {
    NEVER, WIFI, ALWAYS
}
