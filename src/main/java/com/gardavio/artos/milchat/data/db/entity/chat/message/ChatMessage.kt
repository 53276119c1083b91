/*
 * Stores one chat message as a Realm object, built either with defaults or from one of four
 * incoming message DTOs, each of which sets status to DELIVERY. Status and type are kept as enum
 * ordinals and turned back into enums by the getters. The content string is passed to
 * CoveredMessage to read reply, call, file or comment data. The owning Chat is reached through a
 * Realm backlink, not a stored field. Edit and delete-for-all checks both require the current user
 * to be the sender and compare the stored date string against a 24-hour window.
 */
package com.gardavio.artos.milchat.data.db.entity.chat.message

import app.analytics2.Logger
import com.gardavio.artos.dradanix.model.dto.group.GroupIncomingMediaMessage
import com.gardavio.artos.dradanix.model.dto.message.GroupMessageEvent
import com.gardavio.artos.dradanix.model.dto.message.IncomingMediaMessage
import com.gardavio.artos.dradanix.model.dto.message.MessageEvent
import com.gardavio.artos.milchat.data.db.entity.chat.Chat
import com.gardavio.artos.milchat.data.db.entity.chat.attachment.MessageAttachmentInfo
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.model.chat.message.MessageStatus
import com.gardavio.artos.milchat.model.chat.message.MessageType
import com.gardavio.artos.milchat.model.chat.message.comment

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import io.realm.annotations.Index

import org.joda.time.DateTime
import org.joda.time.Hours

/**
 * Defaults let Realm create instances with no arguments; date and pinnedTime default to the
 * creation instant as DateTime.toString() text, which DateTime.parse reads back in the permission
 * checks.
 */
open class ChatMessage(
        @Index var userId: String = "",
        var content: String = "",
        var groupId: Long = -1,
        var date: String = DateTime.now().toString(),
        var syncMessage: Boolean = false,
        var status: Int = MessageStatus.SEND.ordinal,
        @Index var uid: String = "",
        var type: Int = MessageType.TEXT.ordinal,
        @LinkingObjects("messages")
        val chat: RealmResults<Chat>? = null,
        var isTemporary: Boolean = false,
        var readingMembers: RealmList<GroupMessageReadMap> = RealmList(),
        var deliveredMembers: RealmList<GroupMessageReadMap> = RealmList(),
        var pinnedTime: String = DateTime.now().toString(),
        var attachmentInfo: MessageAttachmentInfo? = null,
        var isEdited: Boolean = false,
        var reactions: RealmList<ReactionMap> = RealmList()
) : RealmObject() {

    /**
     * Media DTOs supply no content or date here, so content stays empty and date is the
     * construction time.
     */
    constructor(response: IncomingMediaMessage) :
            this(userId = response.senderId,
                    syncMessage = response.isSyncMessage,
                    uid = response.messageId,
                    status = MessageStatus.DELIVERY.ordinal)

    constructor(response: GroupIncomingMediaMessage) :
            this(userId = response.senderId,
                    groupId = response.groupId,
                    syncMessage = response.isSyncMessage,
                    uid = response.messageId,
                    status = MessageStatus.DELIVERY.ordinal)

    constructor(event: GroupMessageEvent) :
            this(userId = event.userId,
                    content = event.content,
                    groupId = event.groupId,
                    date = event.date,
                    syncMessage = event.syncMessage,
                    uid = event.messageId,
                    status = MessageStatus.DELIVERY.ordinal)

    /**
     * One-to-one events leave groupId at -1, while group events copy theirs.
     */
    constructor(event: MessageEvent) :
            this(userId = event.userId,
                    content = event.content,
                    date = event.date,
                    syncMessage = event.syncMessage,
                    uid = event.messageId,
                    status = MessageStatus.DELIVERY.ordinal)

    fun isContentEmpty(): Boolean {
        return content.isNullOrEmpty()
    }

    fun getChat(): Chat? {
        // The backlink is a result set because several Chat objects could list this message; only
        // the first is returned, or null when none does.
        return chat?.firstOrNull()
    }

    /**
     * Indexes enum values by the stored ordinal, so a value outside the enum's range throws, and
     * reordering MessageStatus changes the meaning of saved rows.
     */
    fun getMessageStatus() = MessageStatus.values()[status]

    fun getMessageType(): MessageType = MessageType.values()[type]

    fun getFileCoveredMessage(): CoveredMessage.FileAttachment? =
            CoveredMessage.getFileAttachment(content, getMessageType())

    fun getCoveredMessage(): CoveredMessage? = CoveredMessage.get(getMessageType(), content)

    fun getReplyCoveredMessage(): CoveredMessage.Reply? = CoveredMessage.getReply(content)

    fun getCallCoveredMessage(): CoveredMessage.Call? = CoveredMessage.getCall(content)

    fun getComment(): String? = getCoveredMessage()?.comment

    /**
     * isSkipTimeLimit bypasses only the age check, never the sender check; an unparsable date is
     * logged and yields false.
     */
    fun canBeEdited(isSkipTimeLimit: Boolean, currentUserId: String): Boolean {
        if (userId != currentUserId) return false
        if (isSkipTimeLimit) return true
        return runCatching {
            DateTime.parse(this.date).isAfter(DateTime.now().minusHours(24))
        }.onFailure {
            Logger.d(it, "canBeEdited: failed to parse date: $date")
        }.getOrElse { false }
    }

    fun canBeDeletedForAllBy(currentUserId: String): Boolean {
        val isOwn = userId == currentUserId
        val isWithinLimit =
            try {
                // hoursBetween truncates to whole hours, so a message 23h59m old gives 23 and
                // passes, while one 24h old fails; a future date gives a negative count and
                // passes.
                Hours.hoursBetween(DateTime.parse(date), DateTime.now()).hours < 24
            } catch (e: Exception) {
                Logger.d(e, "canBeDeletedForAllBy: failed to parse message date: $date for message uid=$uid")
                false
            }
        return isOwn && isWithinLimit
    }

    /**
     * Field names for string-based Realm queries; the dotted ones follow the chat backlink into
     * Chat's fields.
     */
    companion object {
        const val ENTITY_NAME = "ChatMessage"
        const val USER_ID = "userId"
        const val CONTENT = "content"
        const val UID = "uid"
        const val CHAT_CHAT_ID = "chat.chatId"
        const val CHAT_OPPONENT_ID = "chat.opponent.dradaNixId"
        const val TYPE = "type"
        const val IS_TEMPORARY = "isTemporary"
        const val PINNED_TIME = "pinnedTime"
        const val CHAT_OWNER_ID = "chat.ownerId"
        const val CHAT_GROUP_ID = "chat.groupId"
    }
}
