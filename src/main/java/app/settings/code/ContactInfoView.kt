/*
 * Moxy view contract offering only the inherited MessageView commands.
 */
package app.settings.code

import app.mvp.base.MessageView
import moxy.MvpView

interface ContactInfoView : MvpView, MessageView
