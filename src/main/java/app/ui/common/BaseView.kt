package app.ui.common

import app.mvp.base.MessageView
import moxy.MvpView

/**
 * Base interface for Moxy Views
 *
 * Extend this interface to include features available on the view
 */
interface BaseView : MvpView, MessageView
