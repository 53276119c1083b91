package org.whispersystems.signalservice.api.messages.covered.messages

/** Replaces the text of the message with this id by the covered message's text. */
data class EditMessage(val messageId: String)
