/*
 * Turns app-level chat payloads and coordinator DTOs into per-device encrypted push message lists,
 * using EncryptingMessageService for the encryption itself. createMessage picks a private builder
 * by the CoveredMessage subtype, and each builder copies fields into the library's payload types
 * (Broadcast, Contact, GeoPoint, MilStdObject, Reply) before calling the matching service method.
 * createMessage, createDeleteMessage, createEditMessage and createReactionMessage take the sender
 * from localUserId, while the coordinator, call, key and pin methods take it as an argument.
 * Several methods rewrite messageId on every message in the returned list, so all device copies of
 * one send carry the same id.
 */
package app.crypto

import android.content.Context

import app.analytics2.MessageIdGenerator

import com.gardavio.artos.dradanix.model.media.DeviceKeyPair
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.model.coordinator.CoordinatorLayerDto
import com.gardavio.artos.milchat.model.coordinator.CoordinatorTargetDto

import javax.inject.Inject
import javax.inject.Singleton

import org.whispersystems.service.EncryptingMessageService
import com.gardavio.artos.dradanix.model.dto.message.OutgoingPushMessageList
import org.whispersystems.service.util.Base64
import org.whispersystems.signalservice.api.messages.calls.SignalServiceCallMessage
import org.whispersystems.signalservice.api.messages.coordinator.Layer
import org.whispersystems.signalservice.api.messages.covered.messages.Broadcast
import org.whispersystems.signalservice.api.messages.covered.messages.Contact
import org.whispersystems.signalservice.api.messages.covered.messages.DeleteMessage
import org.whispersystems.signalservice.api.messages.covered.messages.EditMessage
import org.whispersystems.signalservice.api.messages.covered.messages.GeoPoint
import org.whispersystems.signalservice.api.messages.covered.messages.MilStdObject
import org.whispersystems.signalservice.api.messages.covered.messages.ReactionMessage
import org.whispersystems.signalservice.api.messages.covered.messages.Reply
import org.whispersystems.util.crypto.TextSecurePreferences

/**
 * Holds no mutable state of its own; the injected Context is used only to read the local user name
 * from preferences.
 */
@Singleton
class OutgoingMessageBuilder @Inject constructor(
  private val encryptingMessageService: EncryptingMessageService,
  private val context: Context
) {

  /**
   * A missing geoPoint is not an error: each coordinate falls back to 0.0 on its own, so a
   * broadcast with a null geoPoint is sent as GeoPoint(0.0, 0.0, 0.0) along with its
   * broadcastEndTime.
   */
  private fun buildGeolocationBroadcastMessage(
    senderUid: String,
    message: String,
    recipientUid: String,
    timestamp: Long,
    lifeTime: Long,
    broadcast: CoveredMessage.GeolocationBroadcast
  ) = encryptingMessageService.getBroadcastMessage(
    senderUid,
    message,
    recipientUid,
    timestamp,
    lifeTime,
    Broadcast(
      broadcast.broadcastEndTime,
      GeoPoint(
        broadcast.geoPoint?.latitude ?: 0.0,
        broadcast.geoPoint?.longitude ?: 0.0,
        broadcast.geoPoint?.altitude ?: 0.0
      )
    )
  )

  /**
   * Only userId and callname of each contact reach the payload. createMessage always passes a
   * one-element list built from the message itself.
   */
  private fun buildContactMessage(
    senderUid: String,
    message: String,
    recipientUid: String,
    timestamp: Long,
    lifeTime: Long,
    contacts: List<CoveredMessage.Contact>
  ) = encryptingMessageService.getContactMessage(
    senderUid,
    message,
    recipientUid,
    timestamp,
    lifeTime,
    contacts.map { Contact(it.userId, it.callname) }
  )

  /**
   * Unlike the broadcast builder, the coordinates are copied without any null fallback.
   */
  private fun buildGeoPointMessage(
    senderUid: String,
    message: String,
    recipientUid: String,
    timestamp: Long,
    lifeTime: Long,
    geoPoint: CoveredMessage.GeoPoint
  ) = encryptingMessageService.getGeoPointMessage(
    senderUid,
    message,
    recipientUid,
    timestamp,
    lifeTime,
    GeoPoint(
      geoPoint.latitude,
      geoPoint.longitude,
      geoPoint.altitude,
    )
  )

  /**
   * Re-reads preferences on every access rather than caching, so a changed local name is used by
   * the next message; a null name becomes an empty string.
   */
  private val localUserId
    get() = TextSecurePreferences.getLocalName(context).orEmpty()

  /**
   * Serves both a single object (wrapped in a one-element list by createMessage) and a whole
   * CydaZoObjectList, with one MilStdObject per entry in the same order.
   */
  private fun buildCydaZoObjectsMessage(
    senderUid: String,
    message: String,
    recipientUid: String,
    timestamp: Long,
    lifeTime: Long,
    cydaZo: List<CoveredMessage.CydaZoObject>,
  ) = encryptingMessageService.getCydaZoObjectsMessage(
    senderUid,
    message,
    recipientUid,
    timestamp,
    lifeTime,
    cydaZo.map {
      // Both dates are passed as their toString() text, and the final argument is always 0 for
      // objects built here.
      MilStdObject(
        it.symbolId,
        it.title,
        it.notes,
        it.dateCreate.toString(),
        it.dateUpdate.toString(),
        GeoPoint(it.geoPoint.latitude, it.geoPoint.longitude, it.geoPoint.altitude),
        it.radius,
        0,
      )
    },
  )

  /**
   * The reply payload holds only the id and author of the message being answered; the reply text
   * travels as the message body.
   */
  private fun buildReplyMessage(
    senderUid: String,
    message: String,
    recipientUid: String,
    timestamp: Long,
    lifeTime: Long,
    reply: CoveredMessage.Reply
  ) = encryptingMessageService.getReplyMessage(
    senderUid,
    message,
    recipientUid,
    timestamp,
    lifeTime,
    Reply(reply.messageId, reply.authorId),
  )


  /**
   * Sends the comment text and lifetime with no extra payload.
   */
  private fun buildSimpleTextMessage(
    senderUid: String,
    message: String,
    recipientUid: String,
    timestamp: Long,
    lifeTime: Long
  ) = encryptingMessageService.getSimpleTextMessage(
    senderUid,
    message,
    recipientUid,
    timestamp,
    lifeTime
  )

  /**
   * The timestamp defaults to -1 and is passed unchanged to every builder except the Pin branch.
   * Each branch passes the subtype's lifeTime.value as the lifetime.
   */
  fun createMessage(
    coveredMessage: CoveredMessage,
    messageId: String,
    recipient: String,
    timestamp: Long = -1,
  ): OutgoingPushMessageList? {
    // Subtypes without a branch below return null and build nothing, as does a recipient with no
    // session on any device (the key-retry case of the callers), so callers must handle a null
    // result.
    val list = when (coveredMessage) {
      is CoveredMessage.Text -> buildSimpleTextMessage(
        localUserId,
        coveredMessage.comment,
        recipient,
        timestamp,
        coveredMessage.lifeTime.value
      )
      is CoveredMessage.Contact -> buildContactMessage(
        localUserId,
        coveredMessage.comment,
        recipient,
        timestamp,
        coveredMessage.lifeTime.value,
        listOf(coveredMessage)
      )
      is CoveredMessage.GeoPoint -> buildGeoPointMessage(
        localUserId,
        coveredMessage.comment,
        recipient,
        timestamp,
        coveredMessage.lifeTime.value,
        coveredMessage
      )
      is CoveredMessage.CydaZoObject -> buildCydaZoObjectsMessage(
        localUserId,
        coveredMessage.comment,
        recipient,
        timestamp,
        coveredMessage.lifeTime.value,
        listOf(coveredMessage)
      )
      is CoveredMessage.CydaZoObjectList -> buildCydaZoObjectsMessage(
        localUserId,
        coveredMessage.comment,
        recipient,
        timestamp,
        coveredMessage.lifeTime.value,
        coveredMessage.objects
      )
      is CoveredMessage.Reply -> buildReplyMessage(
        localUserId,
        coveredMessage.comment,
        recipient,
        timestamp,
        coveredMessage.lifeTime.value,
        coveredMessage
      )
      is CoveredMessage.GeolocationBroadcast -> buildGeolocationBroadcastMessage(
        localUserId,
        coveredMessage.comment,
        recipient,
        timestamp,
        coveredMessage.lifeTime.value,
        coveredMessage
      )

      is CoveredMessage.Pin -> {
        // Pins ignore the caller's timestamp, comment and lifetime, because createPinnedMessages
        // always sends -1 and carries only the pinned message id, its author and the pin flag.
        createPinnedMessages(
          coveredMessage.messageId,
          coveredMessage.authorId,
          isPin = coveredMessage.isPin,
          localUserId,
          recipient
        )
      }

      else -> return null
    }
    // Overwrites whatever id the service assigned, so each per-device copy shares the caller's
    // messageId. On an empty list this does nothing.
    list.messages.forEach { message -> message.messageId = messageId }
    // An empty list becomes null, so callers see the same result as for an unsupported subtype and
    // need no separate emptiness check.
    return list.takeIf { it.messages.isNotEmpty() }
  }

  /**
   * The messageId is both the target named in DeleteMessage and the id stamped on each outgoing
   * copy. The timestamp is always -1, and unlike createMessage an empty list is returned as it is,
   * not as null.
   */
  fun createDeleteMessage(
    recipient: String,
    messageId: String,
  ) = encryptingMessageService.getDeleteMessage(
    localUserId,
    recipient,
    -1,
    DeleteMessage(messageId),
  ).also { list ->
    list.messages.forEach { message ->
      message.messageId = messageId
    }
  }

  /**
   * Inside the also block, message names each outgoing push message and shadows the edited text
   * parameter. EditMessage carries only the target id, and the new text goes as the body.
   */
  fun createEditMessage(
    message: String,
    recipient: String,
    messageId: String,
  ) = encryptingMessageService.getEditMessage(
    localUserId,
    message,
    recipient,
    -1,
    EditMessage(messageId),
  ).also { list ->
    list.messages.forEach { message ->
      message.messageId = messageId
    }
  }

  /**
   * A reaction to the message [messageId] (or, with [remove], its withdrawal). Like deletion and
   * editing, the returned messages reuse the id of the message reacted to.
   */
  fun createReactionMessage(
    recipient: String,
    messageId: String,
    emoji: String,
    remove: Boolean,
  ) = encryptingMessageService.getReactionMessage(
    localUserId,
    recipient,
    -1,
    ReactionMessage(messageId, emoji, remove),
  ).also { list ->
    list.messages.forEach { message ->
      message.messageId = messageId
    }
  }

  /**
   * The Long group id is narrowed with toInt(), which keeps only its low 32 bits. A null group id
   * stays null.
   */
  fun createEncryptedGeoLocationMessages(
    senderId: String,
    recipientId: String,
    latitude: Double,
    longitude: Double,
    sessionEnded: Boolean,
    groupId: Long?,
  ) = encryptingMessageService.getEncryptedGeoLocationMessages(
    senderId,
    latitude,
    longitude,
    sessionEnded,
    recipientId,
    groupId?.toInt()
  )

  /**
   * Unlike the other builders, this one stamps a freshly generated id rather than one supplied by
   * the caller, so every call produces a new id shared by all device copies.
   */
  fun createEncryptedCallMessages(
    sender: String,
    recipient: String,
    message: SignalServiceCallMessage
  ): OutgoingPushMessageList {
    val messageId = MessageIdGenerator.generate()
    val encryptedCallMessages = encryptingMessageService.getEncryptedCallMessages(
      sender,
      recipient,
      -1,
      message,
    )
    encryptedCallMessages.messages.forEach {
      it.messageId = messageId
    }
    return encryptedCallMessages
  }

  /**
   * The nullable timestamp is passed through unchanged, and only the layer's name and description
   * are sent.
   */
  fun createCoordinatorLayerMessage(
    sender: String,
    layerDto: CoordinatorLayerDto,
    recipient: String,
    timeStamp: Long?,
  ) = encryptingMessageService.getCoordinatorLayerMessage(
    sender,
    recipient,
    timeStamp,
    Layer(
      layerDto.name,
      layerDto.description,
    )
  )

  /**
   * reportingDate and actuateDate are passed as they are, with no toString() conversion as in
   * buildCydaZoObjectsMessage, and the final MilStdObject argument is again 0.
   */
  fun createCoordinatorCydaZoObjectMessage(
    sender: String,
    targetDto: CoordinatorTargetDto,
    recipient: String,
    timeStamp: Long?,
  ) = encryptingMessageService.getCoordinatorCydaZoObjectMessage(
    sender,
    recipient,
    timeStamp,
    MilStdObject(
      targetDto.symbolId,
      targetDto.name,
      targetDto.description,
      targetDto.reportingDate,
      targetDto.actuateDate,
      GeoPoint(targetDto.lat, targetDto.lon, targetDto.altitude),
      targetDto.radius,
      0,
    )
  )

  /**
   * Same Layer payload as createCoordinatorLayerMessage, but this service method takes no
   * timestamp argument.
   */
  fun createCoordinatorLayerMessages(
    sender: String,
    layerDto: CoordinatorLayerDto,
    recipient: String
  ) = encryptingMessageService.getCoordinatorLayerMessages(
    sender,
    recipient,
    Layer(
      layerDto.name,
      layerDto.description,
    )
  )

  /**
   * Same MilStdObject mapping as createCoordinatorCydaZoObjectMessage, without a timestamp.
   */
  fun createCoordinatorCydaZoObjectMessages(
    sender: String,
    targetDto: CoordinatorTargetDto,
    recipient: String,
  ) = encryptingMessageService.getCoordinatorCydaZoObjectMessages(
    sender,
    recipient,
    MilStdObject(
      targetDto.symbolId,
      targetDto.name,
      targetDto.description,
      targetDto.reportingDate,
      targetDto.actuateDate,
      GeoPoint(targetDto.lat, targetDto.lon, targetDto.altitude),
      targetDto.radius,
      0,
    )
  )

  /**
   * The raw key bytes are Base64-encoded to text before encryption, with timestamp -1. The result
   * is a list of DeviceKeyPair rather than a push message list.
   */
  fun createEncryptedMessages(
    sender: String,
    key: ByteArray,
    receiver: String,
  ) = encryptingMessageService.getEncryptedMessages(
    sender,
    Base64.encodeBytes(key),
    receiver,
    -1,
  ).messages.map {
    // Only the destination device id, the encrypted content and the type survive from each push
    // message; fields such as messageId are dropped.
    DeviceKeyPair(
      it.destinationDeviceId,
      it.content,
      it.type,
    )
  }

  /**
   * Sender and recipient are explicit here, but createMessage passes localUserId as the sender.
   * The timestamp is always -1.
   */
  fun createPinnedMessages(
    messageId: String,
    authorId: String,
    isPin: Boolean,
    sender: String,
    recipient: String,
  ) = encryptingMessageService.getPinnedMessages(
    messageId,
    authorId,
    isPin,
    sender,
    recipient,
    -1,
  )
}
