/*
 * Presenter contract for the object list, adding creator-name lookup to message listening.
 */
package app.chatlist

import app.mvp.base.MessageListener

interface ObjectListPresenter : MessageListener {

    fun resolveCreatorName(creatorId: String): String?
}
