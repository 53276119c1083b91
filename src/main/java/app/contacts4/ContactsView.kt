/*
 * Extends the message listener contract with a refresh request from callers.
 */
package app.contacts4

import app.mvp.base.MessageListener

interface ContactsView : MessageListener {

    fun refresh()
}
