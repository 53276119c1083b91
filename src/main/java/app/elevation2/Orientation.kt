package app.elevation2

/**
 * Azimuth, pitch and roll are in radians, and degree is the heading derived from azimuth.
 */
data class Orientation(val azimuth: Float, val pitch: Float, val roll: Float, val degree: Float)
