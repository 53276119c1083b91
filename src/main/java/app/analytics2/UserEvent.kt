/*
 * Immutable data holder pairing a user id string with a LocationDto.
 */
package app.analytics2

import com.gardavio.artos.milchat.model.chat.message.LocationDto

data class UserEvent(val userId: String, val location: LocationDto)
