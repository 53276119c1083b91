/*
 * Lists chat message action kinds and maps stored integer codes to them.
 */
package com.gardavio.artos.milchat.model.chat

enum class ActionType {
    OBJECT, TRACK, BROADCAST_GEOLOCATION,
    GEOLOCATION_POINT, FILE;

    companion object {
        /**
         * Codes 0 to 4 follow declaration order; any other value throws IllegalStateException, so
         * callers must pass only known codes.
         */
        fun create(value: Int): ActionType {
            return when (value) {
                0 -> {
                    OBJECT
                }
                1 -> {
                    TRACK
                }
                2 -> {
                    BROADCAST_GEOLOCATION
                }
                3 -> {
                    GEOLOCATION_POINT
                }
                4 -> {
                    FILE
                }
                else -> {
                    throw IllegalStateException()
                }
            }
        }
    }
}
