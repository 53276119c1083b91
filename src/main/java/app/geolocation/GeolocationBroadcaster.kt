/*
 * Encrypts the current user's position for every recipient of one or more chats and posts the
 * results to the location API in batches of ten. The public send methods turn chat ids into
 * recipient ids through ChatRepository: a dialog yields its peer, and a group yields its members
 * other than the current user. buildMessage then encrypts one update per recipient into a
 * BroadcastMessageDTO that holds one entry per target device. sendBatch wraps each chunk with this
 * device's registered id and subscribes on the coordinator scheduler. Each subscription goes into
 * the shared ConnectionLifecycle disposable, and results are only logged.
 */
package app.geolocation

import android.content.Context
import app.chat.messages.ChatRepository
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.crypto.OutgoingMessageBuilder
import app.rx.extensions.addTo
import app.analytics2.Logger
import com.gardavio.artos.dradanix.model.dto.coordinator.message.EncrGeolocationMessageListDto
import com.gardavio.artos.dradanix.model.dto.message.BroadcastMessageDTO
import com.gardavio.artos.dradanix.model.dto.message.GeolocationMessage
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.model.chat.ChatDestination
import io.reactivex.Scheduler
import javax.inject.Inject
import javax.inject.Named
import org.whispersystems.util.crypto.TextSecurePreferences
import retrofit2.Response

class GeolocationBroadcaster @Inject constructor(
    private val context: Context,
    private val httpServices: ApiRegistry,
    private val encryptService: OutgoingMessageBuilder,
    private val userRepository: CurrentUserHolder,
    private val disposableContainer: ConnectionLifecycle,
    @Named("COORDINATOR_SCHEDULER") private val coordinatorScheduler: Scheduler
) {

    /**
     * endSession is false for ongoing updates from sendNewLocation and true for the stop message
     * from sendStopLocation.
     */
    data class LocationUpdate(
        val latitude: Double,
        val longitude: Double,
        val endSession: Boolean
    )

    /**
     * Upper bound on recipient messages per request; for example, 23 messages are chunked into
     * requests of 10, 10 and 3.
     */
    private val batchSize = 10

    /**
     * groupId stays null for dialog recipients; each encrypted per-device message is copied field
     * by field into a GeolocationMessage under the encrypted result's destination.
     */
    private fun buildMessage(
        recipient: String,
        update: LocationUpdate,
        groupId: Long? = null
    ): BroadcastMessageDTO {
        val encryptedMessages = encryptService.createEncryptedGeoLocationMessages(
            senderId = currentUserId,
            recipientId = recipient,
            latitude = update.latitude,
            longitude = update.longitude,
            sessionEnded = update.endSession,
            groupId = groupId
        )
        val messages = mutableListOf<GeolocationMessage>()
        // If the encrypted result has no message list, the DTO is still built, with an empty list.
        encryptedMessages.messages?.forEach { message ->
            messages.add(
                GeolocationMessage(
                    type = message.type,
                    destinationDeviceId = message.destinationDeviceId,
                    destinationRegistrationId = message.destinationRegistrationId,
                    content = message.content
                )
            )
        }
        return BroadcastMessageDTO(encryptedMessages.destination, messages)
    }

    /**
     * Read from the holder on every access instead of being cached.
     */
    private val currentUserId: String
        get() = userRepository.currentUserId

    /**
     * Fire-and-forget: returns before the request completes, and the caller never learns the
     * outcome.
     */
    private fun sendBatch(messages: List<BroadcastMessageDTO>) {
        val batch = EncrGeolocationMessageListDto(
            TextSecurePreferences.getRegistredDeviceId(context),
            messages
        )
        // Errors only reach logError and are not retried, and disposing the lifecycle's disposable
        // cancels requests still in flight.
        httpServices.locationApi.broadcast(batch)
            .subscribeOn(coordinatorScheduler)
            .subscribe(
                { response -> logResponse(batch, response) },
                { error -> logError(error) }
            )
            .addTo(disposableContainer.disposable)
    }

    private fun logResponse(batch: EncrGeolocationMessageListDto, response: Response<*>) {
        // Logs the HTTP status code and how many recipient messages the batch carried.
        Logger.log("response: ${response.code()}, ${batch.userEncryptedGeolocationMessages.size}")
    }

    private fun logError(e: Throwable) {
        Logger.log("failed: ${e.localizedMessage}")
    }

    /**
     * Returns null when the chat has no destination; for a group whose only member is the current
     * user, the list is empty.
     */
    private fun resolveRecipients(chatId: Int): List<String>? {
        val destination = ChatRepository.getDestination(chatId) ?: return null
        return when (destination) {
            is ChatDestination.User -> listOf(destination.id)
            is ChatDestination.Group -> {
                ChatRepository.getMemberIds(chatId)
                    .filter { it != currentUserId }
            }
        }
    }

    fun sendNewLocation(chatIdList: List<Int>, latitude: Double, longitude: Double) {
        val update = LocationUpdate(latitude, longitude, false)
        Logger.log("send new location to $chatIdList")

        // Pairs each recipient with the chat's group id, or null for dialogs, and drops chats with
        // no destination. For example, a group g with members A, B and the current user, plus a
        // dialog with C, gives (A,g), (B,g), (C,null). A user reached through several chats gets
        // one message per chat.
        val recipients = chatIdList
            .mapNotNull { chatId ->
                val groupId = (ChatRepository.getDestination(chatId) as? ChatDestination.Group)?.id
                resolveRecipients(chatId)?.map { it to groupId }
            }
            .flatten()

        // Group chats pass their group id, so IncomingGeolocationHandler on the receiving side files
        // these updates under the group chat; dialog updates go under the dialog chat with the sender.
        val messages = recipients.map { (recipient, groupId) -> buildMessage(recipient, update, groupId) }

        // Messages from different chats can share a batch.
        messages.chunked(batchSize).forEach(::sendBatch)
    }

    /**
     * Handles a single chat and returns without sending anything if the chat has no destination.
     */
    fun sendStopLocation(chatId: Int, latitude: Double, longitude: Double) {
        Logger.log("send stop location to $chatId")
        val update = LocationUpdate(latitude, longitude, true)
        val destination = ChatRepository.getDestination(chatId) ?: return

        val messages = when (destination) {
            is ChatDestination.User -> listOf(buildMessage(destination.id, update))

            is ChatDestination.Group -> {
                val members = ChatRepository.getMemberIds(chatId)
                    .filter { it != currentUserId }
                // Like new-location updates, stop messages carry the group id, so receivers map
                // them to the group chat.
                members.map { buildMessage(it, update, groupId = destination.id) }
            }
        }

        messages.chunked(batchSize).forEach(::sendBatch)
    }
}
