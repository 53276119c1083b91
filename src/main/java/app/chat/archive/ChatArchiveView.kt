package app.chat.archive

import app.mvp.base.MessageView

import moxy.MvpView

/**
 * The archive screen: MessageView's messages and a success message.
 */
interface ChatArchiveView : MvpView, MessageView {
    fun showSuccessMessage(message: String)
}
