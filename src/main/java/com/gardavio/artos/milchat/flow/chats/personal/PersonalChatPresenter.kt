/*
 * Runs the one-to-one chat screen. openChat stores the chat id and opponent id, and almost every
 * later call reads them: sending, deleting, forwarding, settings and geolocation broadcasts.
 * openChat also registers this object with the chat service and the message service, so typing,
 * online, scroll and error events come back here and are passed to the view. closeChat resets both
 * ids and detaches those listeners. Geolocation broadcasts live in two fields, one for a broadcast
 * being sent and one for a broadcast being received. GeolocationService callbacks clear these
 * fields and relay the event to an optional BroadcastListener. Outgoing messages carry the chat's
 * message lifetime, so loadMessageLifeTime has to run after openChat.
 */
package com.gardavio.artos.milchat.flow.chats.personal

import android.content.Context
import android.net.Uri
import android.os.Environment
import com.google.gson.Gson
import com.gardavio.artos.dradanix.model.dto.message.ContactAttachmentDto
import com.gardavio.artos.dradanix.model.dto.message.MediaMessageMetadata
import com.gardavio.artos.dradanix.model.dto.message.MessageType
import com.gardavio.artos.dradanix.model.dto.message.StartGeolocationBroadcastDTO
import com.gardavio.artos.dradanix.model.dto.message.TypedMessage
import com.gardavio.artos.dradanix.model.media.AttachmentType
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.model.chat.Destination
import com.gardavio.artos.milchat.model.chat.attachment.AttachmentInfo
import com.gardavio.artos.milchat.model.chat.attachment.MessageWithAttachment
import com.gardavio.artos.milchat.data.db.entity.chat.message.BroadcastGeolocation
import com.gardavio.artos.milchat.model.chat.message.BroadcastGeolocationMessage
import com.gardavio.artos.milchat.model.chat.message.BroadcastGeolocationTime
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.model.chat.message.MessageLifeTime
import com.gardavio.artos.milchat.model.chat.message.MessageObjectDto
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import com.gardavio.artos.milchat.model.map.GeolocationPoint
import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.model.map.`object`.MapTarget
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import com.gardavio.artos.milchat.model.map.`object`.TrackEntry
import com.gardavio.artos.milchat.repository.ChatHistoryRepository
import com.gardavio.artos.milchat.repository.ChatRepository
import com.gardavio.artos.milchat.repository.ChatSettingsRepository
import com.gardavio.artos.milchat.repository.ContactsRepository
import com.gardavio.artos.milchat.repository.CydaZoRepository
import com.gardavio.artos.milchat.repository.UserRepository
import com.gardavio.artos.milchat.service.chat.ChatClipboardService
import com.gardavio.artos.milchat.service.chat.ChatForwardService
import com.gardavio.artos.milchat.service.chat.ChatGeolocationService
import com.gardavio.artos.milchat.service.chat.ChatService
import com.gardavio.artos.milchat.service.configuration.AppConfiguration as AppLockService
import com.gardavio.artos.milchat.service.configuration.LinkCacheProvider
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade as UserConfigurationManager
import com.gardavio.artos.milchat.service.contacts.ContactService
import com.gardavio.artos.milchat.service.geolocation.GeolocationService
import com.gardavio.artos.milchat.service.geolocation.TrackExporter
import com.gardavio.artos.milchat.service.group.GroupService
import com.gardavio.artos.milchat.service.map.layers.LayerService
import com.gardavio.artos.milchat.service.map.objects.ObjectService
import com.gardavio.artos.milchat.service.messages.attachments.ChatAttachmentService
import com.gardavio.artos.milchat.service.messages.personal.ChatMessageEncryptService
import com.gardavio.artos.milchat.service.messages.personal.PersonalChatMessageService
import com.gardavio.artos.milchat.service.notification.NotificationService
import d9.ChatCallbacks
import dd.AttachmentLoadTask
import eb.AttachmentResolver
import eb.MessageAttachmentService
import eb.MessageRepository
import eb.MessageStatusService
import f8.ChatStateListener
import f8.PersonalChatView
import fc.MessageObjectConverter
import io.realm.OrderedRealmCollection
import java.io.File
import java.io.IOException
import java.io.Writer
import java.util.Date
import java.util.HashSet
import javax.inject.Inject
import jg.Callback
import moxy.InjectViewState
import moxy.MvpPresenter
import o8.BroadcastListener
import o8.BroadcastObserver
import o8.BroadcastStateObserver
import o8.MessageBroadcastObserver
import o8.MessageErrorObserver
import o8.ScrollObserver
import o8.UserStatusObserver
import org.xmlpull.v1.XmlPullParserException
import app.extensions.ToastUtils
import zb.ChatFileStorage
import zb.FileTypeChecker

/**
 * Implements several callback interfaces so that chat, message, attachment and geolocation
 * services can report back to this one object. Every result goes to the view through viewState.
 */
@InjectViewState
class PersonalChatPresenter : MvpPresenter<PersonalChatView>(), ChatCallbacks, ChatStateListener, MessageBroadcastObserver,
    ScrollObserver, UserStatusObserver, MessageErrorObserver {
    @Inject internal lateinit var chatService: ChatService
    @Inject internal lateinit var notificationService: NotificationService
    @Inject internal lateinit var groupService: GroupService
    @Inject internal lateinit var context: Context
    @Inject internal lateinit var chatMessageService: PersonalChatMessageService
    @Inject internal lateinit var chatMessageEncryptService: ChatMessageEncryptService
    @Inject internal lateinit var messageRepository: MessageRepository
    @Inject internal lateinit var messageAttachmentService: MessageAttachmentService
    @Inject internal lateinit var objectService: ObjectService
    @Inject internal lateinit var chatForwardService: ChatForwardService
    @Inject internal lateinit var chatClipboardService: ChatClipboardService
    @Inject internal lateinit var layerService: LayerService
    @Inject internal lateinit var messageStatusService: MessageStatusService
    @Inject internal lateinit var userRepository: UserRepository
    @Inject internal lateinit var contactServise: ContactService
    @Inject internal lateinit var chatGeolocationService: ChatGeolocationService
    @Inject internal lateinit var userConfigurationManager: UserConfigurationManager
    @Inject internal lateinit var geolocationService: GeolocationService
    @Inject internal lateinit var chatAttachmentService: ChatAttachmentService
    @Inject internal lateinit var appLockService: AppLockService
    /**
     * Overrides a property declared by one of the implemented interfaces, so the injected instance
     * is also what those interface callers receive.
     */
    @Inject override lateinit var linkCacheProvider: LinkCacheProvider

    /**
     * Set only through setResumed and returned by isVisible.
     */
    private var isResumed: Boolean = false
    private var inForeground: Boolean = false
    /**
     * A value of -1 means no chat is open. closeChat restores it. Any per-chat lookup made while
     * it is -1 uses that id.
     */
    private var currentChatId= -1
    private var currentOpponentId = ""
    /**
     * Holds the uids already reported as read in the open chat. openChat and closeChat both clear
     * it, so each opening of a chat reports a uid at most once.
     */
    private var readMessageUids = HashSet<String>()
    /**
     * Stays NEVER until loadMessageLifeTime or setMessageLifeTime runs. Its value is copied into
     * every text, contact, object, geolocation, typed and attachment message built here.
     */
    private var messageLifeTime = MessageLifeTime.NEVER
    /**
     * The broadcast this user is sending in the chat. While it is non-null, startBroadcastMessage
     * refuses to start another one. onBroadcastStopped, onBroadcastCancelled and setListener clear
     * it.
     */
    private var currentBroadcast: BroadcastGeolocation? = null
    /**
     * The broadcast received from the opponent. handleReceivedBroadcast compares against it to
     * avoid subscribing twice.
     */
    private var receivedBroadcast: BroadcastGeolocation? = null
    private var listener: BroadcastListener? = null
    /**
     * Chosen with setBroadcastTime. startBroadcast adds broadcastTime.value to the current time in
     * milliseconds to get the end time.
     */
    private var broadcastTime = BroadcastGeolocationTime.MIN_5

    init {
        // Injection runs in init, so every lateinit dependency is set before any method can be
        // called.
        ChatApp.getAppComponent().inject(this)
    }

    fun loadMessageLifeTime() {
        // The lifetime is stored per chat id, so this reads the setting of whichever chat openChat
        // last set.
        messageLifeTime = userConfigurationManager.getMessageLifeTime(currentChatId)
        viewState.showMessageLifeTime(messageLifeTime)
    }

    fun getMessageLifeTime(): MessageLifeTime {
        return messageLifeTime
    }

    fun setInForeground(x: Boolean) {
        inForeground = x
        viewState.setForeground(x)
    }

    fun getMessageAttachment(chatMessage: ChatMessage): MessageWithAttachment {
        return AttachmentResolver.getMessageWithAttachment(chatMessage)
    }

    fun loadGeolocation() {
        // The point is fetched only when the service reports one for this chat. A null result
        // shows nothing.
        if (chatGeolocationService.hasGeolocation(currentChatId)) {
            val geolocationPoint = chatGeolocationService.getGeolocation(currentChatId)
            geolocationPoint?.let { viewState.showPoint(geolocationPoint) }
        }
    }

    fun setBroadcastTime(value: BroadcastGeolocationTime) {
        this.broadcastTime = value
        // Stores the duration, then asks the view to send a broadcast message for the current user
        // with that duration.
        viewState.sendBroadcastMessage(BroadcastGeolocationMessage(userRepository.currentUser().id, broadcastTime))
    }

    private fun startBroadcast() {
        // An existing broadcast is reused as it is. A new one gets an end time of now plus
        // broadcastTime.value, so a value of 60000 at time 1000 gives 61000.
        if (currentBroadcast == null) {
            currentBroadcast = BroadcastGeolocation(getUserId(), currentOpponentId, currentChatId, broadcastTime = Date().time + broadcastTime.value)
        }
        // Both paths subscribe this presenter to the broadcast through requestBroadcast.
        currentBroadcast?.let { requestBroadcast(it) }
    }

    /**
     * Works only when nothing is being broadcast. It sends a GEOLOCATION_BROADCAST typed message
     * whose JSON body holds the sender id, the end time and the caption. It then starts the local
     * broadcast. The DTO's end time uses the message's broadcastingTime, while startBroadcast uses
     * the broadcastTime field.
     */
    fun startBroadcastMessage(broadcastGeolocationMessage: BroadcastGeolocationMessage, message: String?) {
        if (currentBroadcast == null) {
            val startGeolocationBroadcastDTO = StartGeolocationBroadcastDTO(broadcastGeolocationMessage.senderId, Date().time + broadcastGeolocationMessage.broadcastingTime.value, message)
            val typedMessage = TypedMessage(MessageType.GEOLOCATION_BROADCAST, Gson().toJson(startGeolocationBroadcastDTO), messageLifeTime.value)
            chatMessageService.sendTyped(currentOpponentId, currentChatId, typedMessage)
            startBroadcast()
        } else {
            // A second start while one is active only shows an error and sends nothing.
            viewState.showError(context.getString(R.string.have_broadcasting))
        }
    }

    override fun setTracking(x: Boolean) {

    }

    fun stopBroadcast(broadcast: BroadcastGeolocation) {
        // This presenter is passed as the observer, so the outcome arrives through the onBroadcast
        // callbacks below.
        geolocationService.stop(broadcast, this)
    }

    fun removeBroadcast(receive: BroadcastGeolocation) {
        geolocationService.unsubscribe(receive, this)
    }

    override fun getSentBroadcast(): BroadcastGeolocation? {
        return currentBroadcast
    }

    fun getReceivedBroadcast(): BroadcastGeolocation? {
        return receivedBroadcast
    }

    /**
     * Subscribes only when the broadcast differs from the stored one by equals. Passing the same
     * broadcast again shows a message and leaves the subscription as it is.
     */
    fun handleReceivedBroadcast(receive: BroadcastGeolocation) {
        if (receivedBroadcast != receive) {
            receivedBroadcast = receive
            geolocationService.subscribeReceived(receive, this)
        } else {
            viewState.showMessage("Received");
        }
    }

    fun requestBroadcast(broadcast: BroadcastGeolocation) {
        geolocationService.subscribe(broadcast, this)
    }

    override fun getChatName(userId: String): String {
        return chatService.getChatName(userId)
    }

    fun closeChat() {
        // Resetting the ids before the listeners are removed means any late callback no longer
        // matches a real opponent in onUserTyping or onUserOnlineChanged.
        currentChatId = -1
        currentOpponentId = ""
        chatService.setChatListener(null)
        chatMessageService.setObserver(null)
        // Clearing the read set means reopening the chat reports its messages as read again.
        readMessageUids.clear()
    }

    override fun getOpponentId(): String {
        return currentOpponentId
    }

    override fun getChatId(): Int {
        return currentChatId
    }

    fun openChat(userId: String, chatId: Int) {
        // The ids are assigned before the listeners are registered, so the first callbacks already
        // compare against the new opponent.
        contactServise.markOpened(userId)
        readMessageUids.clear()
        currentChatId = chatId
        currentOpponentId = userId

        notificationService.clearChatNotifications(userId, 1)
        chatService.setChatListener(this)
        chatMessageService.setObserver(this)
    }

    fun getContacts(): OrderedRealmCollection<Contact> {
        return ContactsRepository.getContacts(userRepository.currentUser().id)
    }

    fun getUnreadCount(): Int {
        // Counts unread messages between the current user and the open chat's opponent.
        return ChatRepository.getUnreadCount(getUserId(), getOpponentId())
    }

    fun archiveChat() {
        chatService.archive(currentChatId)
        // The confirmation text puts the opponent's chat name into the archive_complete string.
        viewState.showMessage(context.getString(R.string.archive_complete, getChatName(currentOpponentId)))
    }

    fun clearChatHistory() {
        chatService.clearHistory(currentChatId);
    }

    fun getLayers(): List<Layer> {
        return layerService.getLayers()
    }

    fun markChatRead() {
        chatService.markRead(true, currentChatId)
    }

    fun clearListener() {
        listener = null
    }

    fun deleteMessage(msg: ChatMessage) {
        // Only image messages have their attachment file deleted from disk here. Other types keep
        // their files. The file is removed before the message record.
        if (msg.type == MessageType.IMAGE.ordinal) {
            val fileInfo = AttachmentResolver.getMessageWithAttachment(msg)
            File(fileInfo.attachment).delete()
        }
        chatService.deleteMessage(currentChatId, msg)
        // The uid is marked deleted in the repository after the chat service removes the message.
        messageRepository.markDeleted(msg.uid, false)
    }

    /**
     * Converts the report and actuality dates to Long and returns the result of adding the target
     * to the layer by layerId.
     */
    fun saveObjectToLayer(dto: MessageObjectDto, layer: Layer): Boolean {
        val wgsLocation = dto.wgsLocation
        return CydaZoRepository.addTarget(dto.title,
                dto.symbolId,
                wgsLocation.latitude,
                wgsLocation.longitude,
                dto.dateActuate.toLong(),
                dto.dateReport.toLong(),
                layer.layerId
        )
    }

    fun forwardMessages(msg: List<ChatMessage>) {
        chatForwardService.prepare(msg)
    }

    fun isForwardPending(): Boolean {
        // Forwarding into the user's own chat is not allowed
        if (isOwnChatId()) {
            // Cancelling here also drops the pending forward, so a later sendForwardedMessages in
            // this chat sends nothing.
            chatForwardService.cancel()
            return false
        }
        return chatForwardService.isPending();
    }

    fun isChatOpen(): Boolean {
        return chatService.isOpen(currentChatId)
    }

    fun sendForwardedMessages() {
        // Sends nothing when no forward is pending, so calling this after every chat opening does
        // no harm.
        if (chatForwardService.isPending()) {
            chatForwardService.send(currentChatId, currentOpponentId)
        }
    }

    fun computeChatId(): Int {
        // The self chat id depends on both the user id and the current message profile.
        // isOwnChatId compares the open chat against it.
        return ChatRepository.getSelfChatId(userRepository.currentUser().id, userConfigurationManager.getMessageProfile())
    }

    fun clearGeolocation() {
        chatGeolocationService.clear(currentChatId)
    }

    fun isContactOfOpponent(): Boolean {
        return contactServise.isContact(currentOpponentId)
    }

    fun hasAttachmentInProgress(): Boolean {
        return messageAttachmentService.hasAttachment()
    }

    fun hasEncryptedHistory(): Boolean {
        return ChatHistoryRepository.hasEncryptedHistory(userRepository.currentUser().id, currentOpponentId)
    }

    fun setChatNotifications(notifications: Boolean) {
        chatService.setNotifications(currentOpponentId, notifications)
    }

    fun getMapTargets(layerId: Int): List<MapTarget> {
        return objectService.getTargets(layerId)
    }

    fun getCydazoTarget(targetId: Int): CydazoTarget {
        return CydaZoRepository.getTarget(targetId)
    }

    fun sendContactMessage(contact: Contact, message: String?) {
        // A null caption is sent as an empty string. The same rule applies in sendGeolocation,
        // sendCydaZoObject and sendAttachment.
        val contactMessage = CoveredMessage.Contact(message ?: "", contact.dradaNixId, contact.callName, messageLifeTime)
        // The text, the contact's id and its call name travel together with the chat's lifetime.
        chatMessageService.sendMessage(currentOpponentId, currentChatId, contactMessage)
    }

    fun sendContact(contact: ContactAttachmentDto) {
        if (!contactServise.isContact(contact.id)) {
            viewState.showContact(contact)
        } else {
            viewState.showContactNotFound(contact.id)
        }
    }

    fun sendGeolocation(message: String?) {
        // A null caption is sent as an empty string, as in sendContactMessage.
        chatGeolocationService.send(currentChatId, currentOpponentId, message ?: "", messageLifeTime)
    }

    fun showGeolocation(geolocation: GeolocationPoint) {
        viewState.showGeolocation(geolocation)
    }

    fun sendText(message: String) {
        // The text goes out as given. Unlike the other senders, this one has no null handling.
        chatMessageService.sendMessage(currentOpponentId, currentChatId, CoveredMessage.Text(message, messageLifeTime))
    }

    fun sendCydaZoObject(objectDto: MessageObjectDto, message: String?) {
        val geopoint = objectDto.wgsLocation
        // Packs the object's symbol, title, notes, both dates and its latitude, longitude and
        // altitude into one message with the chat's lifetime.
        val messageObject = CoveredMessage.CydaZoObject(
                message ?: "",
                objectDto.symbolId,
                objectDto.title,
                objectDto.notes,
                objectDto.dateReport,
                objectDto.dateActuate,
                CoveredMessage.GeoPoint("", geopoint.latitude, geopoint.longitude, geopoint.altitude),
                messageLifeTime
        )
        chatMessageService.sendMessage(currentOpponentId, currentChatId, messageObject)
    }

    fun sendCydaZoTarget(target: CydazoTarget, layerId: Int) {
        // This presenter is passed as the callback to the object service.
        objectService.addCydaZoTarget(target, layerId, this)
    }

    fun sendObjectToChat(objectDto: MessageObjectDto, layerId: Int) {
        // The DTO is first converted to a CydazoTarget, then added to the given layer through
        // sendCydaZoTarget.
        val cydazoTarget = MessageObjectConverter.convert(objectDto)
        sendCydaZoTarget(cydazoTarget, layerId)
    }

    override fun onMessageShown(message: String) {
        viewState.showInfo(message)
    }

    override fun onMessageError(message: String) {

    }

    override fun onScrollChanged(top: Int, diff: Int) {
        viewState.onScroll(top, diff)
    }

    override fun onItemChanged(position: Int) {
        viewState.updateItem(position)
    }

    override fun onFailed(message: String) {
        viewState.showError(message)
    }

    override fun onUserTyping(userId: String, typing: Boolean) {
        // Typing is shown only for the current opponent, and never in the user's own chat.
        if (currentOpponentId == userId && !isOwnChatId()) {
            viewState.showTyping(userId, typing)
        }
    }

    override fun onBroadcastUpdated(broadcast: BroadcastGeolocation) {
        // The service is updated first. The listener hears about it only if it also implements
        // BroadcastObserver.
        geolocationService.update(broadcast)
        (listener as? BroadcastObserver)?.let {
            it.onBroadcastUpdated(broadcast)
        }
    }

    override fun onBroadcastStopped(broadcast: BroadcastGeolocation) {
        // Clearing the field lets startBroadcastMessage start a new broadcast.
        currentBroadcast = null
        geolocationService.clear(broadcast)
        (listener as? BroadcastObserver)?.let {
            it.onBroadcastStopped(broadcast)
        }
    }

    override fun onBroadcastCancelled() {
        // The listener is told of the cancel whatever its type, unlike the stop and update
        // callbacks.
        currentBroadcast = null
        listener?.onBroadcastCancelled()
    }

    override fun onLocationUpdated(x: Long, z: Boolean) {
        // Forwards the location update to the listener. Nothing happens when no listener is set.
        listener?.updateLocation(x, z)
    }

    override fun onBroadcastReceived(receive: BroadcastGeolocation) {
        // Clearing the field makes a later handleReceivedBroadcast with the same broadcast
        // subscribe again.
        receivedBroadcast = null
        geolocationService.clear(receive)
        (listener as? BroadcastStateObserver)?.let {
            it.onBroadcastReceived(receive)
        }
    }

    override fun onBroadcastExpired(receive: BroadcastGeolocation) {
        // Clears the received broadcast and asks the service to expire it.
        receivedBroadcast = null
        geolocationService.expire(receive)
        (listener as? BroadcastStateObserver)?.let {
            it.onBroadcastReceived(receive)
        }
    }

    override fun onBroadcastVisible(receive: BroadcastGeolocation) {
        // Refreshes the stored broadcast, then informs the listener only if it implements
        // BroadcastStateObserver.
        geolocationService.update(receive)
        (listener as? BroadcastStateObserver)?.let {
            it.onBroadcastVisible(receive)
        }
    }

    fun loadReceivedBroadcast() {
        // The field is overwritten even when nothing is found, which leaves it null. A
        // subscription is made only for a found broadcast. The lookup uses the current ids, so
        // this runs after openChat.
        val geolocation = geolocationService.findReceived(currentOpponentId, currentChatId)
        receivedBroadcast = geolocation
        geolocation?.let {
            geolocationService.subscribeReceived(it, this)
        }
    }

    fun loadCurrentBroadcast() {
        // Looks up this user's sent broadcast in the open chat. It is the counterpart of
        // loadReceivedBroadcast and uses the same overwrite-then-subscribe rule.
        val geolocation = geolocationService.findSent(getUserId(), currentChatId)
        currentBroadcast = geolocation
        geolocation?.let {
            geolocationService.subscribe(it, this)
        }
    }

    /**
     * Resets both broadcast fields, so loadCurrentBroadcast and loadReceivedBroadcast must run
     * after this to restore them.
     */
    fun setListener(listener: BroadcastListener) {
        currentBroadcast = null
        receivedBroadcast = null
        this.listener = listener
    }

    fun isSelfChat(): Boolean {
        return ChatSettingsRepository.getSetting(userRepository.currentUser().id, currentOpponentId)
    }

    fun isOwnChatId(): Boolean {
        // True when the open chat is the user's own chat for the current message profile.
        return currentChatId == computeChatId()
    }

    fun setChatSetting(x: Boolean) {
        ChatSettingsRepository.setSetting(userRepository.currentUser().id, userConfigurationManager.getMessageProfile(), x)
    }

    fun setResumed(x: Boolean) {
        isResumed = x
        // Resuming clears any notifications for the current opponent. Pausing only records the
        // state.
        if (x) {
            notificationService.clearChatNotifications(currentOpponentId, 1)
        }
    }

    fun getTracks(): List<TrackEntry> {
        return geolocationService.allTracks()
    }

    fun findTrack(trackId: Int): TrackEntry {
        return geolocationService.getTrack(trackId)
    }

    fun exportTrack(trackEntry: TrackEntry, message: String?) {
        // Exports the track asynchronously. On success the GPX text is written to disk, the
        // track's file path is stored, and the file is sent as an attachment. Any failure reports
        // file_saved_error through onFailed and sends nothing.
        TrackExporter.Builder()
                .track(trackEntry)
                .build()
                .export(context)
                .subscribe(object : Callback<Writer?> {
                    override fun accept(stringWriter: Writer?) {
                        // Uses the app's external files directory when external storage is
                        // mounted, and its internal files directory otherwise. Either way it adds
                        // a Tracks subfolder.
                        val directory = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                            File(context.getExternalFilesDir(null), "Tracks")
                        } else {
                            File(context.filesDir, "Tracks")
                        }
                        // The title is used as the file name as it is, so a track titled run
                        // becomes run.gpx. A later export with the same title overwrites it,
                        // because writeText replaces the file's contents.
                        val trackFile = File(directory, trackEntry.title + ".gpx")
                        val content = stringWriter?.toString()
                        if (content == null) {
                            onFailed(context.getString(R.string.file_saved_error))
                            return
                        }
                        try {
                            // The mkdirs result is not checked. If the folder cannot be created,
                            // writeText's IOException reports the failure.
                            directory.mkdirs()
                            trackFile.writeText(content)
                        } catch (e: IOException) {
                            onFailed(context.getString(R.string.file_saved_error))
                            return
                        }
                        // The path is recorded only after a successful write, and before the
                        // attachment is sent.
                        geolocationService.setTrackPath(trackEntry.id, trackFile.absolutePath)
                        // Sent as FILE with the caller's caption. sendAttachment may still switch
                        // the type if the checker says it is an image.
                        sendAttachment(trackFile.absolutePath, AttachmentType.FILE, message)
                    }
                }, object : Callback<Throwable?> {
                    override fun accept(throwable: Throwable?) {
                        onFailed(context.getString(R.string.file_saved_error))
                    }
                })
    }

    fun setMessageLifeTime(messageLifeTime: MessageLifeTime) {
        // Updates memory, persistence for the open chat, and the view together, so all three stay
        // in step.
        this.messageLifeTime = messageLifeTime
        userConfigurationManager.setMessageLifeTime(currentChatId, messageLifeTime)
        viewState.showMessageLifeTime(messageLifeTime)
    }

    fun sendAttachment(attachmentPath: String?, attachmentType: AttachmentType, message: String?) {
        // A null caption is sent as an empty string.
        val messageText = message ?: ""
        // Only the last path segment is sent as the name, so /files/Tracks/run.gpx becomes
        // run.gpx.
        val fileName = attachmentPath?.let { File(it).name } ?: ""
        val messageMetadata = MediaMessageMetadata(messageText, fileName, messageLifeTime.value)
        // A null path sends nothing, even though the metadata was already built.
        attachmentPath?.let {
            // Files that are images are sent as images
            val type = if (attachmentType == AttachmentType.FILE && FileTypeChecker.isImage(attachmentPath)) AttachmentType.IMAGE else attachmentType
            chatMessageService.sendAttachment(currentOpponentId, attachmentPath, type, messageMetadata)
        }
    }

    override fun isVisible(): Boolean {
        return isResumed
    }

    /**
     * Returns null when the resolver yields no stream. Otherwise the content is saved under a
     * Chat/<chatId> folder in the documents directory and that file's path is returned, for
     * example Chat/42 for chat 42.
     */
    override fun saveUriToFile(uri: Uri, filename: String): String? {
        val chatId = getChatId()
        val stream = context.contentResolver.openInputStream(uri)
        if (stream != null) {
            // Copies the content into the chat's folder inside the documents directory
            val documentsDir = ToastUtils.getPublicDirectory(context, Environment.DIRECTORY_DOCUMENTS)
            val chatDir = ChatFileStorage.directory(documentsDir, "Chat/$chatId")
            return ChatFileStorage.save(stream, chatDir, filename).path
        }
        return null
    }

    override fun lockApp() {
        appLockService.lock()
    }

    override fun getGroupId(): Long {
        // Always returns -1.
        return -1
    }

    override fun getUserId(): String {
        // Every call reads the current user from the repository.
        return userRepository.currentUser().id
    }

    override fun isFeatureEnabled(): Boolean {
        return userConfigurationManager.isFeatureEnabled()
    }

    override fun getLabel(videoId: Long): String {
        return ""
    }

    fun sendChatMessageText(msg: String) {
        chatService.sendMessage(currentChatId, msg)
    }

    override fun getUserDisplayName(userId: String): String {
        // When the repository returns the id itself, for example getName("u1") gives "u1", the
        // contact name from ChatRepository is used instead.
        val userName = userRepository.getName(userId)
        return if (userName == userId) ChatRepository.getContactName(userId) else userName
    }

    override fun createBroadcast(startGeolocationBroadcastDTO: StartGeolocationBroadcastDTO, destination: Destination): BroadcastGeolocation {
        return geolocationService.create(startGeolocationBroadcastDTO, destination)
    }

    fun getPendingMessage(): ChatMessage? {
        // Returns the in-progress attachment message, or null when there is none.
        if (messageAttachmentService.hasAttachment()) {
            return messageAttachmentService.getAttachmentMessage()
        }
        return null
    }

    override fun decryptMessage(author: String, uid: String) {
        // The decrypt service is told whether the author is the current opponent.
        chatMessageEncryptService.decrypt(author, currentOpponentId == author, uid)
    }

    override fun loadTrack(path: String): TrackEntry {
        return geolocationService.readTrack(path)
    }

    override fun loadAttachment(attachment: AttachmentInfo, index: Int): AttachmentLoadTask {
        return chatAttachmentService.loadAttachment(attachment, index, this)
    }

    override fun downloadAttachment(attachment: AttachmentInfo, index: Int): AttachmentLoadTask {
        return chatAttachmentService.downloadAttachment(attachment, index, this)
    }

    override fun markMessageRead(author: String, uid: String) {
        // Each message is reported as read only once per opened chat
        if (readMessageUids.contains(uid)) {
            return
        }
        // The uid is recorded before the status call, so the call is not repeated for that uid
        // while the chat stays open, even if it did not succeed.
        readMessageUids.add(uid)

        messageStatusService.markRead(currentOpponentId, uid)
    }

    override fun onUserOnlineChanged(userId: String, status: Boolean) {
        if (currentOpponentId == userId) {
            // Status changes for anyone other than the current opponent are ignored.
            viewState.setOnlineStatus(status)
        }
    }

    /**
     * IO and XML parsing errors from the import pass through to the caller.
     */
    @Throws(IOException::class, XmlPullParserException::class)
    override fun importData(dataPath: String) {
        chatAttachmentService.importData(dataPath)
    }

    fun copyMessages(msgs: List<ChatMessage>) {
        // Copies the messages with this presenter and the opponent id as context.
        chatClipboardService.copy(msgs, this, currentOpponentId)
    }
}
