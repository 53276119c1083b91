/*
 * Handles the location queue. handle resolves a LocationMessageType from the headers, returns
 * false when none matches, and parses BROADCAST bodies into SimpleMessageDto for
 * IncomingGeolocationHandler. Any other resolved type is only logged.
 */
package app.di.factory

import app.geolocation.IncomingGeolocationHandler
import app.net.MessageResolver
import app.socket.message.LocationMessageType
import com.google.gson.Gson
import com.gardavio.artos.dradanix.model.dto.coordinator.message.SimpleMessageDto
import app.analytics2.Logger
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Routes incoming location queue messages to the broadcast incoming message service.
 */
@Singleton
class BroadcastQueueHandler @Inject constructor(
    private val broadcastIncomingMessageService: IncomingGeolocationHandler
) {

    private fun dispatchBroadcast(message: String) {
        val simpleMessageDto = Gson().fromJson(message, SimpleMessageDto::class.java)
        // No delivery report is sent for broadcasts, unlike most events on the account and chat
        // queues.
        broadcastIncomingMessageService.handleIncoming(simpleMessageDto)
    }

    fun handle(headers: Map<*, *>, message: String): Boolean {
        val messageType = MessageResolver.findByMessageType(
            LocationMessageType.values(),
            headers
        )

        if (messageType == null) {
            Logger.warn("Cannot handle " + headers["messageType"])
            // False means the headers named no known location type; a known type always yields
            // true.
            return false
        }

        Logger.debug("/user/queue/location[" + messageType.getMessageType() + "]")
        // Other resolved location types fall through and are only logged, yet still return true.
        if (messageType == LocationMessageType.BROADCAST) {
            dispatchBroadcast(message)
        }

        return true
    }

}
