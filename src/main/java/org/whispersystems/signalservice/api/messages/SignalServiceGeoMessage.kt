package org.whispersystems.signalservice.api.messages

import org.whispersystems.libsignal.util.guava.Optional

/**
 * A live-location update; isEndSession marks the last one of a broadcast. A group id files it under
 * that group's chat.
 */
class SignalServiceGeoMessage(
    private val point: SignalServiceGeoPoint? = null,
    private val group: Long? = null,
    val isEndSession: Boolean = false
) {
    val geoPoint: Optional<SignalServiceGeoPoint> get() = Optional.fromNullable(point)
    val groupId: Optional<Long> get() = Optional.fromNullable(group)
}
