/*
 * Supplies an attachment's preview for a list position, returning a Disposable to cancel it, or
 * null.
 */
package chat.attachment

import app.mvp.base.MessageListener
import com.gardavio.artos.milchat.model.chat.attachment.AttachmentInfo
import io.reactivex.disposables.Disposable

interface AttachmentThumbnailSource : MessageListener {
  fun getAttachmentPreview(attachment: AttachmentInfo, position: Int): Disposable?
}
