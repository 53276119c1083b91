package app.mvp.view

import app.mvp.base.MessageListener

/** Layer view. */
interface LayerView : MessageListener {

    /** Initializes the layout. */
    fun initLayout()
}
