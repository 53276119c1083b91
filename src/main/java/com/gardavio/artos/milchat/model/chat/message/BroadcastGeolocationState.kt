/*
 * Lists the four states of a location broadcast, with one boolean property per state that is true
 * only for that constant.
 */
package com.gardavio.artos.milchat.model.chat.message

enum class BroadcastGeolocationState {

    ACTIVE,
    PAUSED,
    COMPLETED,
    IDLE;

    val isActive: Boolean
        get() = this == ACTIVE

    val isPaused: Boolean
        get() = this == PAUSED

    val isCompleted: Boolean
        get() = this == COMPLETED

    val isIDLE: Boolean
        get() = this == IDLE
}
