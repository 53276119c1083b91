/*
 * Realm-persisted chat message that is built with defaults for a locally created message, or from
 * incoming event and media payloads. It stores status and type as enum ordinals and dates as
 * DateTime strings. From these it derives typed enums, the edit and delete-for-all time windows,
 * and parsed views of its content through CoveredMessage. The companion holds field-name strings
 * for queries, including dotted paths through chat.
 */
package com.gardavio.artos.milchat.model.chat.message

import com.gardavio.artos.dradanix.model.dto.group.GroupIncomingMediaMessage
import com.gardavio.artos.dradanix.model.dto.message.GroupMessageEvent
import com.gardavio.artos.dradanix.model.dto.message.IncomingMediaMessage
import com.gardavio.artos.dradanix.model.dto.message.MessageEvent
import com.gardavio.artos.milchat.model.chat.Chat
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmResults
import app.analytics2.Logger
import org.joda.time.DateTime
import org.joda.time.Hours

@Suppress("PropertyName")
open class ChatMessage(
    var userId: String = "",
    var content: String = "",
    var groupId: Long = -1,
    var date: String = DateTime.now().toString(),
    var syncMessage: Boolean = false,
    var status: Int = MessageStatus.SEND.ordinal,
    var uid: String = "",
    var type: Int = MessageType.TEXT.ordinal,
    val chat: RealmResults<Chat>? = null,
    var isTemporary: Boolean = false,
    var readingMembers: RealmList<GroupMessageReadMap> = RealmList(),
    var deliveredMembers: RealmList<GroupMessageReadMap> = RealmList(),
    var pinnedTime: String = DateTime.now().toString(),
    var attachmentInfo: MessageAttachmentInfo? = null,
    var isEdited: Boolean = false
) : RealmObject() {

    /**
     * Incoming media messages start with empty content, their date is the time of receipt rather
     * than a value from the payload, and groupId stays -1.
     */
    constructor(response: IncomingMediaMessage) : this(
        userId = response.senderId,
        date = DateTime.now().toString(),
        syncMessage = response.isSyncMessage,
        status = MessageStatus.DELIVERY.ordinal,
        uid = response.messageId
    )

    constructor(response: GroupIncomingMediaMessage) : this(
        userId = response.senderId,
        date = DateTime.now().toString(),
        groupId = response.groupId,
        syncMessage = response.isSyncMessage,
        status = MessageStatus.DELIVERY.ordinal,
        uid = response.messageId
    )

    /**
     * Event-based messages keep the event's own date string; all four incoming constructors mark
     * the message as DELIVERY.
     */
    constructor(event: GroupMessageEvent) : this(
        userId = event.userId,
        content = event.content,
        groupId = event.groupId,
        date = event.date,
        syncMessage = event.syncMessage,
        status = MessageStatus.DELIVERY.ordinal,
        uid = event.messageId
    )

    /**
     * Direct-message events leave groupId at its -1 default.
     */
    constructor(event: MessageEvent) : this(
        userId = event.userId,
        content = event.content,
        date = event.date,
        syncMessage = event.syncMessage,
        status = MessageStatus.DELIVERY.ordinal,
        uid = event.messageId
    )

    /**
     * Query field names; the dotted entries follow the chat link, so each string must match the
     * property path it names or queries using it fail.
     */
    companion object {
        const val ENTITY_NAME = "ChatMessage"
        const val IS_TEMPORARY = "isTemporary"
        const val PINNED_TIME = "pinnedTime"
        const val CHAT_CHAT_ID = "chat.chatId"
        const val CHAT_OWNER_ID = "chat.ownerId"
        const val CHAT_OPPONENT_ID = "chat.opponent.dradaNixId"
        const val CHAT_GROUP_ID = "chat.groupId"
        const val TYPE = "type"
        const val CONTENT = "content"
        const val UID = "uid"
        const val USER_ID = "userId"
    }

    // The chat this message belongs to, if any
    val firstChat: Chat? get() = chat?.firstOrNull()

    /**
     * Indexes the enum by the stored ordinal, so reordering MessageStatus remaps already stored
     * rows, and an out-of-range value throws.
     */
    val messageStatus: MessageStatus
        get() = MessageStatus.values()[status]

    /**
     * Same ordinal rule as messageStatus, applied to MessageType.
     */
    val messageType: MessageType
        get() = MessageType.values()[type]

    // Only the author may edit, and only within 24 hours unless the time limit is ignored
    fun canBeEdited(ignoreTimeLimit: Boolean, currentUserId: String): Boolean {
        if (userId != currentUserId) return false
        if (ignoreTimeLimit) return true
        // A date in the future also passes; an unparsable date denies editing instead of throwing.
        return try {
            DateTime.parse(date).isAfter(DateTime.now().minusHours(24))
        } catch (e: Throwable) {
            Logger.d(e, "canBeEdited: failed to parse date: $date")
            false
        }
    }

    fun canBeDeletedForAllBy(currentUserId: String): Boolean {
        val isOwner = userId == currentUserId
        // hoursBetween truncates to whole hours: 23h59m gives 23 and allows deletion, 24h00m gives
        // 24 and does not; an unparsable date counts as outside the window.
        val withinDay = try {
            Hours.hoursBetween(DateTime.parse(date), DateTime.now()).hours < 24
        } catch (e: Exception) {
            Logger.d(
                e,
                "canBeDeletedForAllBy: failed to parse message date: $date for message uid=$uid"
            )
            false
        }
        // Both conditions are required, and unlike canBeEdited there is no way to skip the time
        // limit.
        return isOwner && withinDay
    }

    fun isContentEmpty(): Boolean {
        // content is declared non-null, so this is true only for an empty string.
        return content.isNullOrEmpty()
    }

    fun getCoveredMessage(): CoveredMessage? {
        return CoveredMessage.get(messageType, content)
    }

    fun getComment(): String? {
        // Null whenever CoveredMessage.get yields nothing for this type and content.
        val coveredMessage = getCoveredMessage()
        return coveredMessage?.getComment()
    }

    /**
     * Unlike getCoveredMessage and the file lookup, the call and reply lookups pass only the
     * content, not the type.
     */
    fun getCallCoveredMessage(): CoveredMessage.Call? {
        return CoveredMessage.getCall(content)
    }

    fun getFileCoveredMessage(): CoveredMessage.FileAttachment? {
        return CoveredMessage.getFileAttachment(content, messageType)
    }

    fun getReplyCoveredMessage(): CoveredMessage.Reply? {
        return CoveredMessage.getReply(content)
    }

}
