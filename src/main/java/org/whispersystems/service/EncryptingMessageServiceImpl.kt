/*
 * Turns each kind of outgoing payload into a list of per-device encrypted messages for one
 * recipient. Every public method wraps its payload in a SignalServiceContent stamped with the
 * current time. encrypt then picks which of the recipient's devices to address, and encryptFor
 * runs a SessionCipher over the content's JSON and wraps the result in an envelope. A deviceId
 * below zero addresses every device that has a session, and any other value addresses only that
 * device. The single-device coordinator methods return one message, or null when no session
 * matches.
 */
package org.whispersystems.service

import android.content.Context
import com.gardavio.artos.dradanix.model.dto.message.OutgoingPushMessage
import com.gardavio.artos.dradanix.model.dto.message.OutgoingPushMessageList
import org.whispersystems.database.storage.SignalProtocolStoreImpl
import org.whispersystems.libsignal.SessionCipher
import org.whispersystems.libsignal.SignalProtocolAddress
import org.whispersystems.signalservice.api.messages.SignalPinnedMessage
import org.whispersystems.signalservice.api.messages.SignalServiceContent
import org.whispersystems.signalservice.api.messages.SignalServiceDataMessage
import org.whispersystems.signalservice.api.messages.SignalServiceEnvelope
import org.whispersystems.signalservice.api.messages.SignalServiceGeoMessage
import org.whispersystems.signalservice.api.messages.SignalServiceGeoPoint
import org.whispersystems.signalservice.api.messages.calls.SignalServiceCallMessage
import org.whispersystems.signalservice.api.messages.coordinator.Layer
import org.whispersystems.signalservice.api.messages.coordinator.SignalServiceCoordinatorMessage
import org.whispersystems.signalservice.api.messages.covered.SignalServiceCoveredMessage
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
 * Encrypts with the Signal sessions of the store. Each device's copy is an envelope naming this
 * user and device as its source. Covered, pinned, coordinator and call content also carries the
 * placeholder as a plain body for readers that know only plain bodies.
 */
class EncryptingMessageServiceImpl(
    private val store: SignalProtocolStoreImpl,
    private val context: Context,
    private val notEncryptedMessage: String
) : EncryptingMessageService {

    /**
     * The timestamp is passed in so that it equals the timestamp of the content it travels in. The
     * text is the notEncryptedMessage given at construction.
     */
    private fun placeholder(timestamp: Long) = SignalServiceDataMessage(timestamp, notEncryptedMessage)

    /**
     * Keeps the store's session device ids that match the request, in the store's order. With
     * sessions [1, 2, 3], deviceId -1 gives [1, 2, 3], deviceId 2 gives [2] and deviceId 5 gives
     * [], which later yields a list with no messages.
     */
    private fun devices(recipient: String, deviceId: Long): List<Int> =
        store.getSubDeviceSessions(recipient).filter { deviceId < 0 || it.toLong() == deviceId }

    /**
     * Encrypts one device's copy. SessionCipher.encrypt reads and updates that address's session
     * in the store, so each call moves that device's session forward, and each device's copy is
     * encrypted under its own session.
     */
    private fun encryptFor(sender: String, recipient: String, deviceId: Int, content: SignalServiceContent): OutgoingPushMessage {
        val cipher = SessionCipher(store, SignalProtocolAddress(recipient, deviceId))
        val ciphertext = cipher.encrypt(content.serialize())
        // The envelope's device is this install's registered device id from preferences, not the
        // target device. Its timestamp is the content's, so the time inside and outside the
        // ciphertext match.
        val envelope = SignalServiceEnvelope(
            ciphertext.type,
            sender,
            TextSecurePreferences.getRegistredDeviceId(context).toInt(),
            content.timestamp,
            ciphertext.serialize()
        )
        // The ciphertext type is repeated outside the envelope, next to the target device and the
        // session's remote registration id. The body is the Base64 envelope text from
        // SignalServiceEnvelope.serialize.
        return OutgoingPushMessage(ciphertext.type, deviceId, cipher.remoteRegistrationId, envelope.serialize())
    }

    /**
     * The list's timestamp is the content's, and the same content object is encrypted for every
     * selected device.
     */
    private fun encrypt(sender: String, recipient: String, deviceId: Long, content: SignalServiceContent) = OutgoingPushMessageList(
        recipient,
        content.timestamp,
        devices(recipient, deviceId).map { encryptFor(sender, recipient, it, content) }
    )

    private fun covered(sender: String, recipient: String, deviceId: Long, message: SignalServiceCoveredMessage): OutgoingPushMessageList {
        // The clock is read once so that the content and its placeholder carry the same time; the
        // covered message itself holds no time.
        val time = System.currentTimeMillis()
        return encrypt(sender, recipient, deviceId, SignalServiceContent(time, data = placeholder(time), covered = message))
    }

    /**
     * lifeTime is narrowed with toInt, so a Long beyond the Int range wraps.
     * SignalServiceCoveredMessage.lifetime then reports zero or negative values as absent, so a
     * lifeTime of 0 means no lifetime.
     */
    override fun getSimpleTextMessage(sender: String, message: String, recipient: String, deviceId: Long, lifeTime: Long) =
        covered(sender, recipient, deviceId, SignalServiceCoveredMessage(message, lifeTime.toInt()))

    override fun getContactMessage(sender: String, message: String, recipient: String, deviceId: Long, lifeTime: Long, contacts: List<Contact>) =
        covered(sender, recipient, deviceId, SignalServiceCoveredMessage(message, lifeTime.toInt(), contacts = contacts))

    override fun getGeoPointMessage(sender: String, message: String, recipient: String, deviceId: Long, lifeTime: Long, geoPoint: GeoPoint) =
        covered(sender, recipient, deviceId, SignalServiceCoveredMessage(message, lifeTime.toInt(), point = geoPoint))

    override fun getCydaZoObjectsMessage(sender: String, message: String, recipient: String, deviceId: Long, lifeTime: Long, objects: List<MilStdObject>) =
        covered(sender, recipient, deviceId, SignalServiceCoveredMessage(message, lifeTime.toInt(), milStdObjects = objects))

    override fun getReplyMessage(sender: String, message: String, recipient: String, deviceId: Long, lifeTime: Long, reply: Reply) =
        covered(sender, recipient, deviceId, SignalServiceCoveredMessage(message, lifeTime.toInt(), replyTo = reply))

    override fun getBroadcastMessage(sender: String, message: String, recipient: String, deviceId: Long, lifeTime: Long, broadcast: Broadcast) =
        covered(sender, recipient, deviceId, SignalServiceCoveredMessage(message, lifeTime.toInt(), locationBroadcast = broadcast))

    /**
     * A delete carries only the message id, with no text and no lifetime; the placeholder still
     * goes in the data message.
     */
    override fun getDeleteMessage(sender: String, recipient: String, deviceId: Long, deleteMessage: DeleteMessage) =
        covered(sender, recipient, deviceId, SignalServiceCoveredMessage(delete = deleteMessage))

    /**
     * An edit carries the new text but no lifetime.
     */
    override fun getEditMessage(sender: String, message: String, recipient: String, deviceId: Long, editMessage: EditMessage) =
        covered(sender, recipient, deviceId, SignalServiceCoveredMessage(message, edit = editMessage))

    /**
     * A reaction carries neither text nor lifetime.
     */
    override fun getReactionMessage(sender: String, recipient: String, deviceId: Long, reaction: ReactionMessage) =
        covered(sender, recipient, deviceId, SignalServiceCoveredMessage(reaction = reaction))

    override fun getPinnedMessages(messageId: String, authorId: String, isPin: Boolean, sender: String, recipient: String, deviceId: Long): OutgoingPushMessageList {
        val time = System.currentTimeMillis()
        return encrypt(sender, recipient, deviceId, SignalServiceContent(time, data = placeholder(time), pinned = SignalPinnedMessage(messageId, authorId, isPin)))
    }

    /**
     * Unlike the other senders, this one puts the real text in the data message and adds no
     * placeholder and no covered part.
     */
    override fun getEncryptedMessages(sender: String, message: String, recipient: String, deviceId: Long): OutgoingPushMessageList {
        val time = System.currentTimeMillis()
        return encrypt(sender, recipient, deviceId, SignalServiceContent(time, data = SignalServiceDataMessage(time, message)))
    }

    /**
     * Always addressed to every device that has a session, and it carries no data message at all.
     * A null groupId stays null; any other value is widened to Long.
     */
    override fun getEncryptedGeoLocationMessages(sender: String, latitude: Double, longitude: Double, isEndSession: Boolean, recipient: String, groupId: Int?): OutgoingPushMessageList {
        val geo = SignalServiceGeoMessage(SignalServiceGeoPoint(latitude, longitude), groupId?.toLong(), isEndSession)
        return encrypt(sender, recipient, -1, SignalServiceContent(System.currentTimeMillis(), geolocation = geo))
    }

    override fun getEncryptedCallMessages(sender: String, recipient: String, deviceId: Long, callMessage: SignalServiceCallMessage): OutgoingPushMessageList {
        val time = System.currentTimeMillis()
        return encrypt(sender, recipient, deviceId, SignalServiceContent(time, data = placeholder(time), call = callMessage))
    }

    /**
     * Each call reads the clock again, so two contents built separately can carry different times.
     */
    private fun coordinatorContent(message: SignalServiceCoordinatorMessage): SignalServiceContent {
        val time = System.currentTimeMillis()
        return SignalServiceContent(time, data = placeholder(time), coordinator = message)
    }

    /**
     * Returns null when deviceId is null or when no session device matches it; a negative deviceId
     * takes the first session device in the store's order. For example, with sessions [4, 7],
     * deviceId 7 encrypts for device 7 and deviceId 9 gives null.
     */
    private fun forDevice(sender: String, recipient: String, deviceId: Long?, message: SignalServiceCoordinatorMessage): OutgoingPushMessage? {
        val device = devices(recipient, deviceId ?: return null).firstOrNull() ?: return null
        return encryptFor(sender, recipient, device, coordinatorContent(message))
    }

    override fun getCoordinatorLayerMessage(sender: String, recipient: String, deviceId: Long?, layer: Layer) =
        forDevice(sender, recipient, deviceId, SignalServiceCoordinatorMessage(layerValue = layer))

    override fun getCoordinatorCydaZoObjectMessage(sender: String, recipient: String, deviceId: Long?, milStdObject: MilStdObject) =
        forDevice(sender, recipient, deviceId, SignalServiceCoordinatorMessage(milStdObject = milStdObject))

    /**
     * The content is built once, so every device gets the same timestamp and payload.
     */
    override fun getCoordinatorLayerMessages(sender: String, recipient: String, layer: Layer) =
        encrypt(sender, recipient, -1, coordinatorContent(SignalServiceCoordinatorMessage(layerValue = layer)))

    override fun getCoordinatorCydaZoObjectMessages(sender: String, recipient: String, milStdObject: MilStdObject) =
        encrypt(sender, recipient, -1, coordinatorContent(SignalServiceCoordinatorMessage(milStdObject = milStdObject)))
}
