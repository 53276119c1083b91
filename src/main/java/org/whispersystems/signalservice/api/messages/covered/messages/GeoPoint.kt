/*
 * A map point for covered messages: latitude, longitude and altitude.
 */
package org.whispersystems.signalservice.api.messages.covered.messages

data class GeoPoint(val latitude: Double, val longitude: Double, val altitude: Double)
