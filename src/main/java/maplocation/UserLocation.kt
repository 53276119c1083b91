package maplocation

/** The user's location on the map. */
object UserLocation {
    /** The location button's states: off, searching, found, followed, followed with the heading. */
    enum class UserLocationState { DISABLED, SEARCHED, ENABLED, ENABLED_FIXED, ENABLED_FIXED_ANGLE }
}
