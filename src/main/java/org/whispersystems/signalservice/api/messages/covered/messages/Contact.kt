package org.whispersystems.signalservice.api.messages.covered.messages

/** A shared contact: the user's id and call name. */
data class Contact(val id: String, val name: String)
