/*
 * Keeps chats, their messages, members and message timers in the default Realm database. Each
 * public function opens its own Realm instance, closes it through use, and makes its writes inside
 * executeTransaction. Incoming messages go through receiveDialogMessage, receiveGroupMessage or
 * receiveOpponentMessage. These find or create the owner's chat, merge the message by uid, raise
 * the unread counter and move the chat within the owner's chat list. Server group data is
 * reconciled by syncGroup, which adds, updates and prunes members. The order of User.chats is the
 * display order: pinned chats come first, and calculateChatIndex, placeChatInList, pinChat and
 * unpinChat put other chats right after the last pinned one.
 */
package app.chat.messages

import com.gardavio.artos.dradanix.model.dto.group.DradaNixChatGroupResponse
import com.gardavio.artos.dradanix.model.dto.group.GroupMemberDTO
import com.gardavio.artos.dradanix.model.dto.group.event.GroupAuthorityChangedEvent
import com.gardavio.artos.dradanix.model.dto.group.event.GroupMemberChangedEvent
import com.gardavio.artos.dradanix.model.dto.user.event.CallNameChangedEvent
import com.gardavio.artos.milchat.data.db.entity.chat.Chat
import com.gardavio.artos.milchat.data.db.entity.chat.Member
import com.gardavio.artos.milchat.data.db.entity.chat.attachment.AttachmentLayerInfo
import com.gardavio.artos.milchat.data.db.entity.chat.attachment.AttachmentTrackInfo
import com.gardavio.artos.milchat.data.db.entity.chat.attachment.MessageAttachmentInfo
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import com.gardavio.artos.milchat.data.db.entity.chat.message.TemporaryMessage
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import com.gardavio.artos.milchat.data.db.entity.user.User
import com.gardavio.artos.milchat.model.chat.ChatDestination
import com.gardavio.artos.milchat.model.chat.ChatSearchResult
import com.gardavio.artos.milchat.model.chat.ChatType
import com.gardavio.artos.milchat.model.chat.SupportedFileType
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.model.chat.message.MessageStatus
import com.gardavio.artos.milchat.model.chat.message.MessageType
import com.gardavio.artos.milchat.model.contact.ContactInfo
import io.realm.Case
import io.realm.OrderedRealmCollection
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.RealmQuery
import io.realm.Sort
import java.util.Date
import java.util.Locale

/**
 * [RU] Репозиторий чатов - CRUD операции с чатами, сообщениями и участниками.
 *
 * [EN] Chat repository - CRUD operations with chats, messages and members.
 */
object ChatRepository {
  /**
   * Looks the chat up by chatId, the primary key passed to createObject when chats are made;
   * returns null when no chat matches.
   */
  fun getChat(chatId: Int): Chat? {
    return Realm.getDefaultInstance().use { realm -> realm.where(Chat::class.java).equalTo("chatId", chatId).findFirst() }
  }

  /**
   * Goes through the user's chats link list, so this is true only when the chat is still in that
   * list; a dialog that deleteChat unlinked gives false even though the row remains.
   */
  fun hasChat(userId: String, chatId: Int): Boolean {
    return Realm.getDefaultInstance().use { realm -> realm.where(User::class.java).equalTo("id", userId).equalTo("chats.chatId", chatId).findFirst() != null }
  }

  /**
   * True while a timer row saved by saveTemporaryMessage for this id has not been deleted.
   */
  fun hasTemporaryMessage(messageId: String): Boolean {
    return Realm.getDefaultInstance().use { it.where(TemporaryMessage::class.java).equalTo("messageId", messageId).findFirst() != null }
  }

  /**
   * Only non-archived chats of this owner with freshForMeMsg above zero count, so unread messages
   * in archived chats do not make this true.
   */
  fun hasUnreadChats(userId: String): Boolean {
    return Realm.getDefaultInstance().use {
      it
        .where(Chat::class.java)
        .equalTo("ownerId", userId)
        .equalTo("archived", false)
        .greaterThan("freshForMeMsg", 0)
        .findFirst() != null
    }
  }

  /**
   * A missing chat reads as not archived.
   */
  fun isArchived(chatId: Int): Boolean {
    return Realm.getDefaultInstance().use { it.where(Chat::class.java).equalTo("chatId", chatId).findFirst()?.archived ?: false }
  }

  /**
   * Unlike isArchived, a missing chat reads as blocked, so an unknown chat id is treated as
   * unusable.
   */
  fun isBlocked(chatId: Int): Boolean {
    return Realm.getDefaultInstance().use { it.where(Chat::class.java).equalTo("chatId", chatId).findFirst()?.blocked ?: true }
  }

  /**
   * Active means the owner has a stored chat for the group that is not blocked; blockGroupChat and
   * removeGroupMember set the flag, while syncGroup and addGroupMember clear it.
   */
  fun isGroupActive(userId: String, groupId: Long): Boolean {
    return Realm.getDefaultInstance().use {
      val chat =
        it.where(Chat::class.java).equalTo("groupId", groupId).equalTo("ownerId", userId).findFirst()
      chat != null && !chat.blocked
    }
  }

  /**
   * Collects member ids from every non-blocked group chat in the user's list; the LinkedHashSet
   * drops duplicates and keeps first-seen order. Dialogs add nothing, and an unknown user gives an
   * empty set.
   */
  fun getGroupMemberIds(userId: String): Set<String> {
    return Realm.getDefaultInstance().use { realm ->
      val user = realm.where(User::class.java).equalTo("id", userId).findFirst()
      user?.chats?.flatMapTo(LinkedHashSet()) {
        if (it.chatType == ChatType.GROUP.ordinal && !it.blocked) it.members.map { m -> m.id } else emptyList()
      }
        ?: emptySet()
    }
  }

  /**
   * Builds one case-insensitive substring query. The raw query is matched against display fields
   * and its lowercased form against the normalized fields. For example, "Ann" matches a dialog
   * whose opponent callName is "Joanna".
   */
  fun searchChats(query: String, chatType: ChatType): List<ChatSearchResult> {
    return Realm.getDefaultInstance().use { realm ->
      val normalizedQuery = query.lowercase(Locale.getDefault())
      val result =
        realm
          .where(Chat::class.java)
          .let { if (chatType == ChatType.ALL) it else it.equalTo("chatType", chatType.ordinal) }
          .beginGroup()
          .let { realmQuery ->
            when (chatType) {
              // Dialogs are matched on the opponent contact's names only.
              ChatType.DIALOG -> {
                realmQuery
                  .like("opponent.callName", "*$query*", Case.INSENSITIVE)
                  .or()
                  .like("opponent.nickname", "*$query*", Case.INSENSITIVE)
                  .or()
                  .like("opponent.normalizedCallname", "*$normalizedQuery*", Case.INSENSITIVE)
                  .or()
                  .like("opponent.normalizedNickname", "*$normalizedQuery*", Case.INSENSITIVE)
                  .endGroup()
                  .findAll()
              }

              // Groups are matched on their title only.
              ChatType.GROUP -> {
                realmQuery
                  .like("title", "*$query*", Case.INSENSITIVE)
                  .or()
                  .like("normalizedTitle", "*$normalizedQuery*", Case.INSENSITIVE)
                  .endGroup()
                  .findAll()
              }

              // ALL ORs the group and dialog conditions, so either kind of chat can match.
              ChatType.ALL -> {
                realmQuery
                  .like("title", "*$query*", Case.INSENSITIVE)
                  .or()
                  .like("normalizedTitle", "*$normalizedQuery*", Case.INSENSITIVE)
                  .or()
                  .like("opponent.callName", "*$query*", Case.INSENSITIVE)
                  .or()
                  .like("opponent.nickname", "*$query*", Case.INSENSITIVE)
                  .or()
                  .like("opponent.normalizedCallname", "*$normalizedQuery*", Case.INSENSITIVE)
                  .or()
                  .like("opponent.normalizedNickname", "*$normalizedQuery*", Case.INSENSITIVE)
                  .endGroup()
                  .findAll()
              }
            }
          }
      // Each match is wrapped in a ChatSearchResult while the Realm is still open.
      result.map { ChatSearchResult(it) }
    }
  }

  /**
   * Filters the user's own chats list, so the result keeps that list's order, with pinned chats
   * first; null when the user is missing.
   */
  fun getUnarchivedChats(userId: String): OrderedRealmCollection<Chat>? {
    return Realm.getDefaultInstance().use { realm -> realm.where(User::class.java).equalTo("id", userId).findFirst()?.chats?.where()?.equalTo("archived", false)?.findAll() }
  }

  /**
   * Same as getUnarchivedChats, but keeps only archived chats.
   */
  fun getArchivedChats(userId: String): OrderedRealmCollection<Chat>? {
    return Realm.getDefaultInstance().use { realm -> realm.where(User::class.java).equalTo("id", userId).findFirst()?.chats?.where()?.equalTo("archived", true)?.findAll() }
  }

  /**
   * Takes dialog chats of every owner, newest opponent logoutTime first, with ties ordered by
   * ascending connectionState.
   */
  fun getSortedDialogChats(): List<ChatSearchResult> {
    return Realm.getDefaultInstance().use { realm ->
      realm
        .where(Chat::class.java)
        .equalTo("chatType", ChatType.DIALOG.ordinal)
        .sort("opponent.logoutTime", Sort.DESCENDING, "opponent.connectionState", Sort.ASCENDING)
        .findAll()
        ?.map { ChatSearchResult(it) } ?: emptyList()
    }
  }

  /**
   * Same filter as getUnarchivedChats and getArchivedChats, but wraps each chat in a
   * ChatSearchResult and gives an empty list instead of null.
   */
  fun getChatsByArchived(userId: String, archived: Boolean): List<ChatSearchResult> {
    return Realm.getDefaultInstance().use { realm ->
      realm
        .where(User::class.java)
        .equalTo("id", userId)
        .findFirst()
        ?.chats
        ?.where()
        ?.equalTo("archived", archived)
        ?.findAll()
        ?.map { ChatSearchResult(it) } ?: emptyList()
    }
  }

  /**
   * Groups use their own title and dialogs the opponent's fullName; null when no chat has this id.
   */
  fun getChatTitle(chatId: Int): String? {
    return Realm.getDefaultInstance().use { realm ->
      val chat = realm.where(Chat::class.java).equalTo("chatId", chatId).findFirst()
      if (chat != null) if (chat.isGroup()) chat.title else chat.opponent.fullName else null
    }
  }

  /**
   * Matches only groupId and uid, so when several owners hold the same group the first match wins.
   * The result is a detached copy made with copyFromRealm.
   */
  fun getGroupMessage(groupId: Long, messageId: String): ChatMessage? {
    return Realm.getDefaultInstance().use { realm ->
      realm
        .where(ChatMessage::class.java)
        .equalTo("chat.groupId", groupId)
        .equalTo("uid", messageId)
        .findFirst()
        ?.let { realm.copyFromRealm(it) }
    }
  }

  /**
   * Narrows getGroupMessage to the chat owned by userId.
   */
  fun getGroupMessageForOwner(userId: String, groupId: Long, messageId: String): ChatMessage? {
    return Realm.getDefaultInstance().use { realm ->
      realm
        .where(ChatMessage::class.java)
        .equalTo("chat.ownerId", userId)
        .equalTo("chat.groupId", groupId)
        .equalTo("uid", messageId)
        .findFirst()
        ?.let { realm.copyFromRealm(it) }
    }
  }

  /**
   * Finds the message in the owner's dialog with the opponent whose dradaNixId matches, and
   * returns a detached copy.
   */
  fun getDialogMessage(userId: String, opponentId: String, messageId: String): ChatMessage? {
    return Realm.getDefaultInstance().use { realm ->
      realm
        .where(ChatMessage::class.java)
        .equalTo("chat.ownerId", userId)
        .equalTo("chat.opponent.dradaNixId", opponentId)
        .equalTo("uid", messageId)
        .findFirst()
        ?.let { realm.copyFromRealm(it) }
    }
  }

  /**
   * Matches the destination's chatId and the message uid (see filterByDestination), then returns a
   * detached copy.
   */
  fun getMessage(chatDestination: ChatDestination, messageId: String): ChatMessage? {
    return Realm.getDefaultInstance().use { realm ->
      realm
        .where(ChatMessage::class.java)
        .let { filterByDestination(it, chatDestination, messageId) }
        .findFirst()
        ?.let { realm.copyFromRealm(it) }
    }
  }

  /**
   * Scans the chat's messages inside a write transaction and keeps the position of the last
   * message whose uid matches. The result is 0 both when the message is first and when it or the
   * chat is not found.
   */
  fun getMessageIndex(chatId: Int, messageId: String): Int {
    var index: Int? = 0
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        r.where(Chat::class.java).equalTo("chatId", chatId).findFirst()?.messages?.forEachIndexed {
          i,
          msg ->
          if (messageId == msg.uid) index = i
        }
      }
    }
    return index ?: 0
  }

  /**
   * Unread counter of the owner's group chat; 0 when the chat is missing.
   */
  fun getFreshMessageCount(userId: String, groupId: Long): Int {
    return Realm.getDefaultInstance().use {
      it.where(Chat::class.java).equalTo("groupId", groupId).equalTo("ownerId", userId).findFirst()?.freshForMeMsg
        ?: 0
    }
  }

  /**
   * Same counter for the owner's dialog with opponentId.
   */
  fun getFreshMessageCountForDialog(userId: String, opponentId: String): Int {
    return Realm.getDefaultInstance().use { realm ->
      realm
        .where(Chat::class.java)
        .equalTo("opponent.dradaNixId", opponentId)
        .equalTo("ownerId", userId)
        .findFirst()
        ?.freshForMeMsg ?: 0
    }
  }

  /**
   * Reads in two steps: the pinned id of the first chat with this groupId, then that message. The
   * result is null when no id is stored or the message cannot be found.
   */
  fun getGroupPinnedMessage(groupId: Long): ChatMessage? {
    return getPinnedMessageId(groupId)?.let { getGroupMessage(groupId, it) }
  }

  /**
   * Reads from the first chat with this groupId, whatever its owner.
   */
  fun getPinnedMessageId(groupId: Long): String? {
    return Realm.getDefaultInstance().use { realm -> realm.where(Chat::class.java).equalTo("groupId", groupId).findFirst()?.pinMessageId }
  }

  /**
   * Returns the chat's member list as stored, or null when the chat is missing.
   */
  fun getMembers(chatId: Int): RealmList<Member>? {
    return Realm.getDefaultInstance().use { realm -> realm.where(Chat::class.java).equalTo("chatId", chatId).findFirst()?.members }
  }

  /**
   * Gives 0 both for a missing chat and for an empty member list.
   */
  fun getMemberCount(chatId: Int): Int {
    return Realm.getDefaultInstance().use { realm -> realm.where(Chat::class.java).equalTo("chatId", chatId).findFirst()?.members?.size ?: 0 }
  }

  /**
   * Counts members whose authority equals the given value; addGroupMember stores 2 and
   * addGroupAdmin stores 1.
   */
  fun countMembersWithAuthority(chatId: Int, authority: Int): Int {
    return Realm.getDefaultInstance().use { realm ->
      realm.where(Chat::class.java).equalTo("chatId", chatId).findFirst()?.members?.count { it.authority == authority } ?: 0
    }
  }

  /**
   * Uses the Chat.CHAT_ID constant as the field name; empty when the chat is missing.
   */
  fun getMemberIds(chatId: Int): List<String> {
    return Realm.getDefaultInstance().use { realm ->
      realm.where(Chat::class.java).equalTo(Chat.CHAT_ID, chatId).findFirst()?.members?.map { it.id } ?: emptyList()
    }
  }

  /**
   * Member rows with one id can exist in several chats. This takes the last one whose username is
   * non-empty and not equal to the id, so names that just repeat the id are skipped. Null when
   * none qualifies.
   */
  fun getMemberUsername(userId: String): String? {
    return Realm.getDefaultInstance().use { realm ->
      realm
        .where(Member::class.java)
        .equalTo("id", userId)
        .findAll()
        ?.lastOrNull { !it?.username.isNullOrEmpty() && it.username != userId }
        ?.username
    }
  }

  /**
   * Same search as getMemberUsername, but falls back to the id itself, so the result is never
   * null.
   */
  fun getMemberUsernameOrId(userId: String): String {
    return Realm.getDefaultInstance().use { realm ->
      realm
        .where(Member::class.java)
        .equalTo("id", userId)
        .findAll()
        ?.lastOrNull { !it?.username.isNullOrEmpty() && it.username != userId }
        ?.username ?: userId
    }
  }

  /**
   * Looks for the owner's own entry in the group's member list. When the chat or the entry is
   * missing it returns 2, the authority addGroupMember gives ordinary members.
   */
  fun getMemberAuthority(userId: String, groupId: Long): Int {
    return Realm.getDefaultInstance().use { realm ->
      realm
        .where(Chat::class.java)
        .equalTo("groupId", groupId)
        .equalTo("ownerId", userId)
        .findFirst()
        ?.members
        ?.firstOrNull { it.id == userId }
        ?.authority ?: 2
    }
  }

  /**
   * Uses the first Member row with this id in any chat; a missing member gives a default
   * ContactInfo.
   */
  fun getContactInfo(contactId: String): ContactInfo {
    return Realm.getDefaultInstance().use { realm ->
      val member = realm.where(Member::class.java).equalTo("id", contactId).findFirst()
      if (member != null) {
        ContactInfo(member.id, member.username)
      } else ContactInfo()
    }
  }

  /**
   * Returns an empty string when the owner has no chat for the group.
   */
  fun getGroupDescription(userId: String, groupId: Long): String {
    return Realm.getDefaultInstance().use {
      it.where(Chat::class.java).equalTo("groupId", groupId).equalTo("ownerId", userId).findFirst()?.description
        ?: ""
    }
  }

  /**
   * Falls back to the group id as text, so group 42 gives "42".
   */
  fun getGroupTitle(userId: String, groupId: Long): String {
    return Realm.getDefaultInstance().use {
      it.where(Chat::class.java).equalTo("groupId", groupId).equalTo("ownerId", userId).findFirst()?.title
        ?: groupId.toString()
    }
  }

  /**
   * Same lookup and fallback as getGroupTitle.
   */
  fun getGroupDisplayTitle(userId: String, groupId: Long): String {
    return Realm.getDefaultInstance().use {
      it.where(Chat::class.java).equalTo("groupId", groupId).equalTo("ownerId", userId).findFirst()?.title
        ?: groupId.toString()
    }
  }

  /**
   * -1 signals that the owner has no chat for this group.
   */
  fun getChatIdByGroup(userId: String, groupId: Long): Int {
    return Realm.getDefaultInstance().use {
      it.where(Chat::class.java).equalTo("groupId", groupId).equalTo("ownerId", userId).findFirst()?.chatId
        ?: -1
    }
  }

  /**
   * Same lookup as getChatIdByGroup, but gives null instead of -1.
   */
  fun getChatIdOrNull(userId: String, groupId: Long): Int? {
    return Realm.getDefaultInstance().use {
      it.where(Chat::class.java).equalTo("groupId", groupId).equalTo("ownerId", userId).findFirst()?.chatId
    }
  }

  /**
   * Returns -1L when no chat has this chatId.
   */
  fun getGroupId(chatId: Int): Long {
    return Realm.getDefaultInstance().use { it.where(Chat::class.java).equalTo("chatId", chatId).findFirst()?.groupId ?: -1L }
  }

  /**
   * Declared nullable, but a missing chat gives false, so the function never returns null.
   */
  fun isGroupChat(chatId: Int): Boolean? {
    return Realm.getDefaultInstance().use { it.where(Chat::class.java).equalTo("chatId", chatId).findFirst()?.isGroup() ?: false }
  }

  /**
   * Returns a detached copy of the timer row, or null.
   */
  fun getTemporaryMessage(messageId: String): TemporaryMessage? {
    return Realm.getDefaultInstance().use { realm ->
      realm.where(TemporaryMessage::class.java).equalTo("messageId", messageId).findFirst()?.let { realm.copyFromRealm(it) }
    }
  }

  /** Starts the deletion timer on first call and returns the scheduled delete time. */
  fun getTemporaryMessageDeleteTime(messageId: String): Long {
    // Stays 0 when no timer row exists, so an unknown message id gives 0.
    var time = 0L
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        r.where(TemporaryMessage::class.java).equalTo("messageId", messageId).findFirst()?.let {
          // A deleteTime of 0 means the timer has not started. The first call sets it to now plus
          // lifetime; for example, now 1000 ms and lifetime 5000 ms give 6000. Later calls return
          // that same value. This write is why the read runs in a transaction.
          if (it.deleteTime == 0L) {
            it.deleteTime = Date().time + it.lifetime
          }
          time = it.deleteTime
        }
      }
    }
    return time
  }

  /**
   * Returns only timers already started by getTemporaryMessageDeleteTime; toList copies the
   * results into a plain list.
   */
  fun getPendingTemporaryMessages(): List<TemporaryMessage> {
    return Realm.getDefaultInstance().use { realm -> realm.where(TemporaryMessage::class.java).notEqualTo("deleteTime", 0L).findAll().toList() }
  }

  /**
   * A group destination carries chatId and groupId, a dialog destination carries chatId and the
   * opponent's dradaNixId; null when the chat is missing.
   */
  fun getDestination(chatId: Int): ChatDestination? {
    return Realm.getDefaultInstance().use { realm ->
      val chat = realm.where(Chat::class.java).equalTo("chatId", chatId).findFirst()
      if (chat != null)
        if (chat.isGroup()) ChatDestination.Group(chatId, chat.groupId)
        else ChatDestination.User(chatId, chat.opponent.dradaNixId)
      else null
    }
  }

  /**
   * Keeps single and multiple image messages, plus file attachments that SupportedFileType reports
   * as viewable media, in message order, and returns detached copies.
   */
  fun getViewableMediaMessages(chatId: Int): List<ChatMessage> {
    return Realm.getDefaultInstance().use { realm ->
      val chat = realm.where(Chat::class.java).equalTo("chatId", chatId).findFirst() ?: return@use emptyList()
      realm.copyFromRealm(
        chat.messages.filter {
          it.type == MessageType.IMAGE.ordinal ||
            it.type == MessageType.MULTIPLE_IMAGES.ordinal ||
            (it.getCoveredMessage() as? CoveredMessage.FileAttachment)?.let { file -> SupportedFileType.isViewableMedia(file.attachment) } == true
        }
      )
    }
  }

  /**
   * A missing chat counts as empty.
   */
  fun isMessagesEmpty(chatId: Int): Boolean {
    return Realm.getDefaultInstance().use { it.where(Chat::class.java).equalTo("chatId", chatId).findFirst()?.messages?.isEmpty() ?: true }
  }

  /**
   * This is the chat-list pin flag set by pinChat, separate from a group's pinned message.
   */
  fun isPinned(chatId: Int): Boolean {
    return Realm.getDefaultInstance().use { it.where(Chat::class.java).equalTo("chatId", chatId).findFirst()?.pinned ?: false }
  }

  /**
   * A null id and an empty id both mean nothing is pinned; clearPinnedMessage writes an empty id.
   */
  fun hasPinnedMessage(groupId: Long): Boolean {
    val pinId = getPinnedMessageId(groupId)
    return !pinId.isNullOrEmpty()
  }

  /**
   * Sync is needed when the owner has no chat for the group, when the chat is flagged needSync, or
   * when it is blocked; syncGroups and updateGroup clear needSync.
   */
  fun isGroupSyncNeeded(userId: String, groupId: Long): Boolean {
    return Realm.getDefaultInstance().use {
      val chat =
        it.where(Chat::class.java).equalTo("groupId", groupId).equalTo("ownerId", userId).findFirst()
      chat == null || chat.needSync || chat.blocked
    }
  }

  /**
   * Builds an unsaved message with EVENT status and passes it to receiveDialogMessage, so it is
   * stored like an incoming message. The sender is the owner, so incrementFreshCount does not
   * count it as unread.
   */
  fun postDialogEvent(userId: String, opponentId: String, message: String) {
    val msg = ChatMessage()
    msg.content = message
    msg.status = MessageStatus.EVENT.ordinal
    msg.userId = userId
    receiveDialogMessage(userId, opponentId, msg)
  }

  /**
   * Group version of postDialogEvent; because the owner is the sender, the unread counter stays
   * the same.
   */
  fun postGroupEvent(userId: String, groupId: Long, message: String) {
    val msg = ChatMessage()
    msg.content = message
    msg.status = MessageStatus.EVENT.ordinal
    msg.userId = userId
    receiveGroupMessage(userId, groupId, msg)
  }

  /**
   * Stores a dialog message in one transaction. An existing chat with the opponent is reused.
   * Otherwise the opponent must be in the user's contacts, and the message is dropped when it is
   * not. Passing updateFreshForMeCount = false stores the message without touching the unread
   * counter.
   */
  fun receiveDialogMessage(
    userId: String,
    opponentId: String,
    chatMessage: ChatMessage,
    updateFreshForMeCount: Boolean = true,
  ) {
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        val user = r.where(User::class.java).equalTo("id", userId).findFirst()
        val chat =
          r.where(Chat::class.java).equalTo("opponent.dradaNixId", opponentId).equalTo("ownerId", userId).findFirst()
        if (chat != null) {
          mergeMessage(chat, chatMessage)
          if (updateFreshForMeCount) {
            incrementFreshCount(chat, userId, chatMessage)
          }
          placeChatInList(chat, userId, r)
          return@executeTransaction
        }
        // Without a matching contact no chat is created and the message is discarded.
        val opponent = user?.contacts?.firstOrNull { it.dradaNixId == opponentId } ?: return@executeTransaction
        // createOrUpdateDialogChat runs in this same transaction and returns an id, which is read
        // back here to get the chat object.
        r.where(Chat::class.java)
          .equalTo("chatId", createOrUpdateDialogChat(r, userId, opponent))
          .findFirst()
          ?.let { newChat ->
            mergeMessage(newChat, chatMessage)
            if (updateFreshForMeCount) {
              incrementFreshCount(newChat, userId, chatMessage)
            }
            placeChatInList(newChat, userId, r)
          }
      }
    }
  }

  /**
   * Unlike dialogs, a missing group chat is always created from a response built with the group id
   * and that id as text, and the message is then stored in it.
   */
  fun receiveGroupMessage(userId: String, groupId: Long, chatMessage: ChatMessage) {
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        val groupChat =
          r.where(Chat::class.java).equalTo("groupId", groupId).equalTo("ownerId", userId).findFirst()
        if (groupChat != null) {
          mergeMessage(groupChat, chatMessage)
          incrementFreshCount(groupChat, userId, chatMessage)
          placeChatInList(groupChat, userId, r)
          return@executeTransaction
        }

        val groupResponse = DradaNixChatGroupResponse(groupId, groupId.toString())
        // getOrCreateGroupChatId calls syncGroup with insertAfterPinned set, so the new chat is
        // placed right after the last pinned chat.
        r.where(Chat::class.java)
          .equalTo("chatId", getOrCreateGroupChatId(userId, groupResponse, r))
          .findFirst()
          ?.let { chat ->
            mergeMessage(chat, chatMessage)
            incrementFreshCount(chat, userId, chatMessage)
            placeChatInList(chat, userId, r)
          }
      }
    }
  }

  /**
   * Writes only into an existing dialog and drops the message when the owner has no chat with
   * opponentId. The unread count is always updated, subject to incrementFreshCount's rule.
   */
  fun receiveOpponentMessage(userId: String, opponentId: String, chatMessage: ChatMessage) {
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        val chat =
          r.where(Chat::class.java).equalTo("opponent.dradaNixId", opponentId).equalTo("ownerId", userId).findFirst()
        if (chat != null) {
          mergeMessage(chat, chatMessage)
          incrementFreshCount(chat, userId, chatMessage)
          placeChatInList(chat, userId, r)
        }
      }
    }
  }

  /**
   * Reconciles every listed group in one transaction. New chats are appended to the end of the
   * user's list (insertAfterPinned is false), and each touched chat has needSync cleared. Stored
   * groups missing from the list are left as they are.
   */
  fun syncGroups(userId: String, groups: List<DradaNixChatGroupResponse>) {
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        groups.forEach {
          r.syncGroup(userId, it, false).needSync = false
        }
      }
    }
  }

  /**
   * Reconciles a single group; a new chat goes right after the last pinned chat.
   */
  fun updateGroup(userId: String, group: DradaNixChatGroupResponse) {
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        r.syncGroup(userId, group, true).needSync = false
      }
    }
  }

  /**
   * Reads outside a transaction and opens one only to create the chat. Returns -1 when no chat
   * exists and the opponent is not among the user's contacts.
   */
  fun getOrCreateDialogChatId(userId: String, opponentId: String): Int {
    return Realm.getDefaultInstance().use { realm ->
      var dialogChat: Chat? =
        realm.where(Chat::class.java).equalTo("opponent.dradaNixId", opponentId).equalTo("ownerId", userId).findFirst()
      if (dialogChat == null) {
        realm.executeTransaction { r ->
          val user = realm.where(User::class.java).equalTo("id", userId).findFirst()
          val opponent = user?.contacts?.firstOrNull { it.dradaNixId == opponentId } ?: return@executeTransaction
          // The primary key comes from nextChatId; assigning dialogChat lets the code after the
          // transaction return the new id.
          val newChat = r.createObject(Chat::class.java, nextChatId(r))
          newChat.ownerId = userId
          dialogChat = newChat
          newChat.opponent = opponent
        }
      }
      dialogChat?.chatId ?: -1
    }
  }

  /**
   * Must be called inside a write transaction on inRealm. An existing dialog gets the given
   * contact and is un-blocked; otherwise a new chat is created with owner and opponent set.
   * Returns the chat id in both cases.
   */
  fun createOrUpdateDialogChat(inRealm: Realm, userId: String, opponent: Contact): Int {
    val chat =
      inRealm.where(Chat::class.java).equalTo("opponent.dradaNixId", opponent.dradaNixId).equalTo("ownerId", userId).findFirst()
    if (chat == null) {
      val newChat = inRealm.createObject(Chat::class.java, nextChatId(inRealm))
      newChat.ownerId = userId
      newChat.opponent = opponent
      return newChat.chatId
    }
    chat.opponent = opponent
    chat.blocked = false
    return chat.chatId
  }

  /**
   * Looks up the dialog whose opponent id equals the owner id. If it is missing, it is created
   * from the Contact row with that id. Returns -1 when no such contact exists.
   */
  fun getDialogChatIdByContact(userId: String): Int {
    return Realm.getDefaultInstance().use { realm ->
      var dialogChat: Chat? =
        realm.where(Chat::class.java).equalTo("opponent.dradaNixId", userId).equalTo("ownerId", userId).findFirst()
      if (dialogChat == null) {
        realm.executeTransaction { r ->
          val contact = realm.where(Contact::class.java).equalTo("dradaNixId", userId).findFirst() ?: return@executeTransaction
          val newChat = r.createObject(Chat::class.java, nextChatId(r))
          newChat.ownerId = userId
          dialogChat = newChat
          newChat.opponent = contact
        }
      }
      dialogChat?.chatId ?: -1
    }
  }

  /**
   * Unlike the other dialog creators, this one builds the opponent Contact from supportId and name
   * and stores it with copyToRealmOrUpdate before linking it to the new chat.
   */
  fun getOrCreateSupportChatId(userId: String, supportId: String, name: String): Int {
    var chatId = -1
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        val chat =
          r.where(Chat::class.java).equalTo("opponent.dradaNixId", supportId).equalTo("ownerId", userId).findFirst()
        // The lookup matches supportId within this owner's chats. An existing chat is un-blocked and
        // reused.
        if (chat == null) {
          val supportChat = r.createObject(Chat::class.java, nextChatId(r))
          supportChat.ownerId = userId
          supportChat.opponent = realm.copyToRealmOrUpdate(Contact(dradaNixId = supportId, callName = name))
          chatId = supportChat.chatId
        } else {
          chat.blocked = false
          chatId = chat.chatId
        }
      }
    }
    return chatId
  }

  /**
   * Keeps the chat's geolocation broadcast messages from one sender; null when the chat is
   * missing.
   */
  fun getGeolocationMessages(chatId: Int, senderId: String): List<ChatMessage>? {
    var messages: List<ChatMessage>? = null
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        messages =
          r.where(Chat::class.java).equalTo("chatId", chatId).findFirst()?.messages?.filter {
            it.type == MessageType.GEOLOCATION_BROADCAST.ordinal && it.userId == senderId
          }
      }
    }
    return messages
  }

  /**
   * True when the contact is a member of at least one non-blocked group chat of this owner.
   */
  fun hasGroupMember(userId: String, contactId: String): Boolean {
    return Realm.getDefaultInstance().use {
      var exists = false
      val realmResults =
        it.where(Chat::class.java).equalTo("members.id", contactId).equalTo("ownerId", userId).findAll()
      if (!realmResults.isNullOrEmpty()) {
        exists = realmResults.any { ch -> !ch.blocked && ch.chatType == ChatType.GROUP.ordinal }
      }
      exists
    }
  }

  /**
   * Finds the message by the destination's chatId and the uid, then overwrites its content and
   * type; nothing happens when it is missing.
   */
  fun updateMessageContent(
    chatDestination: ChatDestination,
    messageId: String,
    content: String,
    type: Int,
  ) {
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        filterByDestination(r.where(ChatMessage::class.java), chatDestination, messageId)
          .findFirst()
          ?.apply {
            this.content = content
            this.type = type
          }
      }
    }
  }

  /**
   * Same overwrite, limited to the owner's group chat.
   */
  fun updateGroupMessage(
    userId: String,
    groupId: Long,
    messageId: String,
    content: String,
    type: Int,
  ) {
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        r
          .where(ChatMessage::class.java)
          .equalTo("chat.ownerId", userId)
          .equalTo("chat.groupId", groupId)
          .equalTo("uid", messageId)
          .findFirst()
          ?.apply {
            this.content = content
            this.type = type
          }
      }
    }
  }

  /**
   * Same overwrite, limited to the owner's dialog with opponentId.
   */
  fun updateDialogMessage(
    userId: String,
    opponentId: String,
    messageId: String,
    content: String,
    type: Int,
  ) {
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        r
          .where(ChatMessage::class.java)
          .equalTo("chat.ownerId", userId)
          .equalTo("chat.opponent.dradaNixId", opponentId)
          .equalTo("uid", messageId)
          .findFirst()
          ?.apply {
            this.content = content
            this.type = type
          }
      }
    }
  }

  /**
   * Only sets blocked; members and messages stay. syncGroup, or addGroupMember for the owner,
   * clears the flag later.
   */
  fun blockGroupChat(userId: String, groupId: Long) {
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        r
          .where(Chat::class.java)
          .equalTo("groupId", groupId)
          .equalTo("ownerId", userId)
          .findFirst()?.let { groupChat -> groupChat.blocked = true }
      }
    }
  }

  /** Applies the block state to the dialog on both sides. */
  fun setDialogBlocked(userId: String, removeId: String, isBlocked: Boolean) {
    // Updates the owner's chat with removeId first, then removeId's chat with the owner, both in
    // one transaction; either side may be absent.
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        r
          .where(Chat::class.java)
          .equalTo("opponent.dradaNixId", removeId)
          .equalTo("ownerId", userId)
          .findFirst()
          ?.let { chat -> chat.blocked = isBlocked }
        r
          .where(Chat::class.java)
          .equalTo("opponent.dradaNixId", userId)
          .equalTo("ownerId", removeId)
          .findFirst()
          ?.let { chat -> chat.blocked = isBlocked }
      }
    }
  }

  /**
   * Must run inside a write transaction on realm, because syncGroup may create objects.
   */
  private fun getOrCreateGroupChatId(
    userId: String,
    groupChat: DradaNixChatGroupResponse,
    realm: Realm,
  ): Int {
    return realm.syncGroup(userId, groupChat, true).chatId
  }

  /**
   * Updates the stored group from the server response or creates it. A new chat is inserted after
   * the last pinned chat when [insertAfterPinned] is set, otherwise appended.
   */
  private fun Realm.syncGroup(
    userId: String,
    groupChat: DradaNixChatGroupResponse,
    insertAfterPinned: Boolean,
  ): Chat {
    val id = groupChat.groupId
    val dbGroupChat =
      where(Chat::class.java).equalTo("groupId", id).equalTo("ownerId", userId).findFirst()
    if (dbGroupChat != null) {
      // First pass: collect response members whose id is not yet stored. They are appended only
      // after the pruning pass below.
      val newMembers = mutableListOf<GroupMemberDTO>()
      groupChat.members?.forEach { newMember ->
        val (contactId, _, _) = newMember
        if (dbGroupChat.members.firstOrNull { it.id == contactId } == null) {
          newMembers.add(newMember)
        }
      }
      // Second pass: copy authority and username onto stored members that are also in the
      // response.
      groupChat.members?.forEach { newMember ->
        for (member in dbGroupChat.members) {
          if (member.id == newMember.userId) {
            member.authority = newMember.authority
            member.username = newMember.username
          }
        }
      }
      // Third pass: remove stored members missing from the response. The i-- cancels the
      // increment, so the element that slid into slot i is checked next. For example, stored
      // [a,b,c] with response [a,c] removes b at i=1, then checks c at i=1. A null response member
      // list removes every stored member.
      var i = 0
      while (i < dbGroupChat.members.size) {
        val dbContact = dbGroupChat.members[i]
        val exists = groupChat.members?.any { it.userId == dbContact?.id }
        if (exists == null || !exists) {
          dbGroupChat.members.remove(dbContact)
          i--
        }
        i++
      }
      // Members collected in the first pass are appended last.
      newMembers.forEach {
        dbGroupChat.members.add(
          Member(it.userId, it.authority, it.username)
        )
      }
      // Every sync overwrites title and description and un-blocks the chat.
      dbGroupChat.title = groupChat.name
      dbGroupChat.description = groupChat.description
      dbGroupChat.blocked = false
      return dbGroupChat
    } else {
      // New chat: setVariable fills it from the response, and it is linked into the owner's list
      // only if the user row exists.
      val newChat = createObject(Chat::class.java, nextChatId(this))
      newChat.setVariable(groupChat, userId)
      where(User::class.java)
        .equalTo("id", userId)
        .findFirst()
        ?.let { user ->
          if (insertAfterPinned) {
            // Example: pinned chats at indexes 0 and 1 give pinnedIndex 1, so the chat goes to
            // index 2; with none pinned it goes to index 0.
            val pinnedIndex: Int? = calculateChatIndex(user)
            user.chats.add(if (pinnedIndex != null) pinnedIndex + 1 else 0, newChat)
          } else {
            user.chats.add(newChat)
          }
        }
      return newChat
    }
  }

  /**
   * Maximum stored chatId plus one, or 0 when no chats exist; ids 0, 3 and 7 give 8. It is read in
   * the same transaction that creates the chat.
   */
  private fun nextChatId(realm: Realm): Int {
    return realm.where(Chat::class.java).max("chatId")?.let { it.toInt() + 1 } ?: 0
  }

  /**
   * Opens its own Realm and returns the chatId of the first chat with this groupId, whatever its
   * owner, or -1.
   */
  private fun getChatId(groupId: Long): Int {
    return Realm.getDefaultInstance().use { realm ->
      realm
        .where(Chat::class.java)
        .equalTo("groupId", groupId)
        .findFirst()
        ?.chatId
        ?: -1
    }
  }

  /**
   * getChatId opens a second Realm instance while this transaction runs; the chat is then loaded
   * again through r before writing. Only the first message with this uid in the group gets
   * pinnedTime.
   */
  fun setPinnedMessage(groupId: Long, messageId: String, date: String) {
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        val id = getChatId(groupId)
        // -1 means no chat for this group, so nothing is written.
        if (id != -1) {
          r.where(Chat::class.java).equalTo("chatId", id).findFirst()?.let {
            it.pinMessageId = messageId
          }
          r
            .where(ChatMessage::class.java)
            .equalTo("chat.groupId", groupId)
            .equalTo("uid", messageId)
            .findFirst()
            ?.let { it.pinnedTime = date }
        }
      }
    }
  }

  /**
   * Only resets pinMessageId; the message keeps its pinnedTime.
   */
  fun clearPinnedMessage(groupId: Long) {
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        val id = getChatId(groupId)
        if (id != -1) {
          r.where(Chat::class.java).equalTo("chatId", id).findFirst()?.let {
            it.pinMessageId = ""
          }
        }
      }
    }
  }

  /**
   * Clearing the RealmList unlinks the messages from the chat, and the unread counter is reset
   * with them.
   */
  fun clearChatMessages(chatId: Int) {
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        r.where(Chat::class.java).equalTo("chatId", chatId).findFirst()?.let {
          it.messages.clear()
          it.freshForMeMsg = 0
        }
      }
    }
  }

  /** Clears the chat and removes it from the owner's list; non-dialog chats are deleted. */
  fun deleteChat(chatId: Int) {
    // Dialogs stay as unlinked rows with their opponent, so the receive functions and
    // createOrUpdateDialogChat can find them again, and placeChatInList links them back. Other
    // chat types are blocked and then deleted.
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        val chat = r.where(Chat::class.java).equalTo("chatId", chatId).findFirst() ?: return@executeTransaction
        chat.messages.clear()
        chat.freshForMeMsg = 0
        chat.archived = false
        if (chat.chatType != ChatType.DIALOG.ordinal) {
          chat.blocked = true
        }
        // Every chat type is removed from the owner's list.
        realm.where(User::class.java).equalTo("id", chat.ownerId).findFirst()?.chats?.remove(chat)
        if (chat.chatType != ChatType.DIALOG.ordinal) {
          chat.deleteFromRealm()
        }
      }
    }
  }

  fun setGroupTitle(userId: String, groupId: Long, name: String) {
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        r.where(Chat::class.java).equalTo("groupId", groupId).equalTo("ownerId", userId).findFirst()?.let {
          it.title = name
        }
      }
    }
  }

  fun setGroupDescription(userId: String, groupId: Long, description: String) {
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        r.where(Chat::class.java).equalTo("groupId", groupId).equalTo("ownerId", userId).findFirst()?.let {
          it.description = description
        }
      }
    }
  }

  /**
   * Adds the member with authority 2 unless an entry with that id exists. If the added member is
   * the owner, the owner's chat is un-blocked.
   */
  fun addGroupMember(userId: String, groupEvent: GroupMemberChangedEvent) {
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        val chat =
          r
            .where(Chat::class.java)
            .equalTo("groupId", groupEvent.groupId)
            .equalTo("ownerId", userId)
            .findFirst()
        if (chat?.members != null) {
          if (!chat.members.map { it.id }.contains(groupEvent.memberId)) {
            chat.members.add(Member(groupEvent.memberId, 2, groupEvent.username))
          }
        }
        if (userId == groupEvent.memberId) {
          chat?.blocked = false
        }
      }
    }
  }

  /**
   * Removes the first entry with that id. If the owner is the one removed, the chat is blocked,
   * and it is deleted outright when byId is also the owner.
   */
  fun removeGroupMember(userId: String, groupEvent: GroupMemberChangedEvent) {
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        val chat =
          r
            .where(Chat::class.java)
            .equalTo("groupId", groupEvent.groupId)
            .equalTo("ownerId", userId)
            .findFirst()
        chat?.members?.let { members ->
          members
            .firstOrNull { it.id == groupEvent.memberId }
            ?.let { member -> members.remove(member) }
        }
        if (userId == groupEvent.memberId) {
          chat?.blocked = true
          if (userId == groupEvent.byId) {
            chat?.deleteFromRealm()
          }
        }
      }
    }
  }

  /**
   * Sets the authority of the first matching member; a missing chat or member leaves everything
   * unchanged.
   */
  fun updateMemberAuthority(userId: String, event: GroupAuthorityChangedEvent) {
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        r
          .where(Chat::class.java)
          .equalTo("groupId", event.groupId)
          .equalTo("ownerId", userId)
          .findFirst()
          ?.members
          ?.find { it.id == event.memberId }
          ?.authority = event.authority
      }
    }
  }

  /**
   * Renames the member in every chat, because Member rows with one id can exist per chat.
   */
  fun updateMemberCallName(event: CallNameChangedEvent) {
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        r
          .where(Member::class.java)
          .equalTo("id", event.dradaNixId)
          .findAll()
          ?.forEach { it.username = event.callName }
      }
    }
  }

  /**
   * Deletes the owner's group chat directly, without the clearing and unlinking that deleteChat
   * does first.
   */
  fun removeGroupChat(userId: String, groupEventId: Long) {
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        r
          .where(Chat::class.java)
          .equalTo("groupId", groupEventId)
          .equalTo("ownerId", userId)
          .findFirst()
          ?.deleteFromRealm()
      }
    }
  }

  /**
   * Only sets the flag; the next message merged by mergeMessage un-archives the chat.
   */
  fun archiveChat(chatId: Int) {
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        r.where(Chat::class.java).equalTo("chatId", chatId).findFirst()?.archived = true
      }
    }
  }

  fun unarchiveChat(chatId: Int) {
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        r.where(Chat::class.java).equalTo("chatId", chatId).findFirst()?.archived = false
      }
    }
  }

  /**
   * Same as addGroupMember, but a new entry gets authority 1; an existing entry keeps its
   * authority.
   */
  fun addGroupAdmin(userId: String, groupEvent: GroupMemberChangedEvent) {
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        val chat =
          r
            .where(Chat::class.java)
            .equalTo("groupId", groupEvent.groupId)
            .equalTo("ownerId", userId)
            .findFirst()
        if (chat?.members != null) {
          if (!chat.members.map { it.id }.contains(groupEvent.memberId)) {
            chat.members.add(Member(groupEvent.memberId, 1, groupEvent.username))
          }
        }
        if (userId == groupEvent.memberId) {
          chat?.blocked = false
        }
      }
    }
  }

  /** Moves the chat right after the last pinned chat and marks it pinned. */
  fun pinChat(myId: String, chatId: Int) {
    // A chat missing from the list is appended first, so indexOf finds it.
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        val user = r.where(User::class.java).equalTo("id", myId).findFirst() ?: return@executeTransaction
        val chat = r.where(Chat::class.java).equalTo("chatId", chatId).findFirst() ?: return@executeTransaction
        val userChats = user.chats
        if (!userChats.contains(chat)) {
          userChats.add(chat)
        }
        // Runs before the flag is set, so the chat counts only if it was already pinned. Example:
        // with four chats and index 0 pinned, pinning the chat at 3 gives place 1. The target is
        // capped at the last index when place would fall past the end.
        val pinnedIndex = calculateChatIndex(user)
        val place = if (pinnedIndex != null) pinnedIndex + 1 else 0
        val target = if (userChats.size <= place) userChats.size - 1 else place
        userChats.move(userChats.indexOf(chat), target)
        chat.pinned = true
      }
    }
  }

  /**
   * Moves the chat to the index of the last pinned chat, which may be the chat itself because the
   * flag is cleared afterwards, or to 0 when none is pinned. Example: pinned chats at 0 and 1,
   * unpinning the one at 0 moves it to 1, just behind the other pinned chat.
   */
  fun unpinChat(myId: String, chatId: Int) {
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        val user = r.where(User::class.java).equalTo("id", myId).findFirst() ?: return@executeTransaction
        val chat = r.where(Chat::class.java).equalTo("chatId", chatId).findFirst() ?: return@executeTransaction
        user.chats.move(user.chats.indexOf(chat), calculateChatIndex(user) ?: 0)
        chat.pinned = false
      }
    }
  }

  /** For duplicated group members keeps the entry with the lower authority value. */
  fun removeDuplicateMembersFromAllChats() {
    // Pairwise scan of each group chat's members. If the earlier entry has the lower authority,
    // the later one is removed and j-- rechecks that slot. Otherwise the earlier one is removed,
    // i-- keeps i on the same slot, and j is pushed past the end to restart the scan there.
    // Example: [x(2), x(1)] leaves [x(1)], and equal authorities drop the earlier entry.
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        r.where(User::class.java).findAll()?.forEach { user ->
          user.chats.forEach { groupChat ->
            if (groupChat.chatType == ChatType.GROUP.ordinal) {
              var i = 0
              while (i < groupChat.members.size - 1) {
                var j = i + 1
                while (j < groupChat.members.size) {
                  val dbContact1 = groupChat.members[i]
                  if (dbContact1 != null) {
                    val dbContact2 = groupChat.members[j]
                    if (dbContact2 != null && dbContact1.id == dbContact2.id) {
                      if (dbContact1.authority < dbContact2.authority) {
                        groupChat.members.remove(dbContact2)
                        j--
                      } else {
                        groupChat.members.remove(dbContact1)
                        i--
                        j = groupChat.members.size
                      }
                    }
                  }
                  j++
                }
                i++
              }
            }
          }
        }
      }
    }
  }

  /**
   * Counts only messages from others that are not in ENCRYPTED status; the owner's own messages
   * and events posted with the owner as sender change nothing.
   */
  private fun incrementFreshCount(chat: Chat, userId: String, message: ChatMessage) {
    if (message.userId != userId && message.status != MessageStatus.ENCRYPTED.ordinal) {
      chat.freshForMeMsg += 1
    }
  }

  /** Pinned chats go to the top, others right after the last pinned chat. */
  private fun placeChatInList(chat: Chat, userId: String, realm: Realm) {
    // Appends the chat if it is absent, so indexOf is valid. Example: with chats [P, A, B, C] and
    // only P pinned, an unpinned C moves to index 1. The place is capped at the last index, and a
    // pinned chat moves to 0.
    realm.where(User::class.java).equalTo("id", userId).findFirst()?.let {
      if (!it.chats.contains(chat)) {
        it.chats.add(chat)
      }
      if (chat.pinned) {
        it.chats.move(it.chats.indexOf(chat), 0)
      } else {
        var place: Int = 0
        val index = calculateChatIndex(it)
        if (index != null) {
          place = index + 1
        }
        if (it.chats.size <= place) {
          place = it.chats.size - 1
        }
        it.chats.move(it.chats.indexOf(chat), place)
      }
    }
  }

  /**
   * Matches only on a non-empty uid. An existing message gets the new content, type and status;
   * anything else, including a message without a uid, is appended. Every merge also un-archives
   * the chat.
   */
  private fun mergeMessage(chat: Chat, newMsg: ChatMessage) {
    chat.archived = false
    with(chat.messages.filter { it.uid == newMsg.uid && it.uid.isNotEmpty() }.firstOrNull()) {
      if (this != null) {
        val existMsg: ChatMessage = this
        existMsg.content = newMsg.content
        existMsg.type = newMsg.type
        existMsg.status = newMsg.status
      } else {
        chat.messages.add(newMsg)
      }
    }
  }

  /** Index of the last pinned chat, or null if none is pinned. */
  private fun calculateChatIndex(usr: User): Int? {
    // Example: pinned flags [true, true, false] give 1, [false, true] gives 1, and no pinned chat
    // gives null.
    return usr.chats.lastOrNull { it.pinned }?.let {
      usr.chats.indexOf(it)
    }
  }

  /**
   * lifetime is in milliseconds, because getTemporaryMessageDeleteTime adds it to the current time
   * in milliseconds.
   */
  fun saveTemporaryMessage(messageId: String, lifetime: Long) {
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        r.insertOrUpdate(TemporaryMessage(messageId, lifetime))
      }
    }
  }

  /**
   * Nothing happens when no row exists.
   */
  fun deleteTemporaryMessage(messageId: String) {
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { temporaryMessageInTransaction ->
        val temporaryMessage =
          temporaryMessageInTransaction
            .where(TemporaryMessage::class.java)
            .equalTo("messageId", messageId)
            .findFirst()
        temporaryMessage?.deleteFromRealm()
      }
    }
  }

  /**
   * Scans every chat and deletes from the database the first message with this uid found in each.
   */
  fun deleteMessage(messageId: String) {
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        r.where(Chat::class.java).findAll().forEach { chat ->
          chat.messages.firstOrNull { it.uid == messageId }?.deleteFromRealm()
        }
      }
    }
  }

  /**
   * Stores the draft text; a missing chat is ignored.
   */
  fun setLastUnsentMessage(chatId: Int, msg: String) {
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        val chat = r.where(Chat::class.java).equalTo("chatId", chatId).findFirst()
        if (chat != null) {
          chat.lastMyUnsendMsg = msg
        }
      }
    }
  }

  /**
   * Reuses the message's existing attachment info and track info when present, creates them
   * otherwise, then copies the five track fields over.
   */
  fun setTrackAttachment(
    userId: String,
    chatDestination: ChatDestination,
    messageId: String,
    attachmentTrackInfo: AttachmentTrackInfo,
  ) {
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        val message = findMessageInRealm(r, userId, chatDestination, messageId)
        if (message != null) {
          val attachments = message.attachmentInfo ?: r.createObject(MessageAttachmentInfo::class.java)
          val messageTrackAttachment: AttachmentTrackInfo =
            attachments.trackInfo ?: r.createObject(AttachmentTrackInfo::class.java)
          messageTrackAttachment.title = attachmentTrackInfo.title
          messageTrackAttachment.color = attachmentTrackInfo.color
          messageTrackAttachment.distance = attachmentTrackInfo.distance
          messageTrackAttachment.time = attachmentTrackInfo.time
          messageTrackAttachment.createdTime = attachmentTrackInfo.createdTime
          attachments.trackInfo = messageTrackAttachment
          message.attachmentInfo = attachments
        }
      }
    }
  }

  /**
   * Unlike setTrackAttachment, this always creates a new MessageAttachmentInfo and layer info, so
   * the message's previous attachment info is replaced rather than extended.
   */
  fun setLayerAttachment(
    userId: String,
    chatDestination: ChatDestination,
    messageId: String,
    attachmentLayerInfo: AttachmentLayerInfo,
  ) {
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        val message = findMessageInRealm(r, userId, chatDestination, messageId)
        if (message != null) {
          val attachments = r.createObject(MessageAttachmentInfo::class.java)
          val messageLayerAttachment = r.createObject(AttachmentLayerInfo::class.java)
          messageLayerAttachment.title = attachmentLayerInfo.title
          messageLayerAttachment.description = attachmentLayerInfo.description
          messageLayerAttachment.objectsCount = attachmentLayerInfo.objectsCount
          messageLayerAttachment.isEncrypted = attachmentLayerInfo.isEncrypted
          attachments.layerInfo = messageLayerAttachment
          message.attachmentInfo = attachments
        }
      }
    }
  }

  /**
   * Limits the search to the owner's chats, then to the groupId or the opponent's dradaNixId
   * depending on the destination, then to the uid. Returns the object as stored, for the caller to
   * change inside its transaction.
   */
  private fun findMessageInRealm(
    realm: Realm,
    userId: String,
    chatDestination: ChatDestination,
    messageId: String,
  ): ChatMessage? {
    val query =
      realm.where(ChatMessage::class.java).equalTo("chat.ownerId", userId).let { realmQuery ->
        when (chatDestination) {
          is ChatDestination.Group -> realmQuery.equalTo("chat.groupId", chatDestination.id)
          is ChatDestination.User -> realmQuery.equalTo("chat.opponent.dradaNixId", chatDestination.id)
        }
      }
    return query.equalTo("uid", messageId).findFirst()
  }

  /**
   * Uses only the destination's chatId, not its kind, so the same filter serves groups and
   * dialogs.
   */
  private fun <T : RealmModel> filterByDestination(
    query: RealmQuery<T>,
    destination: ChatDestination,
    messageId: String,
  ): RealmQuery<T> {
    return query.equalTo("chat.chatId", destination.chatId).equalTo("uid", messageId)
  }
}
