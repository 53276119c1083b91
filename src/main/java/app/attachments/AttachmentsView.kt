/*
 * Moxy view contract for the attachments screen, through which the presenter pushes the file list,
 * the selection count, download progress and errors.
 */
package app.attachments

import app.mvp.base.MessageView
import com.gardavio.artos.dradanix.model.media.DradaNixAttachmentDTO
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Each command runs once and is not replayed on reattach; `hideDialog` is dropped entirely when no
 * view is attached.
 */
@StateStrategyType(value = OneExecutionStateStrategy::class)
interface AttachmentsView : MvpView, MessageView {
    fun showFiles(files: List<DradaNixAttachmentDTO>)

    fun showCount(count: Int)

    @StateStrategyType(SkipStrategy::class)
    fun hideDialog()

    fun showProgress(position: Int, progress: Long, total: Long)

    fun showError(message: String)
}
