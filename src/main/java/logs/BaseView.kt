/*
 * Merges the MVP view base and the message-display contract into one supertype for views.
 */
package logs

import app.mvp.base.MessageView
import moxy.MvpView

interface BaseView : MvpView, MessageView
