/*
 * Combines Moxy's MvpView with MessageView and adds no methods of its own.
 */
package app.mvp.message

import app.mvp.base.MessageView
import moxy.MvpView

interface AppView: MvpView, MessageView
