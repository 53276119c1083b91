/*
 * Declares eight mode constants; no data or behaviour is attached.
 */
package ui.animation

enum class TrackMode {
    MEASUREMENT,
    TRACK,
    TRACK_RECORDING,
    TRACK_RECORDING_PAUSED,
    SEND_GEODATA,
    DEFAULT,
    DEFAULT_HAS_TRACK_RECORDING,
    DEFAULT_SELECTED
}
