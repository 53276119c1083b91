package chat.attachment

import app.mvp.base.MessageListener
import com.gardavio.artos.milchat.model.chat.attachment.AttachmentInfo
import pa.b_2

interface AttachmentThumbnailSource : MessageListener {
  /**
   * The result is nullable, so callers must handle a missing preview.
   */
  fun getAttachmentPreview(attachment: AttachmentInfo, position: Int): b_2?
}
