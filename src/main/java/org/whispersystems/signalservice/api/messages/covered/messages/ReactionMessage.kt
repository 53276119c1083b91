package org.whispersystems.signalservice.api.messages.covered.messages

/** Adds, or with remove set takes back, an emoji reaction to a message. */
data class ReactionMessage(val messageId: String, val emoji: String, val remove: Boolean)
