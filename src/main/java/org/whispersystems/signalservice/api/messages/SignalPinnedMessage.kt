package org.whispersystems.signalservice.api.messages

/** Pins (or with isPin false, unpins) a message of a group chat. */
data class SignalPinnedMessage(val messageId: String, val authorId: String, val isPin: Boolean)
