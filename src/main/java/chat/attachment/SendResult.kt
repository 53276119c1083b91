/*
 * Results of preparing an attachment: a sendable path and type, or the reason preparation stopped.
 */
package chat.attachment

import com.gardavio.artos.milchat.model.chat.SupportedFileType

sealed class SendResult {
  data class Success(val path: String, val type: SupportedFileType) : SendResult()
  data class NotValidFileSizeForSendingSave(val fileSize: Long, val maxFileSize: Long) : SendResult()
  data object NotEnoughSpaceOnDeviceToAttachmentFileSave : SendResult()
  data object NotFoundFileByUri : SendResult()
}
