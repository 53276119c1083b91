/*
 * Latitude and longitude of a live-location update, without altitude.
 */
package org.whispersystems.signalservice.api.messages

data class SignalServiceGeoPoint(val latitude: Double, val longitude: Double)
