package app.chat.archive

import app.mvp.base.MessageView

import moxy.MvpView

/**
 * Adds no members beyond MvpView and MessageView.
 */
interface ChatArchiveView2 : MvpView, MessageView
