/*
 * A shared base view contract combining Moxy's MvpView with message display.
 */
package mvp.base

import app.mvp.base.MessageView
import moxy.MvpView

interface BaseMvpView : MvpView, MessageView
