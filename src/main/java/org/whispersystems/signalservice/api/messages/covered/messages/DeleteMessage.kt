package org.whispersystems.signalservice.api.messages.covered.messages

/** Asks the receiver to delete the message with this id. */
data class DeleteMessage(val messageId: String)
