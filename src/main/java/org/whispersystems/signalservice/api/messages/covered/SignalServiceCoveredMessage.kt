/*
 * Travels inside SignalServiceContent's JSON, where the private constructor parameters are the
 * fields Gson writes and reads under their own names. Every part is optional, and each getter
 * wraps its field in an Optional, so receivers test for each part separately. Senders set only the
 * arguments they need; EncryptingMessageServiceImpl sets one part per message, alongside optional
 * text and lifetime.
 */
package org.whispersystems.signalservice.api.messages.covered

import org.whispersystems.libsignal.util.guava.Optional
import org.whispersystems.signalservice.api.messages.covered.messages.Broadcast
import org.whispersystems.signalservice.api.messages.covered.messages.Contact
import org.whispersystems.signalservice.api.messages.covered.messages.DeleteMessage
import org.whispersystems.signalservice.api.messages.covered.messages.EditMessage
import org.whispersystems.signalservice.api.messages.covered.messages.FileMessage
import org.whispersystems.signalservice.api.messages.covered.messages.GeoPoint
import org.whispersystems.signalservice.api.messages.covered.messages.MilStdObject
import org.whispersystems.signalservice.api.messages.covered.messages.ReactionMessage
import org.whispersystems.signalservice.api.messages.covered.messages.Reply

/**
 * A chat message with its text, lifetime and at most one kind of covered content.
 */
class SignalServiceCoveredMessage(
    private val body: String? = null,
    private val lifetimeValue: Int? = null,
    private val contacts: List<Contact>? = null,
    private val point: GeoPoint? = null,
    private val milStdObjects: List<MilStdObject>? = null,
    private val replyTo: Reply? = null,
    private val locationBroadcast: Broadcast? = null,
    private val attachments: List<FileMessage>? = null,
    private val edit: EditMessage? = null,
    private val delete: DeleteMessage? = null,
    private val reaction: ReactionMessage? = null
) {
    val text: Optional<String> get() = Optional.fromNullable(body)
    /**
     * A zero or negative lifetime reads as absent, so 0 gives an empty Optional and 3600 gives
     * 3600.
     */
    val lifetime: Optional<Int> get() = Optional.fromNullable(lifetimeValue?.takeIf { it > 0 })
    val contactsMessage: Optional<List<Contact>> get() = Optional.fromNullable(contacts)
    val geoPoint: Optional<GeoPoint> get() = Optional.fromNullable(point)
    val cydaZoObjectsMesasge: Optional<List<MilStdObject>> get() = Optional.fromNullable(milStdObjects)
    val reply: Optional<Reply> get() = Optional.fromNullable(replyTo)
    val broadcast: Optional<Broadcast> get() = Optional.fromNullable(locationBroadcast)
    val files: Optional<List<FileMessage>> get() = Optional.fromNullable(attachments)
    val editMessage: Optional<EditMessage> get() = Optional.fromNullable(edit)
    val deleteMessage: Optional<DeleteMessage> get() = Optional.fromNullable(delete)
    val reactionMessage: Optional<ReactionMessage> get() = Optional.fromNullable(reaction)

    /**
     * Shows only the text and the lifetime; contacts, points, attachment keys and the other parts
     * never appear.
     */
    override fun toString(): String = "SignalServiceCoveredMessage(text=$body, lifetime=$lifetimeValue)"
}
