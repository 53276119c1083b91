/*
 * Decrypts an incoming geolocation message, decides which local chat it belongs to and hands the
 * point to BroadcastSender. handleIncoming calls toBroadcastPoint, which decrypts the message and
 * chooses the chat id. It then wraps the point and chat id in a BroadcastLocationUpdate action. A
 * message that carries a group id is filed under the chat looked up for that group. Any other
 * message goes under the dialog chat between the current user and the sender.
 */
package app.geolocation

import app.chat.messages.ChatRepository
import app.crypto.EncryptedMessageDecryptor
import com.gardavio.artos.dradanix.model.dto.coordinator.message.SimpleMessageDto
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.model.map.broadcast.GeolocationBroadcastPointData
import com.gardavio.artos.milchat.service.geolocation.broadcasting.BroadcastSender
import javax.inject.Inject
import org.whispersystems.signalservice.api.messages.SignalServiceGeoPoint

class IncomingGeolocationHandler @Inject constructor(
    private val decryptService: EncryptedMessageDecryptor,
    private val userRepository: CurrentUserHolder,
    private val broadcastIncomingService: BroadcastSender
) {

    /**
     * Both branches build the same point data from the sender id, the coordinates and the
     * end-session flag; only the chat id lookup differs.
     */
    private fun toBroadcastPoint(dto: SimpleMessageDto): Pair<Int, GeolocationBroadcastPointData> {
        val message = decryptService.decryptGeoMessage(dto.message)
        // Requires the decrypted message to carry a geo point, since get() is called without a
        // presence check.
        val geoPoint: SignalServiceGeoPoint = message.geoPoint.get()

        // Determine chat ID: group chat if the message carries a group id, dialog chat otherwise
        return when {
            // GeolocationBroadcaster sets this id for group chats and leaves it unset for dialogs.
            message.groupId.isPresent -> {
                Pair(
                    ChatRepository.getChatIdByGroup(currentUserId, message.groupId.get()),
                    GeolocationBroadcastPointData(
                        senderId = dto.senderId,
                        latitude = geoPoint.latitude,
                        longitude = geoPoint.longitude,
                        isEndSession = message.isEndSession
                    )
                )
            }

            else -> {
                Pair(
                    ChatRepository.getOrCreateDialogChatId(currentUserId, dto.senderId),
                    GeolocationBroadcastPointData(
                        senderId = dto.senderId,
                        latitude = geoPoint.latitude,
                        longitude = geoPoint.longitude,
                        isEndSession = message.isEndSession
                    )
                )
            }
        }
    }

    private val currentUserId: String
        get() = userRepository.currentUserId

    fun handleIncoming(message: SimpleMessageDto) {
        // If decryption or the chat lookup throws, the exception reaches the caller and nothing is
        // sent.
        val (chatId, geoData) = toBroadcastPoint(message)
        broadcastIncomingService.send(
            BroadcastSender.BroadcastServiceAction.BroadcastLocationUpdate(geoData, chatId)
        )
    }
}
