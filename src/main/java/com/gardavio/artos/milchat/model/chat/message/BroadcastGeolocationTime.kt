/*
 * Lists broadcast durations in milliseconds and maps a raw millisecond value back to its constant.
 */
package com.gardavio.artos.milchat.model.chat.message

@Suppress("unused")
enum class BroadcastGeolocationTime(val value: Long) {
    MIN_5(5 * 60 * 1000),
    MIN_15(5 * 3 * 60 * 1000),
    MIN_30(6 * 5 * 60 * 1000),
    /**
     * The factors give 6*5*90*1000 = 2,700,000 ms, which is 45 minutes.
     */
    MIN_45(6 * 5 * 90 * 1000),
    HOUR_1(12 * 5 * 60 * 1000),
    HOUR_2(24 * 5 * 60 * 1000),
    HOUR_4(48 * 5 * 60 * 1000),
    HOUR_8(96 * 5 * 60 * 1000);

    companion object {
        /**
         * Searches all constants in order; a value that matches none, such as 600000, falls back
         * to MIN_5.
         */
        fun get(value: Long): BroadcastGeolocationTime {
            for (it in values()) {
                if (it.value == value) {
                    return it
                }
            }
            return MIN_5
        }
    }
}
