/*
 * Declares one builder per kind of outgoing message. Each takes sender and recipient, plus the
 * payload that kind carries, and returns every encrypted copy as an OutgoingPushMessageList. The
 * coordinator pair that takes a nullable device id returns a single nullable copy instead.
 */
package org.whispersystems.service

import com.gardavio.artos.dradanix.model.dto.message.OutgoingPushMessage
import com.gardavio.artos.dradanix.model.dto.message.OutgoingPushMessageList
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

/**
 * Builds a message and encrypts one copy for every device of the recipient that a session exists
 * with, or with a device id of 0 or more only for that device.
 */
interface EncryptingMessageService {
    /**
     * message is the text body and lifeTime is passed through with it.
     */
    fun getSimpleTextMessage(sender: String, message: String, recipient: String, deviceId: Long, lifeTime: Long): OutgoingPushMessageList
    fun getContactMessage(sender: String, message: String, recipient: String, deviceId: Long, lifeTime: Long, contacts: List<Contact>): OutgoingPushMessageList
    fun getGeoPointMessage(sender: String, message: String, recipient: String, deviceId: Long, lifeTime: Long, geoPoint: GeoPoint): OutgoingPushMessageList
    fun getCydaZoObjectsMessage(sender: String, message: String, recipient: String, deviceId: Long, lifeTime: Long, objects: List<MilStdObject>): OutgoingPushMessageList
    fun getReplyMessage(sender: String, message: String, recipient: String, deviceId: Long, lifeTime: Long, reply: Reply): OutgoingPushMessageList
    fun getBroadcastMessage(sender: String, message: String, recipient: String, deviceId: Long, lifeTime: Long, broadcast: Broadcast): OutgoingPushMessageList
    /**
     * Takes no text or lifeTime, only the DeleteMessage payload.
     */
    fun getDeleteMessage(sender: String, recipient: String, deviceId: Long, deleteMessage: DeleteMessage): OutgoingPushMessageList
    /**
     * Carries new text but no lifeTime.
     */
    fun getEditMessage(sender: String, message: String, recipient: String, deviceId: Long, editMessage: EditMessage): OutgoingPushMessageList
    /**
     * Carries only the ReactionMessage, with no text or lifeTime.
     */
    fun getReactionMessage(sender: String, recipient: String, deviceId: Long, reaction: ReactionMessage): OutgoingPushMessageList
    /**
     * Identifies the target by messageId and authorId; isPin chooses between pinning and
     * unpinning.
     */
    fun getPinnedMessages(messageId: String, authorId: String, isPin: Boolean, sender: String, recipient: String, deviceId: Long): OutgoingPushMessageList
    fun getEncryptedMessages(sender: String, message: String, recipient: String, deviceId: Long): OutgoingPushMessageList
    /**
     * The only builder without a device id. It takes coordinates, an isEndSession flag and a
     * nullable groupId.
     */
    fun getEncryptedGeoLocationMessages(sender: String, latitude: Double, longitude: Double, isEndSession: Boolean, recipient: String, groupId: Int?): OutgoingPushMessageList
    /**
     * Wraps a SignalServiceCallMessage instead of text.
     */
    fun getEncryptedCallMessages(sender: String, recipient: String, deviceId: Long, callMessage: SignalServiceCallMessage): OutgoingPushMessageList

    /** The copy for one device of the recipient, or null without a session with it. */
    fun getCoordinatorLayerMessage(sender: String, recipient: String, deviceId: Long?, layer: Layer): OutgoingPushMessage?
    fun getCoordinatorCydaZoObjectMessage(sender: String, recipient: String, deviceId: Long?, milStdObject: MilStdObject): OutgoingPushMessage?
    fun getCoordinatorLayerMessages(sender: String, recipient: String, layer: Layer): OutgoingPushMessageList
    /**
     * Has no device id to narrow the output, unlike the single-copy coordinator calls, and returns
     * a whole list.
     */
    fun getCoordinatorCydaZoObjectMessages(sender: String, recipient: String, milStdObject: MilStdObject): OutgoingPushMessageList
}
