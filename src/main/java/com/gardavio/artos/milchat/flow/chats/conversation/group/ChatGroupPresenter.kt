/*
 * Presents one group chat to ChatGroupView through Moxy's viewState. setChatIds must run first:
 * until it does, groupId stays null and the methods that need the group return early, answer false
 * or fall back to 0 or an empty id. release undoes the registration that setChatIds made. Lookups
 * go straight to ChatRepository by chatId or group id. Outgoing texts, files, pins and read
 * receipts go through the injected services. Edits, deletes and reactions go through
 * ChatMessageManager, and its failures reach the screen as error messages through
 * onOperationResult.
 */
package com.gardavio.artos.milchat.flow.chats.conversation.group

import android.content.Context
import android.net.Uri
import app.analytics2.MessageIdGenerator
import app.chat.message.ChatMessageManager
import app.chat.message.MessageStatusSender
import app.chat.messages.ChatRepository
import app.chat.share.ShareMessageSender
import app.chat.share.shareBroadcast
import app.contacts2.ContactRepository
import app.factory2.ChatMessageGroupService
import app.group.GroupActionService
import app.model.color.ColoredRealmObject
import com.gardavio.artos.dradanix.model.dto.message.MediaMessageMetadata
import com.gardavio.artos.dradanix.model.dto.message.PinnedMessage
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import com.gardavio.artos.milchat.flow.chats.conversation.ConversationPresenter
import com.gardavio.artos.milchat.model.chat.message.BroadcastGeolocationTime
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.model.chat.message.MessageStatus
import com.gardavio.artos.milchat.model.chat.message.commentOrEmpty
import com.gardavio.artos.milchat.service.configuration.AppConfiguration
import com.gardavio.artos.milchat.widget.conversation.ShareContent
import contacts.UserNameResolver
import io.realm.Realm
import moxy.InjectViewState
import moxy.MvpPresenter
import player.pool.SharedExoPlayerPool
import java.io.File
import javax.inject.Inject

/**
 * Drives one group chat: the group and chat ids come from the screen's setupChat, texts go out
 * through ChatMessageGroupService, and while the chat is open the presenter is the
 * GroupConversationView that the group services (ChatMessageGroupService, GroupActionService)
 * report to.
 */
@InjectViewState
class ChatGroupPresenter : MvpPresenter<ChatGroupView>(), GroupConversationView, ConversationPresenter {
    /**
     * Used for the cache directory, the content resolver and the clipboard when files are copied
     * in or out and texts are copied.
     */
    @Inject lateinit var context: Context
    /**
     * Exports a shared track to a GPX file before onVideoAction sends it.
     */
    @Inject lateinit var trackFileManager: com.gardavio.artos.milchat.service.track.TrackFileManager
    /**
     * Gives the current user's id; ownUserId reads it on each call rather than keeping a copy.
     */
    @Inject lateinit var userRepository: CurrentUserHolder
    /**
     * Sends texts, files and pins to the group; setChatIds sets this presenter as its conversation
     * view and release clears it.
     */
    @Inject lateinit var messageSender: ChatMessageGroupService
    @Inject lateinit var userNameResolver: UserNameResolver
    /**
     * Gets this presenter as its group chat view in setChatIds, and null in release.
     */
    @Inject lateinit var groupService: GroupActionService
    @Inject lateinit var sharedExoPlayerPool: SharedExoPlayerPool
    @Inject override lateinit var configuration: AppConfiguration
    /**
     * Performs edits, deletes and reactions and hands back an OperationResult to the callback
     * given.
     */
    @Inject lateinit var chatMessageManager: ChatMessageManager
    /**
     * Carries geolocation broadcasts and the messages picked for forwarding.
     */
    @Inject lateinit var shareMessageSender: ShareMessageSender
    /**
     * Sends the group read receipts built in markAsRead.
     */
    @Inject lateinit var statusSender: MessageStatusSender

    /**
     * -1 until setChatIds gives the chat's id.
     */
    private var chatId = -1
    /**
     * Null until setChatIds; the setter is private, so only that method sets it.
     */
    override var groupId: Long? = null
        private set
    /**
     * Set only through setBlocked; when true, sendText, send and sendFile drop their message and
     * isSendEnabled is false.
     */
    private var blocked = false
    /**
     * True while the screen shows the chat; while false, markAsRead sends nothing and isOnScreen
     * answers false.
     */
    private var opened = false
    /** The incoming messages whose read receipt went out while the chat was open. */
    private val readSent = mutableSetOf<String>()

    init {
        // Fills the @Inject fields at construction, so the services are ready before setChatIds
        // uses them.
        ChatApp.appComponent.injectChatGroup(this)
    }

    /**
     * Sets both ids, then registers this presenter with both group services, which call back into
     * it until release passes them null.
     */
    fun setChatIds(groupId: Long, chatId: Int) {
        this.groupId = groupId
        this.chatId = chatId
        messageSender.setConversationView(this)
        groupService.setGroupChatView(this)
    }

    fun chatId(): Int = chatId

    fun ownUserId(): String = userRepository.currentUserId

    /** The id the group's messages are sent to. */
    fun userId(): String = groupId?.toString().orEmpty()

    fun getUserName(userId: String): String = userNameResolver.getDisplayNameOrDefault(userId)

    /**
     * True when the user and that member are connected contacts; openContact picks the info screen
     * by it.
     */
    fun isContact(userId: String): Boolean = ContactRepository.isContactConnected(ownUserId(), userId)

    fun findPersonalChatId(userId: String): Int = ChatRepository.getOrCreateDialogChatId(ownUserId(), userId)

    /**
     * Gives the same result as findPersonalChatId, which it calls.
     */
    fun getPersonalChatId(userId: String): Int = findPersonalChatId(userId)

    fun membersCount(): Int = ChatRepository.getMemberCount(chatId)

    fun chatMembers(): List<String> = ChatRepository.getMemberIds(chatId)

    /** Authority 0 is the group's admin. */
    fun isAdmin(): Boolean = groupId?.let { ChatRepository.getMemberAuthority(ownUserId(), it) == 0 } == true

    /**
     * True only when the group's stored pinned message id equals messageId; false while groupId is
     * null.
     */
    fun isPinned(messageId: String): Boolean = groupId?.let { ChatRepository.getPinnedMessageId(it) == messageId } == true


    fun isBlocked(): Boolean = blocked

    fun setBlocked(blocked: Boolean) {
        this.blocked = blocked
    }

    fun setChatOpened(opened: Boolean) {
        this.opened = opened
    }

    /**
     * Answers the group services with the same value as groupId.
     */
    override fun currentGroupId(): Long? = groupId

    /**
     * Tells the group services whether this group is the one on screen.
     */
    override fun isOnScreen(): Boolean = opened

    fun sendText(text: String) {
        // Blocked chats, whitespace-only texts and chats not yet set up send nothing; each text
        // that goes out gets a fresh id from MessageIdGenerator.
        if (blocked || text.isBlank() || groupId == null) return
        messageSender.sendSecureMessage(userId(), chatId, CoveredMessage.Text(text), MessageIdGenerator.generate(), true)
    }

    /** The group's messages are shown once the screen has set the chat up. */
    fun isLoaded(): Boolean = groupId != null

    fun isMapAvailable(): Boolean = true

    fun groupEncryptService(): SharedExoPlayerPool = sharedExoPlayerPool

    /** Tells each member whose message the user now sees in the open chat that it was read. */
    fun markAsRead() {
        // Without a group there is no one to address receipts to.
        val group = groupId ?: return
        // Receipts go out only while the chat is on screen; messages that arrive while it is
        // closed get none until it is open and this runs again.
        if (!opened) return
        // A message qualifies when another member sent it, it is neither an EVENT nor READ, and no
        // receipt for it went out from this presenter; e.g. of three messages from one member, one
        // READ and one already in readSent, only the third gets a receipt.
        val unread = ChatRepository.getChat(chatId)?.messages?.filter {
            it.userId != ownUserId() && it.status != MessageStatus.EVENT.ordinal && it.status != MessageStatus.READ.ordinal && it.uid !in readSent
        }.orEmpty().map { it.userId to it.uid }
        for ((from, uid) in unread) {
            // The uid is recorded before the receipt is sent, so a repeated call skips it without
            // depending on the stored status having changed.
            readSent.add(uid)
            // Each receipt goes to the message's sender, with the group and the message id.
            statusSender.sendGroupReadReceipt(group, from, uid)
        }
    }

    /** Members the user can mention (attach as a contact): the group's members other than the user. */
    fun getMentionContacts(): List<Contact>? = ChatRepository.getMembers(chatId)?.filter { it.id != ownUserId() }?.map {
        // Only the id and display name are filled in; null comes back when the chat has no member
        // list.
        Contact(dradaNixId = it.id, callName = getUserName(it.id))
    }

    /**
     * Opens the default Realm, copies the user's tracks out as unmanaged objects and closes the
     * instance, so the list stays usable afterwards.
     */
    fun getTracks(): List<TrackEntry> = Realm.getDefaultInstance().use { realm ->
        realm.copyFromRealm(realm.where(TrackEntry::class.java).equalTo("ownerId", ownUserId()).findAll())
    }

    /** A message of the user's own has the members' read and delivery states to show. */
    fun hasInfo(messageId: String): Boolean = ChatRepository.getChat(chatId)?.messages?.any { it.uid == messageId && it.userId == ownUserId() } == true

    fun pinMessage(messageId: String) {
        val group = groupId ?: return
        // The message is looked up in this chat to get its author; an unknown id sends nothing.
        val message = ChatRepository.getChat(chatId)?.messages?.firstOrNull { it.uid == messageId } ?: return
        // The flag true pins; unpinMessage sends the same shape with false.
        messageSender.sendPinMessage(group, chatId, PinnedMessage(messageId, message.userId, true))
    }

    fun unpinMessage() {
        val group = groupId ?: return
        // Unpins whatever the group's current pinned message is; with none stored, nothing is
        // sent.
        val pinned = ChatRepository.getGroupPinnedMessage(group) ?: return
        messageSender.sendPinMessage(group, chatId, PinnedMessage(pinned.uid, pinned.userId, false))
    }

    fun zipChat() = ChatRepository.archiveChat(chatId)

    fun unzipChat() = ChatRepository.unarchiveChat(chatId)

    fun openContact(contact: CoveredMessage.Contact) {
        // Connected contacts open their own info screen; anyone else opens a screen built from the
        // shared contact card.
        if (isContact(contact.userId)) viewState.openContactInfoFragment(contact.userId) else viewState.openUndefinedContactInfoFragment(contact)
    }

    /**
     * Searches the chat named by the chatId argument, not necessarily this presenter's chat.
     */
    fun findBroadcastMessagePosition(senderId: String, chatId: Int, stopTime: Long): Int? {
        val messages = ChatRepository.getChat(chatId)?.messages ?: return null
        // Matches the first geolocation broadcast from senderId whose end time equals stopTime
        // exactly.
        val index = messages.indexOfFirst {
            val covered = it.getCoveredMessage()
            covered is CoveredMessage.GeolocationBroadcast && covered.userId == senderId && covered.broadcastEndTime == stopTime
        }
        // indexOfFirst gives -1 when nothing matches, which becomes null; a match at the third
        // message gives 2.
        return index.takeIf { it >= 0 }
    }

    // Sending: texts and attachments go out to each member through ChatMessageGroupService.

    private fun send(message: CoveredMessage) {
        // Shared guard for the attachment-style sends: nothing goes out while blocked or before
        // setChatIds.
        if (blocked || groupId == null) return
        // userId() is the group id as text, so the message is addressed to the group rather than
        // to one member.
        messageSender.sendSecureMessage(userId(), chatId, message, MessageIdGenerator.generate(), true)
    }

    /**
     * The broadcast flag and target device are not used; the text passes through sendText's
     * checks.
     */
    override fun onSendMessage(message: String, broadcast: Boolean, targetDeviceId: String?) = sendText(message)

    /** Sends a file (an image is compressed first): encrypted, uploaded, and its key sent to each member. */
    override fun sendFile(path: String, isImage: Boolean, message: String?) {
        if (blocked || groupId == null) return
        // The caption falls back to empty and the name is the path's last segment; the 0 sits
        // where the personal chat passes its message lifetime value.
        messageSender.sendSecureMediaMessage(userId(), path, isImage, MediaMessageMetadata(message.orEmpty(), File(path).name, 0),
            true, MessageIdGenerator.generate())
    }

    fun sendGif(uri: Uri, isImage: Boolean) {
        val file = File(context.cacheDir, uri.lastPathSegment?.substringAfterLast('/') ?: MessageIdGenerator.generate())
        // When the resolver gives no input stream, the method returns before sending anything.
        context.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return
        // The cached copy is sent by path with no caption and with the image flag the caller gave.
        sendFile(file.path, isImage, null)
    }

    /**
     * Altitude is sent as 0.0; only the point's latitude and longitude are taken.
     */
    override fun onTextAction(geoPoint: ShareContent.GeoPoint, action: String) =
        send(CoveredMessage.GeoPoint(action, geoPoint.latitude, geoPoint.longitude, 0.0))

    override fun onStickerAction(contact: ShareContent.Contact, action: String) =
        send(CoveredMessage.Contact(action, contact.userId, contact.username))

    override fun onImageAction(reply: ShareContent.Reply, action: String) =
        send(CoveredMessage.Reply(action, reply.userId, reply.messageId))

    /** A track goes out as a GPX file of its points, with the footer's text. */
    override fun onVideoAction(track: ShareContent.Track, action: String) {
        // The export result is subscribed to here: on success the GPX file is sent as a non-image
        // file captioned with action; on failure its message, or an empty one, is shown as an
        // error.
        trackFileManager.exportGpx(track.entry).subscribe({ sendFile(it.path, false, action) }, { onFailed(it.message.orEmpty()) })
    }

    /**
     * Passes this chat's id and the chosen broadcast duration's value; ShareMessageSender reports
     * errors straight to the screen.
     */
    override fun onVoiceAction(broadcast: ShareContent.GeolocationBroadcast, action: String) =
        shareMessageSender.shareBroadcast(chatId, broadcast.broadcastingTime.value, action, viewState::showErrorMessage)

    /**
     * The object's position is wrapped in a GeoPoint with empty text, and its altitude is kept.
     */
    override fun onFileAction(cydaZoObject: ShareContent.CydaZoObject, action: String) = send(
        CoveredMessage.CydaZoObject(action, cydaZoObject.symbolId, cydaZoObject.title, cydaZoObject.notes, cydaZoObject.dateCreate,
            cydaZoObject.dateUpdate, CoveredMessage.GeoPoint("", cydaZoObject.latitude, cydaZoObject.longitude, cydaZoObject.altitude),
            cydaZoObject.radius))

    /**
     * Recipient changes are ignored here.
     */
    override fun onRecipientsChanged(newList: List<String>, removeExtra: Boolean, title: String) = Unit

    override fun onUserClicked(userId: String) = viewState.openContactInfoFragment(userId)

    /**
     * Starts a broadcast by sharing one from the user with no footer text.
     */
    fun startBroadcasting(time: BroadcastGeolocationTime) =
        onVoiceAction(ShareContent.GeolocationBroadcast(ownUserId(), time), "")

    /** Replaces the text of one of the user's messages here and at each member. */
    fun editMessage(message: String, messageId: String) {
        // A blank replacement is ignored; failures come back through onOperationResult.
        if (message.isBlank()) return
        chatMessageManager.editMessage(messageId, message, chatId, ::onOperationResult)
    }

    /** Deletes a message here, and for each member too when [forAll]. */
    fun deleteMessage(messageId: String, position: Int, forAll: Boolean) {
        chatMessageManager.deleteMessage(messageId, chatId, forAll) {
            // The list removes the row at position only on success; a failure shows its message.
            if (it is ChatMessageManager.OperationResult.Success) viewState.onMessageDeleted(position)
            onOperationResult(it)
        }
    }

    override fun sendReaction(messageId: String, emoji: String) {
        // own is true when the user already reacted to this message with the same emoji; e.g. an
        // existing reaction "A" from the user makes an "A" tap pass true and a "B" tap pass false.
        // A missing message gives false.
        val own = ChatRepository.getChat(chatId)?.messages?.firstOrNull { it.uid == messageId }?.reactions
            ?.any { it.userId == ownUserId() && it.emoji == emoji } == true
        chatMessageManager.sendReaction(messageId, emoji, own, chatId, ::onOperationResult)
    }

    private fun onOperationResult(result: ChatMessageManager.OperationResult) {
        // Successes stay silent; only a Failure reaches the screen, as its message.
        if (result is ChatMessageManager.OperationResult.Failure) viewState.showErrorMessage(result.message)
    }

    fun copyMessages(messages: List<ChatMessage>) {
        // Messages with no covered content are skipped, and each remaining one adds its comment
        // text (empty if none) on its own line; texts "a" and "b" copy as "a", newline, "b".
        val text = messages.mapNotNull { it.getCoveredMessage() }.joinToString("\n") { it.commentOrEmpty }
        app.extensions.copyToClipboard(context, text)
    }

    fun forwardMessages(messages: List<ChatMessage>) {
        // An empty selection opens nothing; otherwise the messages go to ShareMessageSender first
        // and then the forward screen opens.
        if (messages.isEmpty()) return
        shareMessageSender.setChatMessages(messages)
        viewState.openForwardMessageFragment()
    }

    // The chat as its message list (MessageAdapter) sees it.

    override val unreadCount: Int
        get() = groupId?.let { ChatRepository.getFreshMessageCount(ownUserId(), it) } ?: 0

    /**
     * A new object for each presenter; nothing here changes it.
     */
    override val mediaPicker: ColoredRealmObject = ColoredRealmObject()
    /**
     * The recording, keyboard and panel values are fixed here; only isSendEnabled follows state,
     * being true exactly when not blocked.
     */
    override val isRecording: Boolean = false
    override val isKeyboardShown: Boolean = false
    override val isSendEnabled: Boolean
        get() = !blocked
    override val isPanelVisible: Boolean = false

    /** The list marks the user's own messages by this id. */
    override val currentChatId: String?
        get() = ownUserId()

    override fun isItemEnabled(position: Int): Boolean = true

    /**
     * Links are not opened from here.
     */
    override fun openUrl(url: String, type: String?) = Unit

    /**
     * Picked files are copied to the cache and sent as non-image files, one message for each URI.
     */
    override fun attachFile(fileUri: Uri, isVolumeChecked: Boolean) = sendGif(fileUri, false)

    override fun attachFiles(uris: List<Uri>, isVolumeChecked: Boolean) = uris.forEach { sendGif(it, false) }

    override fun saveFile(uri: Uri, file: File) {
        // Copies the file into the document the user chose; with no output stream nothing is
        // written.
        context.contentResolver.openOutputStream(uri)?.use { output -> file.inputStream().use { it.copyTo(output) } }
    }

    override fun scrollToEnd() = Unit

    /**
     * Reports the unread count as the list's current position.
     */
    override fun getCurrentPosition(): Int = unreadCount

    /**
     * The argument is looked up as a user id.
     */
    override fun resolveName(uri: String): String? = getUserName(uri)

    override fun showDialog(title: String, message: String) = Unit

    override fun showTitle(title: String) = viewState.showInfoMessage(title)

    /**
     * Titles and toasts both show as info messages; a toast's title is dropped.
     */
    override fun showToast(text: String, title: String) = viewState.showInfoMessage(text)

    override fun onErrorMessage(message: String) = viewState.showErrorMessage(message)

    /**
     * Warnings show as info messages, not through showWarningMessage.
     */
    override fun onWarningMessage(message: String) = viewState.showInfoMessage(message)

    fun saveDraft(draft: String) {
        // Drafts are stored by chat id, so each chat keeps its own.
        ChatRepository.setLastUnsentMessage(chatId, draft)
    }

    override fun clearInput() {
        // Clearing the input here means storing an empty draft for this chat.
        ChatRepository.setLastUnsentMessage(chatId, "")
    }

    fun clearChat() {
        ChatRepository.clearChatMessages(chatId)
    }

    override fun onFailed(message: String) {
        // Send failures reported by the group services show as error messages.
        viewState.showErrorMessage(message)
    }

    override fun refreshPinnedMessage() {
        val pinned = groupId?.let { ChatRepository.getGroupPinnedMessage(it) }
        // Shows the group's current pinned message, or hides the bar when there is none or no
        // group is set.
        if (pinned != null) viewState.pinMessage(pinned) else viewState.hidePinnedMessage()
    }

    override fun invalidate() {
        viewState.invalidate()
    }

    override fun refresh() {
        // The avatar reloads only once a group is set; the list redraws either way.
        groupId?.let { viewState.reloadGroupAvatar(it) }
        viewState.invalidate()
    }

    override fun updateMemberState(groupId: Long, userId: String, state: Boolean) {
        // Typing reports for other groups are ignored; the member is shown by display name.
        if (groupId == this.groupId) viewState.setUserIsTypingGroup(getUserName(userId), state)
    }

    fun release() {
        // Marks the chat closed first, so markAsRead stops sending, then detaches from both
        // services; setChatIds registers the presenter again.
        opened = false
        messageSender.setConversationView(null)
        groupService.setGroupChatView(null)
    }
}
