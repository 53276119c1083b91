/*
 * GPS status events; the only one is GPS disabled.
 */
package app.state

enum class GpsStatus {
    GPS_DISABLED
}
