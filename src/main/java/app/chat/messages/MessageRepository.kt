/*
 * Reads and updates chat messages stored in the default Realm, addressed by chat id, group id or
 * opponent id together with the message uid. Each public method opens the default Realm inside
 * use, so the instance is closed on return or on an exception. Writers run one executeTransaction
 * and hand the transaction's Realm to a private apply helper. Most lookups return copyFromRealm
 * copies, which stay readable after the instance closes. Status is stored as a MessageStatus
 * ordinal; the helpers limit transitions, and read handlers also lower the chat's freshForMeMsg
 * counter.
 */
package app.chat.messages

import com.gardavio.artos.dradanix.model.dto.group.event.GroupMessageStatusEvent
import com.gardavio.artos.dradanix.model.dto.message.MessageStatusEvent
import com.gardavio.artos.milchat.data.db.entity.chat.Chat
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import com.gardavio.artos.milchat.data.db.entity.chat.message.GroupMessageReadMap
import com.gardavio.artos.milchat.data.db.entity.chat.message.ReactionMap
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.model.chat.message.MessageSearchResult
import com.gardavio.artos.milchat.model.chat.message.MessageStatus
import com.gardavio.artos.milchat.model.chat.message.MessageType
import io.realm.Case
import io.realm.Realm
import org.joda.time.DateTime

object MessageRepository {

    /**
     * Matches the message by group id, author and uid and returns a detached copy of its
     * readingMembers list. When no message matches, the result is an empty list, not null.
     */
    fun getReadingMembers(
        author: String,
        groupId: Long,
        messageId: String
    ): List<GroupMessageReadMap> = Realm.getDefaultInstance().use { realm ->
        realm.where(ChatMessage::class.java)
            .equalTo("chat.groupId", groupId)
            .equalTo("userId", author)
            .equalTo("uid", messageId)
            .findFirst()
            ?.readingMembers
            ?.let { realm.copyFromRealm(it) }
            ?: emptyList()
    }

    /**
     * Uses the same lookup as getReadingMembers but returns the deliveredMembers list that
     * applyGroupDelivered fills.
     */
    fun getDeliveredMembers(
        author: String,
        groupId: Long,
        messageId: String
    ): List<GroupMessageReadMap> = Realm.getDefaultInstance().use { realm ->
        realm.where(ChatMessage::class.java)
            .equalTo("chat.groupId", groupId)
            .equalTo("userId", author)
            .equalTo("uid", messageId)
            .findFirst()
            ?.deliveredMembers
            ?.let { realm.copyFromRealm(it) }
            ?: emptyList()
    }

    /**
     * Filters the chat's message list in memory for DELIVERY messages written by anyone but
     * userId. takeIf turns an empty result into null, so the caller gets null both when the chat
     * is missing and when nothing matches, and never an empty list.
     */
    fun getDeliveredMessagesFromOthers(
        chatId: Int,
        userId: String
    ): List<ChatMessage>? = Realm.getDefaultInstance().use { realm ->
        realm.where(Chat::class.java)
            .equalTo("chatId", chatId)
            .findFirst()
            ?.messages
            ?.filter { msg ->
                msg.status == MessageStatus.DELIVERY.ordinal && msg.userId != userId
            }
            ?.takeIf { it.isNotEmpty() }
            ?.let { realm.copyFromRealm(it) }
    }

    /**
     * Does a case-insensitive substring test on content among FILE, IMAGE and MEDIA_AUDIO messages
     * by wrapping the path in * wildcards. For example, "a/b" matches content "X/A/B.jpg". Realm's
     * like also reads any * or ? inside the path as a wildcard.
     */
    fun hasMediaWithPath(path: String): Boolean = Realm.getDefaultInstance().use { realm ->
        realm.where(ChatMessage::class.java)
            .beginGroup().equalTo("type", MessageType.FILE.ordinal)
            .or().equalTo("type", MessageType.IMAGE.ordinal)
            .or().equalTo("type", MessageType.MEDIA_AUDIO.ordinal)
            .endGroup()
            .like("content", "*$path*", Case.INSENSITIVE)
            .findFirst() != null
    }

    /**
     * Returns true when a message with this uid and author exists in the group. The chat's owner
     * is not checked.
     */
    fun hasGroupMessage(
        userId: String,
        groupId: Long,
        messageId: String
    ): Boolean = Realm.getDefaultInstance().use { realm ->
        realm.where(ChatMessage::class.java)
            .equalTo("chat.groupId", groupId)
            .equalTo("userId", userId)
            .equalTo("uid", messageId)
            .findFirst() != null
    }

    /**
     * Runs the removal in one transaction, so all matching reactions are removed and committed
     * together.
     */
    fun removeReaction(
        chatId: Int,
        messageId: String,
        authorId: String,
        emoji: String
    ) = Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction { transactionRealm ->
            applyRemoveReaction(chatId, messageId, authorId, emoji, transactionRealm)
        }
    }

    /**
     * Loads every message and filters in memory, comparing against the lowercased content only. So
     * "hi" finds "Hi there" but "Hi" does not. take(limit) runs before mapNotNull, so messages
     * without a chat are dropped after the cut and fewer than limit results can come back. A
     * negative limit makes take throw.
     */
    fun searchMessages(
        query: String,
        limit: Int
    ): List<MessageSearchResult> = Realm.getDefaultInstance().use { realm ->
        realm.where(ChatMessage::class.java)
            .findAll()
            .filter { message -> message.content.lowercase().contains(query) }
            .take(limit)
            .mapNotNull { message ->
                message.getChat()?.let { chat ->
                    MessageSearchResult(chat, message)
                }
            }
    }

    /**
     * Records the receiver as a reader and marks the group message READ through
     * applyGroupMessageRead, in one transaction.
     */
    fun onGroupMessageRead(
        userId: String,
        event: GroupMessageStatusEvent
    ) = Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction { transactionRealm ->
            applyGroupMessageRead(event, userId, transactionRealm)
        }
    }

    /**
     * Applies a one-to-one read receipt sent by event.userId through applyRead.
     */
    fun onMessageRead(userId: String, event: MessageStatusEvent) = Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction { transactionRealm ->
            applyRead(event, userId, transactionRealm)
        }
    }

    /**
     * Applies a group delivery receipt through applyGroupDelivered, in one transaction.
     */
    fun onGroupMessageDelivered(
        userId: String,
        event: GroupMessageStatusEvent
    ) = Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction { transactionRealm ->
            applyGroupDelivered(event, userId, transactionRealm)
        }
    }

    /**
     * Applies a one-to-one delivery receipt. Only the owner's own outgoing messages can move to
     * DELIVERY.
     */
    fun onMessageDelivered(userId: String, delivery: MessageStatusEvent) = Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction { transactionRealm ->
            applyDelivered(delivery, userId, transactionRealm)
        }
    }

    /**
     * Sets the stored message to ERROR, but only from SEND or KEY. myMessage supplies only its
     * userId and uid for the lookup.
     */
    fun markMessageError(chatId: Int, myMessage: ChatMessage) = Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction { transactionRealm ->
            applyError(chatId, myMessage, transactionRealm)
        }
    }

    /**
     * Sets WAIT whatever the current status is.
     */
    fun markMessageWaiting(chatId: Int, myMessage: ChatMessage) = Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction { transactionRealm ->
            applyWaiting(chatId, myMessage, transactionRealm)
        }
    }

    /**
     * Moves a SEND message to KEY and leaves any other status alone.
     */
    fun markMessageKey(chatId: Int, myMessage: ChatMessage) = Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction { transactionRealm ->
            applyKey(chatId, myMessage, transactionRealm)
        }
    }

    /**
     * Replaces the author's existing reaction with emoji, so each author holds at most one
     * reaction on the message afterwards.
     */
    fun addReaction(
        chatId: Int,
        messageId: String,
        authorId: String,
        emoji: String
    ) = Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction { transactionRealm ->
            applyAddReaction(chatId, messageId, authorId, emoji, transactionRealm)
        }
    }

    /**
     * Marks an incoming group message from author as read in userId's chat and lowers that chat's
     * unread counter once.
     */
    fun markGroupMessageRead(
        userId: String,
        groupId: Long,
        author: String,
        uid: String
    ) = Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction { transactionRealm ->
            applyGroupChatRead(groupId, userId, author, uid, transactionRealm)
        }
    }

    /**
     * The opponent is both the chat partner and the required author, so only messages the opponent
     * sent are marked read here.
     */
    fun markChatMessageRead(userId: String, opponentId: String, uid: String) {
        Realm.getDefaultInstance()?.use { realm ->
            realm.executeTransaction { transactionRealm ->
                applyOpponentRead(opponentId, userId, uid, transactionRealm)
            }
        }
    }

    /**
     * Stores the new send time and moves the message to the end of its chat's list, so list order
     * follows the latest send.
     */
    fun updateMessageDate(
        chatId: Int,
        myMessage: ChatMessage,
        sendTime: DateTime
    ) = Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction { transactionRealm ->
            applyMessageDate(chatId, myMessage, sendTime, transactionRealm)
        }
    }

    /**
     * Deletes the message and tells whether it was there. executeTransaction returns nothing, so
     * the answer is carried out through a captured var.
     */
    fun hasMessage(chatId: Int, messageId: String): Boolean = Realm.getDefaultInstance().use { realm ->
        var flag = false
        realm.executeTransaction { transactionRealm ->
            flag = checkMessageExists(chatId, messageId, transactionRealm)
        }
        // Is reached only after the transaction commits. If it throws, the exception leaves the
        // method and no value is returned.
        flag
    }

    /**
     * Does nothing when no message with this uid by userId exists in the chat. Otherwise it
     * replaces the content and flags the message as edited.
     */
    fun updateMessageContent(
        chatId: Int,
        messageId: String,
        userId: String,
        content: String
    ) = Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction { transactionRealm ->
            applyMessageContent(chatId, userId, messageId, content, transactionRealm)
        }
    }

    /**
     * Returns null when no message matches, when the type is outside FILE, IMAGE and MEDIA_AUDIO,
     * or when getCoveredMessage is not a FileAttachment.
     */
    fun getFileAttachment(
        chatId: Int,
        messageId: String
    ): String? = Realm.getDefaultInstance().use { realm ->
        realm.where(ChatMessage::class.java)
            .equalTo("chat.chatId", chatId)
            .equalTo("uid", messageId)
            .beginGroup()
            .equalTo("type", MessageType.FILE.ordinal)
            .or()
            .equalTo("type", MessageType.IMAGE.ordinal)
            .or()
            .equalTo("type", MessageType.MEDIA_AUDIO.ordinal)
            .endGroup()
            .findFirst()
            ?.getCoveredMessage()
            ?.let { covered -> covered as? CoveredMessage.FileAttachment }
            ?.attachment
    }

    /**
     * Matches on chat id and uid whoever the author is, and returns a copy detached from the Realm
     * that is about to close.
     */
    fun getMessageByChat(chatId: Int, messageId: String): ChatMessage? = Realm.getDefaultInstance().use { realm ->
        realm.where(ChatMessage::class.java)
            .equalTo("chat.chatId", chatId)
            .equalTo("uid", messageId)
            .findFirst()
            ?.let { message -> realm.copyFromRealm(message) }
    }

    /**
     * Works like getMessageByChat but also requires userId as the author.
     */
    fun getMessageByUser(
        chatId: Int,
        messageId: String,
        userId: String
    ): ChatMessage? = Realm.getDefaultInstance().use { realm ->
        realm.where(ChatMessage::class.java)
            .equalTo("chat.chatId", chatId)
            .equalTo("userId", userId)
            .equalTo("uid", messageId)
            .findFirst()
            ?.let { message -> realm.copyFromRealm(message) }
    }


    /**
     * Only messages the owner wrote in their own group chat qualify. The return inside apply is a
     * non-local return from the whole function. Because use is inline with a finally block, the
     * Realm is still closed on that path.
     */
    fun getNonEmptyGroupMessage(
        userId: String,
        groupId: Long,
        messageId: String
    ): ChatMessage? = Realm.getDefaultInstance().use { realm ->
        realm.where(ChatMessage::class.java)
            .equalTo("chat.groupId", groupId)
            .equalTo("chat.ownerId", userId)
            .equalTo("userId", userId)
            .equalTo("uid", messageId)
            .findFirst()
            ?.apply { if (isContentEmpty()) return null }
            ?.let { message -> realm.copyFromRealm(message) }
    }

    /**
     * Mirrors getNonEmptyGroupMessage for one-to-one chats, keyed by the opponent's dradaNixId
     * instead of the group id.
     */
    fun getNonEmptyMessage(userId: String, opponentId: String, messageId: String): ChatMessage? =
        Realm.getDefaultInstance().use { realm ->
            realm.where(ChatMessage::class.java)
                .equalTo("chat.opponent.dradaNixId", opponentId)
                .equalTo("chat.ownerId", userId)
                .equalTo("userId", userId)
                .equalTo("uid", messageId)
                .findFirst()
                ?.apply { if (isContentEmpty()) return null }
                ?.let { message -> realm.copyFromRealm(message) }
        }

    /**
     * Returns a copy only while the owner's group message is still in SEND. Any later status gives
     * null.
     */
    fun getSentGroupMessage(
        userId: String,
        groupId: Long,
        messageId: String
    ): ChatMessage? = Realm.getDefaultInstance().use { realm ->
        realm.where(ChatMessage::class.java)
            .equalTo("chat.groupId", groupId)
            .equalTo("chat.ownerId", userId)
            .equalTo("userId", userId)
            .equalTo("uid", messageId)
            .findFirst()
            ?.apply { if (status != MessageStatus.SEND.ordinal) return null }
            ?.let { message -> realm.copyFromRealm(message) }
    }

    fun getSentOrKeyMessage(
        userId: String,
        opponentId: String,
        messageId: String
    ): ChatMessage? = Realm.getDefaultInstance().use { realm ->
        realm.where(ChatMessage::class.java)
            .equalTo("chat.opponent.dradaNixId", opponentId)
            .equalTo("chat.ownerId", userId)
            .equalTo("userId", userId)
            .equalTo("uid", messageId)
            .findFirst()
            ?.apply {
                // Accepts KEY as well as SEND, so a message that markMessageKey moved on is still
                // returned.
                if (status != MessageStatus.SEND.ordinal && status != MessageStatus.KEY.ordinal) {
                    return null
                }
            }
            ?.let { message -> realm.copyFromRealm(message) }
    }

    /**
     * Removes every reaction by authorId that has exactly this emoji, including duplicates.
     * Reactions by that author with other emoji stay.
     */
    private fun applyRemoveReaction(
        chatId: Int,
        messageId: String,
        authorId: String,
        emoji: String,
        realm: Realm
    ) {
        val targetMessage = realm.where(ChatMessage::class.java)
            .equalTo("chat.chatId", chatId)
            .equalTo("uid", messageId)
            .findFirst()
        if (targetMessage != null) {
            // filter builds a separate list first, so removing from reactions does not change the
            // collection being iterated.
            targetMessage.reactions
                .filter { reaction ->
                    reaction.userId == authorId && reaction.emoji == emoji
                }
                .toList()
                .forEach { reaction -> targetMessage.reactions.remove(reaction) }
        }
    }

    private fun applyGroupMessageRead(
        event: GroupMessageStatusEvent,
        userId: String,
        realm: Realm
    ) {
        val chatMessage = realm.where(ChatMessage::class.java)
            .equalTo("chat.groupId", event.groupId)
            .equalTo("chat.ownerId", userId)
            .equalTo("uid", event.messageId)
            .findFirst()
            ?: return

        // The reader is recorded before the ENCRYPTED check, so an encrypted message still gains
        // the receiver. The find keeps repeated receipts from adding the same receiver twice.
        if (chatMessage.readingMembers.find { it.userId == event.receiver } == null) {
            chatMessage.readingMembers.add(GroupMessageReadMap(event.receiver))
        }
        // An ENCRYPTED message keeps its status, and the unread counter is not touched.
        if (chatMessage.status == MessageStatus.ENCRYPTED.ordinal) {
            return
        }
        // The counter drops only when the stored author equals event.author. No lower bound is
        // applied at this point, so a counter of 0 becomes -1.
        if (chatMessage.userId == event.author) {
            chatMessage.chat?.firstOrNull()?.let { chat -> chat.freshForMeMsg = chat.freshForMeMsg - 1 }
        }
        chatMessage.status = MessageStatus.READ.ordinal
    }

    private fun applyRead(
        event: MessageStatusEvent,
        userId: String,
        realm: Realm
    ) {
        // The event's user must be the chat's opponent and the chat must belong to userId. Either
        // side may have written the message.
        val chatMessage = realm.where(ChatMessage::class.java)
            .equalTo("chat.opponent.dradaNixId", event.userId)
            .equalTo("chat.ownerId", userId)
            .equalTo("uid", event.messageId)
            .findFirst()
        // A missing or ENCRYPTED message leaves both status and counter unchanged.
        if (chatMessage == null || chatMessage.status == MessageStatus.ENCRYPTED.ordinal) {
            return
        }
        // The counter drops only for a message the event's user wrote, that is, one incoming to
        // the owner.
        if (chatMessage.userId == event.userId) {
            chatMessage.chat?.firstOrNull()?.let { chat -> chat.freshForMeMsg = chat.freshForMeMsg - 1 }
        }
        chatMessage.status = MessageStatus.READ.ordinal
    }

    private fun applyDelivered(
        delivery: MessageStatusEvent,
        userId: String,
        realm: Realm
    ) {
        // Only messages the owner wrote, in the chat with delivery.userId, can match.
        val msgQuery = realm.where(ChatMessage::class.java)
            .equalTo("chat.opponent.dradaNixId", delivery.userId)
            .equalTo("chat.ownerId", userId)
            .equalTo("userId", userId)
            .equalTo("uid", delivery.messageId)
            .findFirst()
        if (msgQuery != null && msgQuery.status == MessageStatus.ENCRYPTED.ordinal) {
            return
        }
        // READ is never moved back to DELIVERY, so a delivery receipt arriving after the read
        // receipt leaves READ in place.
        if (msgQuery != null && msgQuery.status != MessageStatus.READ.ordinal) {
            msgQuery.status = MessageStatus.DELIVERY.ordinal
        }
    }

    private fun applyGroupDelivered(
        event: GroupMessageStatusEvent,
        userId: String,
        realm: Realm
    ) {
        val chatMessage = realm.where(ChatMessage::class.java)
            .equalTo("chat.groupId", event.groupId)
            .equalTo("chat.ownerId", userId)
            .equalTo("userId", event.author)
            .equalTo("uid", event.messageId)
            .findFirst()
        // The receiver is added at most once, and before the ENCRYPTED check, so encrypted
        // messages still record delivery per member.
        val memberRead = chatMessage?.deliveredMembers?.find { it.userId == event.receiver }
        if (memberRead == null && chatMessage != null) {
            chatMessage.deliveredMembers?.add(GroupMessageReadMap(event.receiver))
        }
        if (chatMessage != null && chatMessage.status == MessageStatus.ENCRYPTED.ordinal) {
            return
        }
        // Applies the same READ guard as applyDelivered, so a late group delivery does not undo a
        // read.
        if (chatMessage != null && chatMessage.status != MessageStatus.READ.ordinal) {
            chatMessage.status = MessageStatus.DELIVERY.ordinal
        }
    }

    private fun applyError(
        chatId: Int,
        message: ChatMessage,
        realm: Realm
    ) {
        val chatMessage = realm.where(ChatMessage::class.java)
            .equalTo("chat.chatId", chatId)
            .equalTo("userId", message.userId)
            .equalTo("uid", message.uid)
            .findFirst()
        // Only SEND or KEY move to ERROR. DELIVERY, READ, WAIT and ENCRYPTED stay as they are.
        if (
            chatMessage != null && chatMessage.status == MessageStatus.SEND.ordinal
            || chatMessage != null && chatMessage.status == MessageStatus.KEY.ordinal
        ) {
            chatMessage.status = MessageStatus.ERROR.ordinal
        }
    }

    private fun applyWaiting(
        chatId: Int,
        message: ChatMessage,
        realm: Realm
    ) {
        val chatMessage = realm.where(ChatMessage::class.java)
            .equalTo("chat.chatId", chatId)
            .equalTo("userId", message.userId)
            .equalTo("uid", message.uid)
            .findFirst()
        if (chatMessage != null) {
            // No status guard here, so even a READ message becomes WAIT.
            chatMessage.status = MessageStatus.WAIT.ordinal
        }
    }

    private fun applyKey(
        chatId: Int,
        message: ChatMessage,
        realm: Realm
    ) {
        val chatMessage = realm.where(ChatMessage::class.java)
            .equalTo("chat.chatId", chatId)
            .equalTo("userId", message.userId)
            .equalTo("uid", message.uid)
            .findFirst()
        // Only SEND moves to KEY. A message already in KEY or ERROR is untouched.
        if (chatMessage != null && chatMessage.status == MessageStatus.SEND.ordinal) {
            chatMessage.status = MessageStatus.KEY.ordinal
        }
    }

    private fun applyAddReaction(
        chatId: Int,
        messageId: String,
        authorId: String,
        emoji: String,
        realm: Realm
    ) {
        // Returns quietly when the message is missing, so no reaction is stored for it.
        val targetMessage = realm.where(ChatMessage::class.java)
            .equalTo("chat.chatId", chatId)
            .equalTo("uid", messageId)
            .findFirst()
            ?: return
        // An author keeps only one reaction per message
        targetMessage.reactions
            .filter { it.userId == authorId }
            .toList()
            .forEach { targetMessage.reactions.remove(it) }
        // The timestamp is the current time in DateTime's string form.
        val reactionMap =
            ReactionMap(authorId, emoji, DateTime.now().toString())
        targetMessage.reactions.add(reactionMap)
    }

    /**
     * Requires the message to be written by author in a group chat owned by userId. A missing
     * message reaches markReadAndUpdateCounter as null, which then changes nothing.
     */
    private fun applyGroupChatRead(
        groupId: Long,
        userId: String,
        author: String,
        uid: String,
        realm: Realm
    ) = markReadAndUpdateCounter(
        realm.where(ChatMessage::class.java)
            .equalTo("chat.groupId", groupId)
            .equalTo("chat.ownerId", userId)
            .equalTo("userId", author)
            .equalTo("uid", uid)
            .findFirst()
    )

    /**
     * Matches an incoming message the opponent wrote in the owner's one-to-one chat with that
     * opponent.
     */
    private fun applyOpponentRead(
        opponentId: String,
        userId: String,
        uid: String,
        realm: Realm
    ) = markReadAndUpdateCounter(
        realm.where(ChatMessage::class.java)
            .equalTo("chat.opponent.dradaNixId", opponentId)
            .equalTo("chat.ownerId", userId)
            .equalTo("userId", opponentId)
            .equalTo("uid", uid)
            .findFirst()
    )

    // Marks the message read and decrements the chat's unread counter, clamping it at zero
    private fun markReadAndUpdateCounter(chatMessage: ChatMessage?) {
        // Returning early on READ keeps a repeated read mark from lowering the counter twice.
        if (chatMessage != null && chatMessage.status == MessageStatus.READ.ordinal) {
            return
        }
        chatMessage?.status = MessageStatus.READ.ordinal
        // Falls back to 1 when there is no value, so the write below would store 0. For example, a
        // counter of 3 becomes 2.
        val forMeMsg = chatMessage?.chat?.get(0)?.freshForMeMsg
            ?: 1
        chatMessage?.chat?.get(0)?.freshForMeMsg =
            forMeMsg - 1
        // Reads the counter back after the write. A 0 that became -1 is reset to 0, and a missing
        // chat reads as 0 and is skipped.
        val changedCounter = chatMessage?.chat?.get(0)?.freshForMeMsg ?: 0
        if (changedCounter < 0) {
            chatMessage?.chat?.get(0)?.freshForMeMsg = 0
        }
    }

    private fun applyMessageDate(
        chatId: Int,
        message: ChatMessage,
        time: DateTime,
        realm: Realm
    ) {
        realm.where(ChatMessage::class.java)
            .equalTo("chat.chatId", chatId)
            .equalTo("userId", message.userId)
            .equalTo("uid", message.uid)
            .findFirst()
            ?.apply {
                // The new send time is stored as DateTime text in date.
                date = time.toString()
                val storedMessage = this
                // Moves the message to the end of the chat's message list
                chat?.get(0)?.apply {
                    // Looks up the message's own position in its chat's message list.
                    val currentIndex = messages.indexOf(storedMessage)
                    // Skips the move for a single-message list or when the message is already
                    // last. For example, with 5 messages and the message at index 2, move(2, 4)
                    // puts it last.
                    if (messages.size > 1 && messages.size - 1 != currentIndex) {
                        messages.move(currentIndex, messages.size - 1)
                    }
                }
            }
    }

    private fun checkMessageExists(
        chatId: Int,
        messageId: String,
        realm: Realm
    ): Boolean {
        val result = realm.where(ChatMessage::class.java)
            .equalTo("chat.chatId", chatId)
            .equalTo("uid", messageId)
            .findAll()
        // found is taken before deletion because RealmResults is live and would read as empty
        // afterwards. Every match is deleted, including duplicates.
        val found = result.isNotEmpty()
        result.deleteAllFromRealm()
        return found
    }

    private fun applyMessageContent(
        chatId: Int,
        userId: String,
        messageId: String,
        content: String,
        realm: Realm
    ) {
        realm.where(ChatMessage::class.java)
            .equalTo("chat.chatId", chatId)
            .equalTo("userId", userId)
            .equalTo("uid", messageId)
            .findFirst()
            ?.apply {
                // Writes the content and the isEdited flag in the same transaction, so they commit
                // together.
                this.content = content
                this.isEdited = true
            }
    }
}
