package org.whispersystems.signalservice.api.messages.covered.messages

/** Names the message answered and its author. */
data class Reply(val messageId: String, val authorId: String)
