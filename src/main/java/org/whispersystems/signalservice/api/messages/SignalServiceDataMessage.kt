package org.whispersystems.signalservice.api.messages

import org.whispersystems.libsignal.util.guava.Optional

/** A plain message body with the time it was sent. */
class SignalServiceDataMessage(val timestamp: Long, private val text: String? = null) {
    val body: Optional<String> get() = Optional.fromNullable(text)
}
