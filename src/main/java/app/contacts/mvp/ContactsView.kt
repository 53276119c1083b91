/*
 * Adds a contacts-changed callback to the message listener contract.
 */
package app.contacts.mvp

import app.mvp.base.MessageListener

interface ContactsView : MessageListener {

    fun onContactsUpdated()
}
