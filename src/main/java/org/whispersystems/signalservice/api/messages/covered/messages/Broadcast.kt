package org.whispersystems.signalservice.api.messages.covered.messages

/** A live-location broadcast: when it ends and where the sender is. */
data class Broadcast(val expirationEndTimestamp: Long, val geoPoint: GeoPoint)
