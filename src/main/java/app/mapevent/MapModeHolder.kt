/*
 * Tracks the current map mode and the mode before it. setMode moves the current mode into
 * previous, and both start as DISABLED.
 */
package app.mapevent

import javax.inject.Singleton

@Singleton
class MapModeHolder {

    private var current = MapMode.DISABLED
    private var previous = current

    val previousMode: MapMode
        get() = previous

    val currentMode: MapMode
        get() = current

    fun setMode(mode: MapMode) {
        previous = current
        current = mode
    }

    enum class MapMode {
        DISABLED,
        SEARCHED,
        ENABLED,
        ENABLED_FIXED,
        ENABLED_FIXED_ANGLE;

        /**
         * Only the three ENABLED variants count as enabled, while DISABLED and SEARCHED do not.
         */
        fun isEnabled() = this == ENABLED
                || this == ENABLED_FIXED
                || this == ENABLED_FIXED_ANGLE
    }
}
