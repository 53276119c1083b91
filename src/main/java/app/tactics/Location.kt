/*
 * Mutable point of latitude, longitude and altitude that can be changed in place.
 */
package app.tactics

data class Location(var lat: Double, var lon: Double, var alt: Double)
