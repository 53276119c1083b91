/*
 * Listener contract adding mark-as-read and delete actions by message id.
 */
package app.group.create

import app.mvp.base.MessageListener

interface MessageActionView: MessageListener {
    fun markRead(id: Long)
    fun deleteMessage(id: Long)
}
