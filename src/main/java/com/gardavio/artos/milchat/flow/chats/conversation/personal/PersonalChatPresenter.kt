/*
 * Presents one personal chat to PersonalChatView2 through Moxy's viewState. setOpponent must run
 * first: it fills the opponent and chat ids and registers the presenter with ChatMessageService
 * and TypingRepository, which call back into it until onChatClosed clears them. Each outgoing
 * text, file and shared item carries the current messageLifetime. The blocked flag stops texts,
 * files, typing and broadcasts. Lookups go to ChatRepository by chatId or opponent, while edits,
 * deletes and reactions go through ChatMessageManager, whose failures become error messages.
 */
package com.gardavio.artos.milchat.flow.chats.conversation.personal

import android.content.Context
import android.net.Uri
import app.analytics2.MessageIdGenerator
import app.model.color.ColoredRealmObject
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import com.gardavio.artos.milchat.flow.chats.conversation.ConversationPresenter
import com.gardavio.artos.milchat.model.chat.message.BroadcastGeolocationTime
import com.gardavio.artos.dradanix.model.dto.message.MediaMessageMetadata
import com.gardavio.artos.milchat.model.chat.message.commentOrEmpty
import com.gardavio.artos.milchat.service.configuration.AppConfiguration
import com.gardavio.artos.milchat.widget.conversation.ShareContent
import io.realm.Realm
import io.realm.RealmModel
import java.io.File
import app.chat.messages.ChatRepository
import app.chat.message.ChatMessageManager
import app.chat.resend.ChatMessageService
import app.cache2.AttachmentFiles
import chat.attachment.AttachmentThumbnailSource
import chat.attachment.ChatAttachmentService
import com.gardavio.artos.milchat.model.chat.ChatDestination
import com.gardavio.artos.milchat.model.chat.attachment.AttachmentInfo
import io.reactivex.disposables.Disposable
import app.di.factory2.TypingRepository
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.model.chat.message.MessageLifeTime
import contacts.UserNameResolver
import moxy.InjectViewState
import moxy.MvpPresenter
import player.pool.SharedExoPlayerPool
import javax.inject.Inject
import app.chat.share.ShareMessageSender
import app.chat.share.shareBroadcast

/**
 * Drives one personal chat: the opponent and chat ids come from the screen's setupChat, texts go
 * out through ChatMessageService, and while the chat is open the presenter is the PersonalChatView
 * that the message services report to (send failures, typing, the visible chat).
 */
@InjectViewState
class PersonalChatPresenter : MvpPresenter<PersonalChatView2>(), PersonalChatView, ConversationPresenter, AttachmentThumbnailSource {
    /**
     * Used for the cache directory, the content resolver and the clipboard.
     */
    @Inject lateinit var context: Context
    @Inject lateinit var trackFileManager: com.gardavio.artos.milchat.service.track.TrackFileManager
    /**
     * Gives the user's id on each call; the presenter keeps no copy.
     */
    @Inject lateinit var currentUserHolder: CurrentUserHolder
    /**
     * Sends texts and files to the opponent; setOpponent sets this presenter as its chat view and
     * onChatClosed clears it.
     */
    @Inject lateinit var chatMessageService: ChatMessageService
    /**
     * Sends the user's typing state and reports other users' typing back through updateTypingState
     * and updateTypingFlag.
     */
    @Inject lateinit var typingRepository: TypingRepository
    @Inject lateinit var userNameResolver: UserNameResolver
    @Inject lateinit var sharedExoPlayerPool: SharedExoPlayerPool
    @Inject override lateinit var configuration: AppConfiguration
    @Inject lateinit var chatMessageManager: ChatMessageManager
    @Inject lateinit var shareMessageSender: ShareMessageSender
    /**
     * Downloads received attachments for getAttachmentPreview.
     */
    @Inject lateinit var chatAttachmentService: ChatAttachmentService

    /**
     * -1 until setOpponent gives the chat's id.
     */
    private var chatId = -1
    /**
     * Empty until setOpponent; typing events are matched against it.
     */
    private var opponentId = ""
    /**
     * Changed by setBlocked and blockUser; when true, texts, files, typing and broadcasts are not
     * sent and isSendEnabled is false.
     */
    private var blocked = false
    /**
     * Reported to the services through isChatVisible; set by setChatVisible and cleared by
     * onChatClosed.
     */
    private var chatVisible = false
    /**
     * Starts at NEVER; each outgoing text and shared item carries it, and file metadata carries
     * its value.
     */
    private var messageLifetime = MessageLifeTime.NEVER

    init {
        // Fills the @Inject fields at construction, so the services are ready before setOpponent
        // uses them.
        ChatApp.appComponent.injectPersonalChat(this)
    }

    fun setOpponent(opponentId: String, chatId: Int) {
        this.opponentId = opponentId
        this.chatId = chatId
        // Registers with both services after the ids are set, so their callbacks see this chat's
        // ids.
        chatMessageService.setChatView(this)
        typingRepository.setConversationView(this)
    }

    /**
     * Shows the open chat's state: the lifetime of new messages and whether the opponent is online.
     */
    fun loadChat() {
        // With no stored chat, nothing is shown.
        val chat = ChatRepository.getChat(chatId) ?: return
        // The footer shows the presenter's lifetime, not one read from the stored chat.
        viewState.updateChatFooterView(messageLifetime)
        viewState.setConnect(chat.opponent.isOnline)
    }

    fun getChatId(): Int = chatId

    override fun getOpponentId(): String = opponentId

    fun getCurrentUserId(): String = currentUserHolder.currentUserId

    fun getUserName(userId: String): String = userNameResolver.getDisplayNameOrDefault(userId)

    /**
     * False when the chat or its opponent is missing.
     */
    fun isOpponentOnline(): Boolean = ChatRepository.getChat(chatId)?.opponent?.isOnline == true


    fun getAudioPlayer(): SharedExoPlayerPool = sharedExoPlayerPool

    fun getMessageLifetime(): MessageLifeTime = messageLifetime

    fun setMessageLifetime(lifetime: MessageLifeTime) {
        messageLifetime = lifetime
        // The footer updates at once; only messages sent after this carry the new lifetime.
        viewState.updateChatFooterView(lifetime)
    }

    fun setBlocked(blocked: Boolean) {
        // Changes only the in-memory flag; blockUser also stores the block for this dialog.
        this.blocked = blocked
    }

    fun blockUser() {
        // Stores the block for this user and opponent before setting the flag.
        ChatRepository.setDialogBlocked(getCurrentUserId(), opponentId, true)
        blocked = true
    }

    fun setChatVisible(visible: Boolean) {
        chatVisible = visible
    }

    override fun isChatVisible(): Boolean = chatVisible

    fun sendTyping(isTyping: Boolean) {
        // Typing is not sent while blocked.
        if (!blocked) typingRepository.sendTypingToUser(opponentId, isTyping)
    }

    /**
     * Sends a text to the opponent; the service stores it in the chat before it goes out.
     */
    override fun onSendMessage(message: String, broadcast: Boolean, targetDeviceId: String?) {
        // Whitespace-only texts are dropped, as is everything while blocked; each text that goes
        // out gets a fresh id.
        if (blocked || message.isBlank()) return
        chatMessageService.sendSecureMessage(opponentId, chatId, CoveredMessage.Text(message, messageLifetime),
                MessageIdGenerator.generate(), true)
    }

    fun saveDraft(draft: String) {
        // Drafts are stored by chat id.
        ChatRepository.setLastUnsentMessage(chatId, draft)
    }

    override fun clearInput() {
        // Clearing the input here means storing an empty draft for this chat.
        ChatRepository.setLastUnsentMessage(chatId, "")
    }

    fun clearChatHistory() {
        ChatRepository.clearChatMessages(chatId)
    }

    fun deleteChat() {
        ChatRepository.deleteChat(chatId)
    }

    override fun onFailed(message: String) {
        // Send failures reported by the services show as error messages.
        viewState.showErrorMessage(message)
    }

    override fun updateTypingState(userId: String, typing: Boolean) {
        // Typing reports for anyone other than this chat's opponent are ignored.
        if (userId == opponentId) viewState.setUserIsTyping(userId, typing)
    }

    override fun updateTypingFlag(userId: String, typing: Boolean) {
        // Handled the same way as updateTypingState.
        updateTypingState(userId, typing)
    }

    fun onChatClosed() {
        // Marks the chat hidden first, then detaches from both services; setOpponent registers the
        // presenter again.
        chatVisible = false
        chatMessageService.setChatView(null)
        typingRepository.setConversationView(null)
    }

    // What the screen asks of its chat.

    /** Chats of this app are dialogs and groups: none is a stub, secret or system chat. */
    fun isStubChat(): Boolean = false

    fun isSecretChat(): Boolean = false

    fun isSecretChatActive(): Boolean = false

    fun isSystemChat(): Boolean = false

    fun isMapAvailable(): Boolean = true

    fun isForwardMode(): Boolean = false

    fun isScrollToNewEnabled(): Boolean = true

    /**
     * The opponent counts as a contact when a non-empty call name is stored for them; a missing
     * chat or opponent gives false.
     */
    fun isContact(): Boolean = ChatRepository.getChat(chatId)?.opponent?.let { it.callName.isNotEmpty() } == true

    fun setMuted(muted: Boolean) {
        // Muting is stored as the opposite membership flag: muted true stores false.
        app.notification.NotificationRepository.setContactMembership(getCurrentUserId(), opponentId, !muted)
    }

    /**
     * Null when the repository has no list for the user.
     */
    fun getContacts(): List<Contact>? = UserRepository.getContactsOrdered(getCurrentUserId())?.toList()

    /**
     * Opens the default Realm, copies the user's tracks out as unmanaged objects and closes the
     * instance, so the list outlives it.
     */
    fun getTracks(): List<TrackEntry> = Realm.getDefaultInstance().use { realm ->
        realm.copyFromRealm(realm.where(TrackEntry::class.java).equalTo("ownerId", getCurrentUserId()).findAll())
    }

    // Sending: texts and attachments go out through ChatMessageService, which stores them first.

    private fun send(message: CoveredMessage) {
        // Shared guard for the shared-item sends: nothing goes out while blocked.
        if (blocked) return
        chatMessageService.sendSecureMessage(opponentId, chatId, message, MessageIdGenerator.generate(), true)
    }

    /** Sends a file (an image is compressed first): encrypted, uploaded, and its key sent to the opponent. */
    override fun sendFile(path: String, isImage: Boolean, message: String?) {
        if (blocked) return
        // The caption falls back to empty, the name is the path's last segment, and the current
        // lifetime's value goes into the metadata.
        chatMessageService.sendSecureMediaMessage(opponentId, path, isImage,
            MediaMessageMetadata(message.orEmpty(), File(path).name, messageLifetime.value), true, MessageIdGenerator.generate())
    }

    fun sendFileUri(uri: Uri, isImage: Boolean) {
        val file = File(context.cacheDir, uri.lastPathSegment?.substringAfterLast('/') ?: MessageIdGenerator.generate())
        // When the resolver gives no input stream, the method returns before sending anything.
        context.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return
        // A picked file that is an image is sent as an image.
        sendFile(file.path, isImage || AttachmentFiles.isValidImage(file.path), null)
    }

    /** A received file that was not downloaded yet: downloaded and decrypted when its row's button is tapped. */
    override fun getAttachmentPreview(attachment: AttachmentInfo, position: Int): Disposable? =
        chatAttachmentService.downloadAttachment(attachment, ChatDestination.User(chatId, opponentId), this)

    /**
     * Coordinates go out as an ordinary text with the current lifetime.
     */
    fun sendCoordinates(message: String) = send(CoveredMessage.Text(message, messageLifetime))

    /**
     * Altitude is sent as 0.0; only the point's latitude and longitude are taken.
     */
    override fun onTextAction(geoPoint: ShareContent.GeoPoint, action: String) =
        send(CoveredMessage.GeoPoint(action, geoPoint.latitude, geoPoint.longitude, 0.0, messageLifetime))

    override fun onStickerAction(contact: ShareContent.Contact, action: String) =
        send(CoveredMessage.Contact(action, contact.userId, contact.username, messageLifetime))

    override fun onImageAction(reply: ShareContent.Reply, action: String) =
        send(CoveredMessage.Reply(action, reply.userId, reply.messageId, messageLifetime))

    /** A track goes out as a GPX file of its points, with the footer's text. */
    override fun onVideoAction(track: ShareContent.Track, action: String) {
        // The export result is subscribed to here: on success the GPX file is sent as a non-image
        // file captioned with action; on failure its message, or an empty one, is shown.
        trackFileManager.exportGpx(track.entry).subscribe({ sendFile(it.path, false, action) }, { onFailed(it.message.orEmpty()) })
    }

    override fun onVoiceAction(broadcast: ShareContent.GeolocationBroadcast, action: String) {
        // Nothing is shared while blocked; ShareMessageSender reports errors straight to the
        // screen.
        if (!blocked) shareMessageSender.shareBroadcast(chatId, broadcast.broadcastingTime.value, action, viewState::showErrorMessage)
    }

    /**
     * The object's position is wrapped in a GeoPoint with empty text, and its altitude and the
     * current lifetime are kept.
     */
    override fun onFileAction(cydaZoObject: ShareContent.CydaZoObject, action: String) = send(
        CoveredMessage.CydaZoObject(action, cydaZoObject.symbolId, cydaZoObject.title, cydaZoObject.notes, cydaZoObject.dateCreate,
            cydaZoObject.dateUpdate, CoveredMessage.GeoPoint("", cydaZoObject.latitude, cydaZoObject.longitude, cydaZoObject.altitude),
            cydaZoObject.radius, messageLifetime))

    /**
     * Recipient changes are ignored here.
     */
    override fun onRecipientsChanged(newList: List<String>, removeExtra: Boolean, title: String) = Unit

    override fun onUserClicked(userId: String) = viewState.openContactInfoFragment(userId)

    /** Replaces the text of one of the user's messages here and at the opponent. */
    fun editMessage(message: String, messageId: String) {
        // A blank replacement is ignored; failures come back through onOperationResult.
        if (message.isBlank()) return
        chatMessageManager.editMessage(messageId, message, chatId, ::onOperationResult)
    }

    /** Deletes a message here, and for the opponent too when [forAll]. */
    fun deleteMessage(messageId: String, position: Int, forAll: Boolean) {
        chatMessageManager.deleteMessage(messageId, chatId, forAll) {
            // The list removes the row at position only on success; a failure shows its message.
            if (it is ChatMessageManager.OperationResult.Success) viewState.onMessageDeleted(position)
            onOperationResult(it)
        }
    }

    override fun sendReaction(messageId: String, emoji: String) {
        // own is true when the user already reacted to this message with the same emoji; e.g. an
        // existing "A" from the user makes an "A" tap pass true. A missing message gives false.
        val own = ChatRepository.getChat(chatId)?.messages?.firstOrNull { it.uid == messageId }?.reactions
            ?.any { it.userId == getCurrentUserId() && it.emoji == emoji } == true
        chatMessageManager.sendReaction(messageId, emoji, own, chatId, ::onOperationResult)
    }

    private fun onOperationResult(result: ChatMessageManager.OperationResult) {
        // Successes stay silent; only a Failure reaches the screen, as its message.
        if (result is ChatMessageManager.OperationResult.Failure) viewState.showErrorMessage(result.message)
    }

    fun copyMessages(messages: List<ChatMessage>) {
        // Messages with no covered content are skipped, and each remaining one adds its comment
        // text on its own line; texts "a" and "b" copy as "a", newline, "b".
        val text = messages.mapNotNull { it.getCoveredMessage() }.joinToString("\n") { it.commentOrEmpty }
        app.extensions.copyToClipboard(context, text)
    }

    fun forwardMessages(messages: List<RealmModel>) {
        // The emptiness check is on the list as given; items that are not ChatMessage are then
        // left out of what ShareMessageSender receives.
        if (messages.isEmpty()) return
        shareMessageSender.setChatMessages(messages.filterIsInstance<ChatMessage>())
        viewState.openForwardMessageFragment()
    }

    /**
     * Starts a broadcast by sharing one from the user with no footer text.
     */
    fun startBroadcast(time: BroadcastGeolocationTime) =
        onVoiceAction(ShareContent.GeolocationBroadcast(getCurrentUserId(), time), "")

    fun openContact(contact: CoveredMessage.Contact) {
        // The contact is known when the user's ordered contact list has an entry with that id; a
        // missing list counts as unknown.
        if (UserRepository.getContactsOrdered(getCurrentUserId())?.any { it.dradaNixId == contact.userId } == true) {
            viewState.openContactInfoFragment(contact.userId)
        } else {
            viewState.openUndefinedContactInfoFragment(contact)
        }
    }

    /**
     * Searches the chat named by the chatId argument, not necessarily this presenter's chat.
     */
    fun findBroadcastMessagePosition(senderId: String, chatId: Int, stopTime: Long): Int? {
        val messages = ChatRepository.getChat(chatId)?.messages ?: return null
        val index = messages.indexOfFirst {
            val covered = it.getCoveredMessage()
            // Matches the first geolocation broadcast from senderId whose end time equals stopTime
            // exactly.
            covered is CoveredMessage.GeolocationBroadcast && covered.userId == senderId && covered.broadcastEndTime == stopTime
        }
        // indexOfFirst gives -1 when nothing matches, which becomes null; a match at the first
        // message gives 0.
        return index.takeIf { it >= 0 }
    }

    // The chat as its message list (MessageAdapter) sees it.

    override val unreadCount: Int
        get() = ChatRepository.getFreshMessageCountForDialog(getCurrentUserId(), opponentId)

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
        get() = getCurrentUserId()

    override fun isItemEnabled(position: Int): Boolean = true

    /**
     * Links are not opened from here.
     */
    override fun openUrl(url: String, type: String?) = Unit

    /**
     * Picked files are copied to the cache and sent one message for each URI; sendFileUri may
     * still mark one as an image.
     */
    override fun attachFile(fileUri: Uri, isVolumeChecked: Boolean) = sendFileUri(fileUri, false)

    override fun attachFiles(uris: List<Uri>, isVolumeChecked: Boolean) = uris.forEach { sendFileUri(it, false) }

    override fun saveFile(uri: Uri, file: File) {
        // Copies the file into the document the user chose; with no output stream nothing is
        // written.
        context.contentResolver.openOutputStream(uri)?.use { output -> file.inputStream().use { it.copyTo(output) } }
    }

    override fun scrollToEnd() = Unit

    /**
     * Reports the dialog's unread count as the list's current position.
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
     * Warnings show as info messages.
     */
    override fun onWarningMessage(message: String) = viewState.showInfoMessage(message)
}
