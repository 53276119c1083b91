/*
 * Defines the two directions a location broadcast can take: incoming or outgoing.
 */
package app.geolocation.di

/**
 * broadcast direction
 */
enum class BroadcastDirection {
    INCOMING, OUTGOING
}
