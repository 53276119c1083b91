/*
 * Shows a one-to-one conversation. It opens a Realm instance, and setupChat loads the chat row,
 * builds a MessageAdapter over the chat's live message list and wires the adapter's click
 * callbacks to PersonalChatPresenter or ChatBroadcastingPresenter. User actions go from the footer
 * (chatActions), the selection option panel and the popup menu into the presenters, and presenter
 * results come back through the overridden view methods, which update the toolbar, broadcasting
 * panel and list. A Realm change listener on the messages calls onChatCollectionChanged, which
 * toggles the empty placeholder, marks the chat read and scrolls to new messages. The realm must
 * be opened in onViewCreated before setupChat can do anything, and its listeners are removed
 * before the realm is closed in onDestroy.
 */
package com.gardavio.artos.milchat.flow.chats.conversation.personal

import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.chats.conversation.ChatFragment.Companion.ARG_BROADCAST
import com.gardavio.artos.milchat.flow.chats.conversation.ChatFragment.Companion.ARG_POINT
import com.gardavio.artos.milchat.flow.chats.conversation.ChatFragment.Companion.objectIdArgKey
import com.gardavio.artos.milchat.flow.chats.conversation.ChatFragment.Companion.picked
import com.gardavio.artos.milchat.flow.chats.conversation.ChatFragment.Companion.trackIdArgKey
import timber.log.Timber
import app.analytics2.Analytics
import app.analytics2.MessageJsonMapper
import app.analytics2.TimeFormatter
import app.config.ChatConstants
import app.contacts2.ContactRepository
import app.extensions.copyToClipboard
import app.extensions.createActionDialog
import app.extensions.createBoundDialog
import app.extensions.getLabelOrEmpty
import app.extensions.createSheetDialog
import app.extensions.createMessageDialog
import app.dialog2.NumberPickerDialog
import app.extensions.dpToPx
import app.extensions.mainActivity
import app.extensions.hide
import app.extensions.setOnSingleClickListener
import app.extensions.showKeyboardFromFragment
import app.extensions.showPopupMenu
import app.extensions.show
import app.geo.GeolocationPoint
import app.geolocation.di.BroadcastDirection
import app.image.ImageLoader
import app.permission.PermissionRequester
import app.permission.RecordAudioPermission
import databinding.DialogLocationAttachmentBinding
import databinding.MessageLifetimeDialogBinding
import databinding.DialogDeleteMessagesBinding
import app.dialog2.ActionDialog2
import app.chat3.ConversationView
import app.chat3.MessageAdapter
import app.mvp.base.MessageListener
import broadcast.BroadcastingPresenter
import broadcast.BroadcastingPresenterHelper
import broadcast.BroadcastingView
import audio.AudioPlaybackDelegate
import audio.AudioPlaybackListener
import com.gardavio.artos.milchat.data.db.entity.chat.Chat
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import com.gardavio.artos.milchat.flow.activity.webrtc.WebRtcCallActivity
import com.gardavio.artos.milchat.flow.chats.broadcasting.ChatBroadcastingPresenter
import com.gardavio.artos.milchat.flow.chats.conversation.ChatFragment
import com.gardavio.artos.milchat.flow.map.maps.broadcasting.BroadcastLocationMapFragment
import com.gardavio.artos.milchat.flow.map.maps.location_point.LocationPointMapFragment
import com.gardavio.artos.milchat.model.chat.message.BroadcastGeolocationMessage
import com.gardavio.artos.milchat.model.chat.message.BroadcastGeolocationTime
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.model.chat.message.MessageLifeTime
import com.gardavio.artos.milchat.model.chat.message.MessageStatus
import com.gardavio.artos.milchat.model.chat.message.MessageType
import com.gardavio.artos.milchat.model.chat.message.commentOrEmpty
import com.gardavio.artos.milchat.model.chat.message.originalFileName
import app.listener.ItemClickListener
import com.gardavio.artos.milchat.model.map.broadcast.GeolocationBroadcastData
import com.gardavio.artos.milchat.widget.AudioPlaybackPanelView
import com.gardavio.artos.milchat.widget.ChatFooterView
import com.gardavio.artos.milchat.widget.conversation.ShareContent
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmModel
import android.app.Dialog
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import moxy.presenter.InjectPresenter
import java.io.File
import android.content.Intent
import app.track3.FileOpenView
import app.track3.TrackFilePresenter
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.flow.chats.conversation.attachments.track.TrackAttachmentPresenter
import java.lang.ref.WeakReference

class PersonalChatFragment : ChatFragment(), PersonalChatView2,
    BroadcastingView, MessageListener, AudioPlaybackListener {
    companion object {
        /**
         * Builds the fragment with the chat id in its arguments, and adds the forward id only when
         * forwardId is non-null, so a null leaves that key absent.
         */
        fun newInstance(chatId: Int, forwardId: Int? = null): PersonalChatFragment {
            val fragment = PersonalChatFragment()
            val bundle = Bundle()
            bundle.putInt(ChatConstants.keyChatId, chatId)
            if (forwardId != null) {
                bundle.putInt(ChatConstants.keyForwardId, forwardId)
            }
            fragment.arguments = bundle
            return fragment
        }

        /** The chat as the send-to-chat picker (AllChatFragment) opens it, to send what it picked from here. */
        fun newTrackInstance(trackId: Int, chatId: Int) = newInstance(chatId).picked(trackIdArgKey(), trackId)

        /**
         * Like newTrackInstance, but the picked value is an object id stored under objectIdArgKey.
         */
        fun newTargetInstance(targetId: Int, chatId: Int) = newInstance(chatId).picked(objectIdArgKey(), targetId)

        /**
         * Passes only the ARG_BROADCAST key to picked, with no id.
         */
        fun newBroadcastInstance(chatId: Int) = newInstance(chatId).picked(ARG_BROADCAST)

        /**
         * Passes only the ARG_POINT key to picked, with no id.
         */
        fun newGeolocationInstance(chatId: Int) = newInstance(chatId).picked(ARG_POINT)
    }

    /**
     * Moxy fills this field and chatBroadcastingPresenter through
     * PersonalChatFragment$$PresentersBinder, which creates a new presenter for each. Reading
     * either field before that binding throws, as with any unset lateinit.
     */
    @InjectPresenter
    lateinit var presenter: PersonalChatPresenter
    @InjectPresenter
    lateinit var chatBroadcastingPresenter: ChatBroadcastingPresenter
    /**
     * Returns the fragment itself, so callers typed against the base get the personal fragment.
     */
    override fun chatView(): PersonalChatFragment {
        return this
    }

    /**
     * Assigned in onViewCreated, where an existing instance is reused, and closed in onDestroy.
     * setupChat and markChatAsRead return early while it is null.
     */
    private var realm: Realm? = null

    /**
     * Each setupChat call creates a new one when a context is attached. Every other use goes
     * through ?., so list calls are skipped until then.
     */
    private var messageAdapter: MessageAdapter? = null

    // Message list that setupChat last registered its change listener on
    private var chatMessages: RealmList<ChatMessage>? = null

    // Uid of the message being edited; the next send replaces its text
    private var editMessageUid: String? = null


    /**
     * Connect the broadcasting panel and the audio playback panel to their sources. They are bound
     * in onViewCreated through bindBroadcasting and bindAudioPlayback, and audio is released in
     * onDestroyView.
     */
    private val broadcastingDelegate = BroadcastingPresenterHelper()
    private val audioPlaybackDelegate = AudioPlaybackDelegate()
    /**
     * Attached in onViewCreated with trackFileView and the view lifecycle. The adapter's
     * trackFileListener sends tapped track files to it.
     */
    private val trackFilePresenter = TrackFilePresenter()
    /**
     * Callback for the pending uriPicker launch. Each startActivityForUri call replaces it, so
     * only the newest caller receives the picked Uri.
     */
    private var onUriPicked: ((Uri) -> Unit)? = null
    /**
     * Registered as a property, so registration happens while the fragment is constructed, as the
     * Activity Result API requires. A result that carries no data Uri is dropped without calling
     * the callback.
     */
    private val uriPicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.data?.let { onUriPicked?.invoke(it) }
    }
    /**
     * Bridges TrackFilePresenter to this fragment. Messages, plain activity starts and activity
     * starts that return a Uri all go through the fragment's own methods.
     */
    private val trackFileView = object : FileOpenView {
        override val context get() = this@PersonalChatFragment.context
        override fun showMessage(message: String) = showInfoMessage(message)
        override fun startActivity(intent: Intent) = this@PersonalChatFragment.startActivity(intent)
        override fun startActivityForUri(intent: Intent, callback: (Uri) -> Unit) {
            onUriPicked = callback
            uriPicker.launch(intent)
        }
    }
    /**
     * Lazy because requireContext throws before the fragment is attached, so the first use must
     * come after attach.
     */
    private val recordPermission by lazy { RecordAudioPermission(requireContext()) }
    /**
     * Holds the fragment only weakly. Its results come back through onRequestPermissionsResult
     * under requestCodeCall, and the onGranted callback set in onViewCreated starts the call.
     */
    private val permissionRequester by lazy {
        PermissionRequester(context, fragmentRef = WeakReference(this), requestCode = ChatConstants.requestCodeCall)
    }
    /**
     * Used by the record button. A grant only logs, so recording doesn't start until the user
     * presses record again. A denial shows a dialog, but only if a context is still attached.
     */
    private val requestAudioPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                Timber.d("requestAudioPermissionLauncher: isGranted - $isGranted")
            } else {
                (context ?: return@registerForActivityResult).createMessageDialog(
                    getString(R.string.audio_permission_denied)
                ).show()
            }
        }

    /**
     * Routes the chat popup menu. Clear history, delete chat and block user each go through a
     * confirmation dialog first, while mute and unmute act at once. Returning true marks every
     * click as handled, including ids not listed.
     */
    private val popupMenuListener = PopupMenu.OnMenuItemClickListener {
        when (it.itemId) {
            R.id.action_clear_history -> chatDialogs().createClearHistoryDialog { presenter.clearChatHistory() }.show()
            R.id.action_message_lifetime -> {
                Analytics.logEvent(Analytics.AnalyticsEvent.chat_open_message_lifecycle_edit)
                showMessageLifetimeDialog()
            }
            R.id.action_unmute_chat -> presenter.setMuted(false)
            R.id.action_delete_chat -> chatDialogs().createDeleteChatDialog { presenter.deleteChat() }.show()
            R.id.action_mute_chat -> presenter.setMuted(true)
            R.id.action_block_user -> chatDialogs().createBlockUserDialog { presenter.blockUser() }.show()
        }
        true
    }

    /**
     * Footer callbacks. They send text, attachments, audio and images, and jump from reply or edit
     * previews to the message position in the list.
     */
    private val chatActions = object : ChatFooterView.ChatInputActionsAdapter() {

        override fun openMessageAt(position: Int) {
            onEditPreviewClick(position)
        }

        override fun sendAudioFile(outputFile: File) {
            onSendAudio(outputFile)
        }

        // The recording is sent by its absolute path through the same presenter sendFile call used
        // for other files.
        fun onSendAudio(file: File) {
            Timber.d("sendAudioFile: file - $file")
            presenter.sendFile(file.absolutePath, false, null)
        }

        fun onEditPreviewClick(position: Int) {
            scrollToMessage(position)
        }

        override fun sendWithAttachment(text: String, attachment: ShareContent) {
            onSend(text, attachment)
        }

        // When editMessageUid is set, only the text goes to editMessage and the attachment is not
        // sent. The uid is then cleared so the next send is a new message. Otherwise the message
        // is sent and the adapter refreshed.
        fun onSend(message: String, attachment: ShareContent) {
            val messageUid = editMessageUid
            if (messageUid != null) {
                presenter.editMessage(message, messageUid)
                editMessageUid = null
                footerView()?.clearInputAndAttachments()
            } else {
                sendMessage(message, attachment)
                messageAdapter?.refreshMessages()
            }
        }

        // Does nothing for stub chats.
        fun onLifetimeClick() {
            if (presenter.isStubChat()) {
                return
            }
            showMessageLifetimeDialog()
        }

        override fun sendImage(uri: Uri) {
            presenter.sendFileUri(uri, true)
        }

        // If the permission is already granted, recording starts at once. Otherwise the system
        // prompt is shown, and a later grant does not start recording by itself.
        override fun onRecordAudioRequested() {
            if (recordPermission.isPermissionGranted()) {
                restoreInputPanel()
            } else {
                requestAudioPermissionLauncher.launch(recordPermission.getPermission())
            }
        }

        override fun onEditMessageAt(position: Int) {
            scrollToMessage(position)
        }
    }

    /**
     * Receives the result of the GPS-enable prompt opened from onAttachmentOptionFirst. Only a
     * code of -1 (Android's RESULT_OK) resumes the location requester; any other result just logs.
     */
    private val gpsResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()) { result ->
        if (result.resultCode == -1) {
            locationRequester().onResume()
            Timber.d("gpsResultLauncher: ok")
        } else {
            Timber.d("gpsResultLauncher: canceled")
        }
    }

    override fun onInputTypingChanged(isTyping: Boolean) {
        presenter.sendTyping(isTyping)
    }

    /**
     * Edit availability depends on the selection count, so it is rechecked when selection starts,
     * when a message is selected and when one is deselected.
     */
    override fun onSelectionStarted() {
        super.onSelectionStarted()
        updateEditButtonVisibility()
    }
    /**
     * Turns the broadcast message into a pending footer attachment carrying its sender id and
     * broadcasting time.
     */
    override fun attachBroadcastMessage(broadcastGeolocationMessage: BroadcastGeolocationMessage) {
        footerView()?.showAttachment(
            ShareContent.GeolocationBroadcast(
                broadcastGeolocationMessage.senderId,
                broadcastGeolocationMessage.broadcastingTime
            )
        )
    }

    override fun chatPresenter(): ConversationView = presenter

    /**
     * The position is unused and the whole list is refreshed on the UI thread. Once the activity
     * is gone, nothing happens.
     */
    override fun onMessageChanged(position: Int) {
        activity?.runOnUiThread {
            notifyAdapterRefresh()
        }
    }

    /**
     * The subtitle passed with the typing state follows the online or last-online rule of
     * updateDeleteTitleForChatStatus, without its secret and stub cases. A null context gives an
     * empty subtitle.
     */
    override fun setUserIsTyping(userId: String, isTyping: Boolean) {
        val subTitle = if (presenter.isOpponentOnline()) {
            context?.getString(R.string.online)
        } else {
            context?.getLabelOrEmpty(R.string.last_online, TimeFormatter.formatDateTimeString(ContactRepository.getLogoutTime(presenter.getOpponentId())))
        }
        updateTypingState(userId, presenter.getUserName(userId), isTyping, subTitle ?: "")
    }

    /**
     * Only the first incoming and the first outgoing broadcast are shown. An empty list leaves
     * that half of the panel as it was instead of hiding it.
     */
    override fun showActiveBroadcasts(
        incoming: List<GeolocationBroadcastData>,
        outgoing: List<GeolocationBroadcastData>
    ) {
        val outgoingBroadcast = outgoing.firstOrNull()
        if (outgoingBroadcast != null) {
            bindingOrNull()?.broadcastingPanel?.showOutgoing(outgoingBroadcast)
        }

        val incomingBroadcast = incoming.firstOrNull()
        if (incomingBroadcast != null) {
            bindingOrNull()?.broadcastingPanel?.showIncoming(incomingBroadcast, chatBroadcastingPresenter.getSenderName(incomingBroadcast.senderId))
        }
    }

    override fun onMessageSelected() {
        super.onMessageSelected()
        updateEditButtonVisibility()
    }

    /**
     * Builds the screen for one chat. It returns early for id -1, a null realm or a missing chat
     * row. Otherwise it applies the blocked state, opponent, avatar and title, creates the adapter
     * over chat.messages, scrolls to the unread boundary and subscribes to list changes. It can
     * run more than once, which is why the previous change listener is removed before a new one is
     * added.
     */
    override fun setupChat(chatId: Int) {
        if (chatId == -1) return
        val currentUserId = presenter.getCurrentUserId()
        val dbRealm = realm ?: return
        val chat = dbRealm.where(Chat::class.java).equalTo(ChatConstants.keyChatId,
            chatId).findFirst() ?: return
        presenter.setBlocked(chat.blocked)
        // A blocked chat loses its input panel and call button. The else branch only shows the
        // call button again.
        if (chat.blocked) {
            footerView()?.hideInputPanel()
            bindingOrNull()?.actionCall?.hide()
        } else {
            bindingOrNull()?.actionCall?.show()
        }
        presenter.setOpponent(chat.opponent.dradaNixId, chat.chatId)
        chatBroadcastingPresenter.setChat(chat)
        // The stored connectionState sets the initial subtitle; later changes arrive through
        // setConnect.
        val isOnline = chat.opponent.connectionState == ChatConstants.connectionStateOnline
        setConnect(isOnline)
        val isStub = presenter.isStubChat()
        if (isStub) {
            bindingOrNull()?.avatar?.setImageResource(R.drawable.ic_avatar_empty_user)
        } else {
            ImageLoader.loadUserAvatar(context, chat.opponent.dradaNixId, bindingOrNull()?.avatar)
        }

        // Stub chats hide the normal title and subtitle and show a fixed unknown-user title
        // instead.
        if (presenter.isStubChat()) {
            bindingOrNull()?.chatTitle?.hide()
            bindingOrNull()?.chatSubtitle?.hide()
            bindingOrNull()?.chatStubTitle?.show()
            bindingOrNull()?.chatStubTitle?.text = context?.getString(R.string.unknown_user)
        } else {
            bindingOrNull()?.chatTitle?.text = chat.opponent.fullName
        }

        // requireBinding here throws if the view is gone, unlike the bindingOrNull calls around
        // it.
        if (chat.messages.isEmpty()) {
            showEmptyChatPlaceholder()
        } else {
            requireBinding().chatPreview.hide()
        }
        // Without a context no adapter is created and every messageAdapter setter below is
        // skipped, so any adapter from an earlier setup stays assigned.
        context?.let {
            messageAdapter =
                MessageAdapter(
                    it,
                    presenter,
                    chatBroadcastingPresenter,
                    chat.messages,
                    adapterCallbacks(),
                    presenter.getAudioPlayer()
                )
        }
        messageAdapter?.selectionController = messageSelection()
        messageAdapter?.showSenderNames = false
        messageAdapter?.contactClickListener = ItemClickListener { view, contact ->
            openMessageContact(contact)
        }
        messageAdapter?.cydaZoObjectListener = ItemClickListener { v, milObject ->
            openCydaZoObject(milObject)
        }
        messageAdapter?.cydaZoObjectListListener = ItemClickListener { v, milObjectList ->
            openCydaZoObjectList(milObjectList)
        }
        messageAdapter?.geoPointClickListener = ItemClickListener { view, locationPoint ->
            showLocationMessage(locationPoint)
        }
        // The preview item is destructured into message text and point, and a null text becomes an
        // empty string.
        messageAdapter?.locationPreviewListener = ItemClickListener { v, (locationMessage, locationPoint) ->
            showLocationPointMenu(locationMessage.orEmpty(), locationPoint)
        }
        messageAdapter?.geolocationListener = ItemClickListener { v, broadcast ->
            startReceivingBroadcast(broadcast)
        }
        messageAdapter?.opponentGeolocationActionListener = ItemClickListener { v, broadcast ->
            stopBroadcastFromGeolocation()
        }
        messageAdapter?.myGeolocationListener = ItemClickListener { v, broadcast ->
            openBroadcastFromAttachment()
        }
        messageAdapter?.opponentGeolocationListener = ItemClickListener { view, geolocationBroadcast ->
            openBroadcastMap(geolocationBroadcast)
        }
        messageAdapter?.mediaClickListener = ItemClickListener { v, (messageId, item) ->
            openImage(messageId, item)
        }
        // One listener is shared by downloaded, kmz and encrypted files, so they all open as
        // documents.
        val documentListener = ItemClickListener<File> { v, file ->
            openDocument(file)
        }
        messageAdapter?.downloadedFileListener = documentListener
        messageAdapter?.trackFileListener = ItemClickListener { _, file -> trackFilePresenter.showTrackActions(file) }
        messageAdapter?.kmzFileListener = documentListener
        messageAdapter?.encryptedFileListener = documentListener
        // A KML preview opens its kmz file when there is one, otherwise the kml file.
        messageAdapter?.kmlPreviewListener = ItemClickListener { v, preview ->
            openDocument(preview.kmzFile ?: preview.kmlFile)
        }
        messageAdapter?.fileDownloadListener = ItemClickListener { v, file ->
            saveFile(file)
        }
        messageAdapter?.replyPositionListener = ItemClickListener { v, replyMessagePosition ->
            openReplyMessage(replyMessagePosition)
        }
        messageAdapter?.reactionClickListener = ItemClickListener { _, (messageId, emoji) -> presenter.sendReaction(messageId, emoji) }
        // The reactions sheet is scoped to this chat id and to the tapped message.
        messageAdapter?.reactionsListener = ItemClickListener { _, (messageId, filters) -> showReactionsSheet(chat.chatId, messageId, filters) }
        // stackFromEnd keeps a short list anchored to the bottom of the screen.
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.stackFromEnd = true
        bindingOrNull()?.messagesList?.layoutManager = linearLayoutManager
        bindingOrNull()?.messagesList?.setHasFixedSize(true)
        bindingOrNull()?.messagesList?.adapter = messageAdapter

        // Newest message received from the opponent
        val lastMessage = chat.messages.lastOrNull { item ->
            item.status != MessageStatus.EVENT.ordinal && item.userId != currentUserId
        }
        // The fresh-message counter is reset only when the newest opponent message is already
        // READ. The search above skips events and the user's own messages.
        if (lastMessage?.status == MessageStatus.READ.ordinal) {
            markChatAsRead(chat)
        }
        // Index of the last read message. For example, 50 items with 3 unread give 50 - 3 - 1 =
        // 46, and that row is placed 160 dp below the top. A result of 0 or less, such as 1 item
        // with 0 unread, skips the scroll.
        val lastPosition = (messageAdapter?.itemCount ?: 0) - unreadMessagesCount() - 1
        if (lastPosition > 0) {
            linearLayoutManager.scrollToPositionWithOffset(lastPosition, 160.dpToPx())
        }
        // Removed in onDestroy, or here on the next setup, through the stored message list.
        chatMessages?.removeAllChangeListeners()
        chatMessages = chat.messages
        // Each change to the message list calls onChatCollectionChanged with this chat row.
        chat.messages.addChangeListener(OrderedRealmCollectionChangeListener<RealmList<ChatMessage>> { _, _ ->
            onChatCollectionChanged(chat)
        })

        // Restore the unsent draft
        if (!presenter.isForwardMode()) {
            // The draft is parsed with the same MessageJsonMapper that onPause uses to save it.
            // When CoveredMessage.get returns null, nothing is restored.
            val typedMessage = MessageJsonMapper.fromJson(chat.lastMyUnsendMsg)
            val coveredMessage = CoveredMessage.get(typedMessage.type, typedMessage.content)
            if (coveredMessage != null) {
                restoreDraft(coveredMessage)
            }
        }
    }

    override fun scrollToBottom() {
        bindingOrNull()?.messagesList?.smoothScrollToPosition(messageAdapter?.itemCount ?: 0)
    }

    override fun onMessageDeselected() {
        super.onMessageDeselected()
        updateEditButtonVisibility()
    }

    /**
     * Sends the remaining-time tick to the outgoing or the incoming half of the panel.
     */
    override fun updateBroadcastTime(time: Long, isOutgoing: Boolean) {
        if (isOutgoing) {
            bindingOrNull()?.broadcastingPanel?.updateOutgoingTime(time)
        } else {
            bindingOrNull()?.broadcastingPanel?.updateIncomingTime(time)
        }
    }

    override fun updateChatFooterView(messageLifeTime: MessageLifeTime) {
        footerView()?.setMessageLifetime(messageLifeTime)
    }

    /**
     * The subtitle update is posted to the UI thread, and nothing happens once the activity is
     * null.
     */
    override fun setConnect(isOnline: Boolean) {
        activity?.runOnUiThread {
            updateDeleteTitleForChatStatus(isOnline)
        }
    }

    override fun onMessageDeleted(position: Int) {
    }

    /**
     * Shows the panel half that matches the direction, then redraws all rows so broadcast messages
     * reflect the new state.
     */
    override fun onBroadcastStarted(
        broadcast: GeolocationBroadcastData,
        type: BroadcastDirection
    ) {
        if (type == BroadcastDirection.OUTGOING) {
            bindingOrNull()?.broadcastingPanel?.showOutgoing(broadcast)
        } else {
            bindingOrNull()?.broadcastingPanel?.showIncoming(broadcast, chatBroadcastingPresenter.getSenderName(broadcast.senderId))
        }
        messageAdapter?.notifyDataSetChanged()
    }

    /**
     * Builds a reply preview for the message at position, clears the selection and opens the
     * keyboard. A message with no covered content changes nothing, and the selection stays.
     */
    override fun replyToMessage(position: Int) {
        Analytics.logEvent(Analytics.AnalyticsEvent.replyMessages)
        val selectedMessage = messageAdapter?.getItem(position) as ChatMessage? ?: return
        val userName = presenter.getUserName(selectedMessage.userId)
        val replyContent = ShareContent.Reply(selectedMessage.userId, userName, selectedMessage.uid)
        val coveredMessage = selectedMessage.getCoveredMessage()
        if (coveredMessage != null) {
            footerView()?.showReply(replyContent,
                coveredMessage,
                position,
                selectedMessage.attachmentInfo)
            clearSelection()
            showKeyboardFromFragment(footerView()?.inputEditText)
        }
    }

    /**
     * Finds the target by uid and scrolls to its current adapter position. index is not used, and
     * an unknown uid does nothing.
     */
    override fun navigateToMessage(index: Int, messageId: String) {
        val message = messageAdapter?.getMessageByUid(messageId) ?: return
        val position = messageAdapter?.getPositionOfMessage(message) ?: return
        scrollToMessage(position)
    }


    /**
     * Positions are read before super clears the selection, because they can't be read afterwards.
     * Each of those rows is then redrawn to drop its selected look.
     */
    override fun clearSelection() {
        val selection = messageSelection().selectedItems().map { it.position }
        super.clearSelection()
        selection.forEach {
            messageAdapter?.notifyItemChanged(it)
        }
    }
    override fun onChatUnavailable() {
        val title = context?.getString(R.string.chat_unavailable) ?: ""
        showErrorMessage(title)
    }


    /**
     * The location point listener is registered once per fragment instance, here rather than per
     * view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerLocationPointResultListener()
    }

    /**
     * Listeners on both the chat row and the stored message list are removed before realm.close,
     * since Realm objects can't be used after their instance is closed. The presenter is told the
     * chat is closed in between.
     */
    override fun onDestroy() {
        super.onDestroy()
        val chat = realm?.where(Chat::class.java)?.equalTo(ChatConstants.keyChatId,
            presenter.getChatId())?.findFirst()
        chat?.removeAllChangeListeners()
        chatMessages?.removeAllChangeListeners()
        presenter.onChatClosed()
        realm?.close()
    }

    /**
     * Audio resources follow the view's lifetime: the adapter's resources, the presenter's player
     * and the playback delegate are released here, not in onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        messageAdapter?.releaseAllResources()
        presenter.getAudioPlayer().releaseAvailable()
        releaseAudioPlayback()
    }

    /**
     * Saves the typed draft as JSON on each pause. When draftMessage returns null, saveDraft is
     * not called.
     */
    override fun onPause() {
        super.onPause()
        presenter.setChatVisible(false)
        val message = draftMessage() ?: return
        presenter.saveDraft(MessageJsonMapper.toJson(message.typedMessage))
    }

    /**
     * Handles requests made through requestPermissions; the record permission uses its own
     * launcher instead. Each known code returns without calling super, and unknown codes fall
     * through to super.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            ChatConstants.requestCodeLocation -> {
                locationRequester().handlePermissionsResult(permissions, grantResults)
                return
            }

            ChatConstants.requestCodeCall -> {
                permissionRequester.onRequestPermissionsResult(permissions, grantResults)
                return
            }
            ChatConstants.requestCodeTrack -> {
                // An empty grantResults counts as not granted. Only a grant of the first
                // permission opens the track picker.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showTrackSelection()
                }
                return
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Secret chats lose attachment buttons, profile taps and the call button, while stub chats
     * lose profile taps and the call button. Visibility is reported and the unread indicator
     * refreshed on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (presenter.isSecretChat()) {
            hideAttachmentPanelButtons()
        } else if (presenter.isStubChat()) {
            hideOptionsForBlockedChat()
        }
        presenter.setChatVisible(true)
        refreshUnreadIndicator()
    }

    /**
     * realm is assigned before super.onViewCreated and loadChat, because setupChat returns early
     * without it. An existing instance is reused.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        realm = realm ?: Realm.getDefaultInstance()
        super.onViewCreated(view, savedInstanceState)
        // TrackAttachmentPresenter is injected before it is handed to attach.
        val trackActions = TrackAttachmentPresenter(trackFilePresenter).also(ChatApp.appComponent::injectTrackAttachment)
        trackFilePresenter.attach(trackFileView, trackActions, viewLifecycleOwner.lifecycle)
        activity?.let {
            Analytics.logScreenView(it, "Personal chat")
        }

        // The footer learns about map availability and the chat id around loadChat.
        footerView()?.setMapFunctionalAvailability(presenter.isMapAvailable())
        presenter.loadChat()
        footerView()?.setChatId(presenter.getChatId())
        requireBinding().actionBack.setOnClickListener { goBack() }
        requireBinding().actionCall.setOnSingleClickListener { onCallClick() }
        requireBinding().actionMenu.setOnClickListener {
            showChatMenu(it)
        }
        requireBinding().toolbarInfo.setOnClickListener { startOrResumeBroadcast() }
        // The option panel buttons act on the current message selection.
        footerView()?.panelOptionsViewBinding?.optionDelete?.setOnClickListener {
            confirmDeleteMessages()
        }
        footerView()?.panelOptionsViewBinding?.optionReply?.setOnClickListener {
            // Reply uses only the first selected message.
            replyToMessage(messageSelection().firstSelected().position)
        }
        footerView()?.panelOptionsViewBinding?.optionCopy?.setOnClickListener {
            openCopyMessagesAction()
        }
        footerView()?.panelOptionsViewBinding?.optionForward?.setOnClickListener {
            forwardMessages()
        }
        // Cancelling the selection just clears it through notifyBackgroundRefresh.
        requireBinding().actionCancelSelection.setOnClickListener { notifyBackgroundRefresh() }
        // The geolocation button opens the location attachment dialog, the contact button opens
        // the contact picker and the file button opens the file picker through closeCurrentChat.
        footerView()?.panelAttachmentViewBinding?.attachGeolocation?.setOnClickListener { openAttachmentGallery() }
        footerView()?.panelAttachmentViewBinding?.attachContact?.setOnClickListener { openContactPicker() }
        footerView()?.panelAttachmentViewBinding?.attachFile?.setOnClickListener { closeCurrentChat() }
        footerView()?.setChatActions(chatActions)
        bindingOrNull()?.broadcastingPanel?.setOnStopOutgoingBroadcastClickListener { _, broadcast ->
            stopOutgoingBroadcast(broadcast)
        }
        bindingOrNull()?.broadcastingPanel?.setOnStopIncomingBroadcastClickListener { _, broadcast ->
            stopIncomingBroadcast(broadcast, drugGeo(broadcast))
        }
        bindingOrNull()?.broadcastingPanel?.setOnOpenBroadcastMessageClickListener { _, broadcast ->
            openBroadcastMessage(broadcast)
        }
        // Ends the current-location path started from the attachment dialog by asking how long to
        // broadcast.
        locationRequester().setOnComplete {
            showBroadcastTimeDialog()
        }

        // Runs once the call permission is granted through onRequestPermissionsResult.
        permissionRequester.onGranted {
            startCallActivity()
        }

        bindBroadcasting(this, chatBroadcastingPresenter, lifecycle)
        footerView()?.panelOptionsViewBinding?.optionEdit?.setOnClickListener {
            openEditMessage()
        }

        bindAudioPlayback(this, requireBinding().audioPlaybackPanel)
    }

    fun bindAudioPlayback(view: AudioPlaybackListener, panel: AudioPlaybackPanelView) {
        audioPlaybackDelegate.bind(view, panel)
    }

    fun bindBroadcasting(
        broadcastingView: BroadcastingView,
        broadcastingPresenter: BroadcastingPresenter,
        lifecycle: Lifecycle
    ) {
        broadcastingDelegate.bind(broadcastingView, broadcastingPresenter, lifecycle)
    }

    /**
     * The picker index maps to MessageLifeTime by ordinal, so the message_lifecycle array must
     * list labels in the enum's order and have no more items than it, or the apply tap throws. The
     * current lifetime is preselected by its ordinal, and apply updates both the presenter and the
     * footer.
     */
    fun showMessageLifetimeDialog() {
        val binding = MessageLifetimeDialogBinding.inflate(layoutInflater)
        val dialog = (activity ?: return).createBoundDialog(binding)
        val values = resources.getStringArray(R.array.message_lifecycle)
        binding.lifetimePicker.minValue = 0
        binding.lifetimePicker.maxValue = values.size - 1
        binding.lifetimePicker.value = presenter.getMessageLifetime().ordinal
        binding.lifetimePicker.displayedValues = values
        binding.lifetimePicker.wrapSelectorWheel = false
        binding.actionApply.setOnClickListener {
            val messageLifetime = MessageLifeTime.entries[binding.lifetimePicker.value]
            presenter.setMessageLifetime(messageLifetime)
            footerView()?.setMessageLifetime(messageLifetime)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Gives code in the same module the adapter; it is null until setupChat creates one.
     */
    internal fun currentAdapter(): MessageAdapter? = messageAdapter

    override fun hideBroadcasts() {
        bindingOrNull()?.broadcastingPanel?.hideOutgoing()
        bindingOrNull()?.broadcastingPanel?.hideIncoming()
        messageAdapter?.notifyDataSetChanged()
    }

    override fun unreadMessagesCount(): Int = presenter.unreadCount

    /**
     * Redraws the row and jumps to it without animation.
     */
    override fun highlightMessage(position: Int) {
        messageAdapter?.notifyItemChanged(position)
        bindingOrNull()?.messagesList?.scrollToPosition(position)
    }

    /**
     * Mirrors onBroadcastStarted by hiding the matching half of the panel and redrawing all rows.
     */
    override fun onBroadcastStopped(
        broadcast: GeolocationBroadcastData,
        type: BroadcastDirection
    ) {
        if (type == BroadcastDirection.OUTGOING) {
            bindingOrNull()?.broadcastingPanel?.hideOutgoing()
        } else {
            bindingOrNull()?.broadcastingPanel?.hideIncoming()
        }
        messageAdapter?.notifyDataSetChanged()
    }


    /**
     * The keys must match the sending side exactly. A missing key reads as 0.0 from the Bundle,
     * which gives a point at 0, 0.
     */
    private fun registerLocationPointResultListener() {
        setFragmentResultListener("request_location_point_key") { _, bundle ->
            val latitude = bundle.getDouble("result_location_point_lat_key")
            val longitude = bundle.getDouble("result_location_point_lon_key")
            showLocationPoint(GeolocationPoint(latitude, longitude))
        }
    }

    private fun notifyAdapterRefresh() {
        messageAdapter?.notifyDataSetChanged()
    }

    private fun goBack() {
        activity?.onBackPressed()
    }

    /**
     * A call needs the record permission. If it is missing, permissionRequester asks, and its
     * onGranted callback starts the call.
     */
    private fun onCallClick() {
        if (recordPermission.isPermissionGranted()) {
            startCallActivity()
        } else {
            permissionRequester.requestPermission()
        }
    }

    /**
     * The checks run in order, so a system chat always gets the system menu, and a secret chat
     * gets a secret menu even when it is also a stub. Between secret menus, isSecretChatActive
     * decides.
     */
    private fun showChatMenu(view: View) {
        val menuRes = if (presenter.isSystemChat()) {
            R.menu.system_chat_menu
        } else if (presenter.isSecretChat() && !presenter.isSecretChatActive()) {
            R.menu.secret_chat_menu
        } else if (presenter.isSecretChat() && presenter.isSecretChatActive()) {
            R.menu.secret_chat_active_menu
        } else if (presenter.isStubChat()) {
            R.menu.stub_chat_menu
        } else {
            R.menu.personal_chat_menu
        }
        activity?.showPopupMenu(view, menuRes, popupMenuListener)
    }

    /**
     * The point becomes a pending footer attachment, not a sent message. The location result
     * listener calls this.
     */
    fun showLocationPoint(geolocationPoint: GeolocationPoint) {
        footerView()?.showAttachment(ShareContent.GeoPoint(geolocationPoint.latitude, geolocationPoint.longitude))
    }

    private fun showLocationPointOnMap(locationPoint: GeolocationPoint) {
        mainActivity()?.openFragment(LocationPointMapFragment.newCoordinateInstance(locationPoint), true)
    }
    /**
     * Uses the location variant of the map screen, unlike the coordinate variant above.
     */
    private fun showLocationPointActions(locationPoint: GeolocationPoint) {
        mainActivity()?.openFragment(LocationPointMapFragment.newLocationInstance(locationPoint), true)
    }

    private fun showLocationMessage(point: GeolocationPoint) {
        Analytics.logEvent(Analytics.AnalyticsEvent.messageOpenLocation)
        showLocationPointActions(point)
    }

    /**
     * Returns at once when the chat is given and already has zero fresh messages. Realm writes
     * must happen inside a transaction, and nested beginTransaction calls fail. So it writes
     * directly when a transaction is already open and otherwise wraps the write in one of its own.
     */
    private fun markChatAsRead(chat: Chat?) {
        if (chat != null && chat.freshForMeMsg == 0) return
        (realm ?: return).apply {
            if (isInTransaction) {
                chat?.freshForMeMsg = 0
            } else {
                beginTransaction()
                chat?.freshForMeMsg = 0
                commitTransaction()
            }
        }
    }

    fun releaseAudioPlayback() {
        audioPlaybackDelegate.release()
    }

    fun stopOutgoingBroadcast(broadcast: GeolocationBroadcastData) {
        broadcastingDelegate.stopOutgoing(broadcast)
    }

    fun stopIncomingBroadcast(receive: GeolocationBroadcastData, username: String) {
        broadcastingDelegate.stopIncoming(receive, username)
    }

    /**
     * Tapping the toolbar opens the opponent's contact card, with the flag set to true, for
     * contacts, and the user profile otherwise.
     */
    private fun startOrResumeBroadcast() {
        if (presenter.isContact()) {
            openContactInfo(presenter.getOpponentId(),
                true)
        } else {
            openUserInfo(presenter.getOpponentId())
        }
    }

    /**
     * Returns before touching any state when the message has no covered content. Otherwise it
     * clears the selection, stores the uid that onSend checks, fills the input with the existing
     * comment, puts the cursor at its end and opens the keyboard.
     */
    private fun prepareForEdit(message: ChatMessage) {
        val coveredMessage = message.getCoveredMessage() ?: return
        val messageComment = coveredMessage.commentOrEmpty
        Timber.d("prepareForEdit: message - $message, coveredMessage - $coveredMessage, comment - $messageComment")

        clearSelection()
        editMessageUid = message.uid
        val adapter = messageAdapter ?: return
        val messagePosition = adapter.getPositionOfMessage(message)
        footerView()?.setEditMessageState(messageComment, messagePosition)
        val inputEditText = footerView()?.inputEditText
        inputEditText?.setSelection(inputEditText.text?.length ?: 0)
        showKeyboardFromFragment(footerView()?.inputEditText)
    }

    /**
     * The picker index maps to BroadcastGeolocationTime by ordinal, so the
     * broadcasting_geoposition_time array must match the enum's order. Start begins the broadcast
     * with the chosen duration, and cancel does nothing.
     */
    private fun showBroadcastTimeDialog() {
        NumberPickerDialog(context ?: return, cancelable = true).apply {
            setDialogTitle(context.getString(R.string.send_broadcast_geolocation_title))
            setDescription(context.getString(R.string.broadcast_time_personal_description))
            val values = resources.getStringArray(R.array.broadcasting_geoposition_time)
            val picker = getNumberPicker()
            picker.minValue = 0
            picker.value = 0
            picker.maxValue = values.size - 1
            picker.displayedValues = values
            picker.wrapSelectorWheel = false
            setSecondaryButton(context.getString(R.string.cancel)) {}
            setPrimaryButton(context.getString(R.string.button_start)) {
                val broadcastTime = BroadcastGeolocationTime.entries[getNumberPicker().value]
                presenter.startBroadcast(broadcastTime)
            }
            show()
        }
    }

    /**
     * Edit shows only when exactly one message is selected, it is found by uid, and canBeEdited
     * agrees for this chat type and user. With two messages selected, for example, it is hidden.
     */
    private fun updateEditButtonVisibility() {
        val selection = messageSelection().selectedCount()
        val isSingleSelection = selection == 1
        val message = if (!isSingleSelection) {
            null
        } else {
            messageAdapter?.getMessageByUid(messageSelection().firstSelected().uid)
        }
        val isEditAvailable = isSingleSelection && message != null && message.canBeEdited(
            presenter.isStubChat(),
            presenter.getCurrentUserId()
        )
        if (isEditAvailable) {
            footerView()?.panelOptionsViewBinding?.optionEdit?.show()
        } else {
            footerView()?.panelOptionsViewBinding?.optionEdit?.hide()
        }
    }
    /**
     * Takes the first selected message by its position; a missing item does nothing.
     */
    private fun openEditMessage() {
        Analytics.logEvent(Analytics.AnalyticsEvent.chatMessagesEdit)
        val messageSelection = messageSelection().firstSelected()
        val message = messageAdapter?.getItem(messageSelection.position) as ChatMessage? ?: return
        prepareForEdit(message)
    }

    /**
     * The picked track becomes a pending footer attachment.
     */
    private fun showTrackSelection() {
        showTrackPicker(presenter.getTracks()) { _, entry ->
            footerView()?.showAttachment(ShareContent.Track(entry))
        }
    }

    private fun notifyBackgroundRefresh() {
        clearSelection()
    }

    /**
     * Without map support the track option is hidden, and in stub chats the current-location
     * option is hidden too. Both hidden rows also lose their divider.
     */
    private fun showAttachmentDialog() {
        val binding = DialogLocationAttachmentBinding.inflate(layoutInflater)
        val dialog = (activity ?: return).createBoundDialog(binding)
        if (!presenter.isMapAvailable()) {
            binding.trackItem.visibility = View.GONE
            binding.currentLocationItem.setDividerVisibility(false)
        }
        binding.currentLocationItem.setOnClickListener { onAttachmentOptionFirst(dialog) }
        binding.pickOnMapItem.setOnClickListener { onAttachmentOptionSecond(dialog) }
        binding.trackItem.setOnClickListener { onAttachmentOptionThird(dialog) }
        if (presenter.isStubChat()) {
            binding.currentLocationItem.hide()
            binding.currentLocationItem.setDividerVisibility(false)
        }
        dialog.show()
    }

    /**
     * Starts the current-location path, with the GPS-enable result going to gpsResultLauncher.
     */
    private fun onAttachmentOptionFirst(dialog: Dialog) {
        dialog.dismiss()
        locationRequester().enableGps(gpsResultLauncher)
    }

    private fun onAttachmentOptionSecond(dialog: Dialog) {
        dialog.dismiss()
        mainActivity()?.openFragment(LocationPointMapFragment.newSendInstance(), true)
    }

    private fun onAttachmentOptionThird(dialog: Dialog) {
        dialog.dismiss()
        showTrackSelection()
    }

    private fun openAttachmentGallery() {
        showAttachmentDialog()
    }

    /**
     * Collects the selected messages in selection order and skips positions with no message. The
     * selection is cleared before the presenter copies them.
     */
    private fun openCopyMessagesAction() {
        Analytics.logEvent(Analytics.AnalyticsEvent.copyMessages)
        val messages = mutableListOf<ChatMessage>()
        for (item in messageSelection().selectedItems()) {
            val message = messageAdapter?.getItem(item.position) as ChatMessage?
            if (message != null) {
                messages.add(message)
            }
        }
        clearSelection()
        presenter.copyMessages(messages)
    }

    /**
     * Messages are detached with copyFromRealm, so the presenter gets unmanaged copies. A file
     * attachment whose path is empty or has no file stops the whole forward after a dialog:
     * nothing is forwarded and the selection stays.
     */
    private fun forwardMessages() {
        Analytics.logEvent(Analytics.AnalyticsEvent.forwardMessages)
        val messages = mutableListOf<RealmModel>()
        for (item in messageSelection().selectedItems()) {
            val message = messageAdapter?.getItem(item.position) as ChatMessage? ?: continue
            val attachmentPath = (message.getCoveredMessage() as? CoveredMessage.FileAttachment)?.attachment
            if (attachmentPath != null) {
                if (!isAttachmentPathValid(attachmentPath)) return
            }
            messages.add(message.realm.copyFromRealm(message))
        }
        clearSelection()
        presenter.forwardMessages(messages)
    }

    /**
     * An empty path and a path with no file each get their own dialog. Without a context no dialog
     * is shown, but false is still returned.
     */
    private fun isAttachmentPathValid(path: String): Boolean {
        if (path.isEmpty()) {
            context?.let { ctx ->
                ctx.createMessageDialog(ctx.getString(R.string.filepath_for_open_not_found)).show()
            }
            return false
        }
        if (!File(path).exists()) {
            context?.let { ctx ->
                ctx.createMessageDialog(ctx.getString(R.string.file_not_found)).show()
            }
            return false
        }
        return true
    }

    /**
     * Pairs each selected message with its position and skips uids no longer in the adapter. When
     * nothing is left, no dialog is shown.
     */
    private fun confirmDeleteMessages() {
        val messages = messageSelection().selectedItems().mapNotNull {
            val message = messageAdapter?.getMessageByUid(it.uid) ?: return@mapNotNull null
            Pair(message, it.position)
        }.toMutableList()


        // The selection is cleared first, then each message is deleted by uid with the position
        // captured above.
        fun deleteMessages(forAll: Boolean) {
            clearSelection()
            messages.forEach {
                presenter.deleteMessage(it.first.uid, it.second, forAll)
            }
        }

        if (messages.isNotEmpty()) {
            // Stub chats get a simple sheet whose action deletes for this user only.
            if (presenter.isStubChat()) {
                val dialog = (context ?: return).createSheetDialog()
                dialog.setDialogTitle(getString(R.string.label_delete_message))
                dialog.setDescription(buildDeleteDescription(messages.size))
                dialog.setActionCallback {
                    onConfirmDeleteCancelled(::deleteMessages)
                }
                dialog.show()
            } else {
                val binding = DialogDeleteMessagesBinding.inflate(layoutInflater)
                val dialog = (activity ?: return).createBoundDialog(binding)
                binding.deleteMessageText.text = buildDeleteDescription(messages.size)
                val currentUserId = presenter.getCurrentUserId()
                // The for-all option shows only if every selected message passes
                // canBeDeletedForAllBy for the current user; one failing message hides it.
                val canDeleteForAll = messages.all {
                    it.first.canBeDeletedForAllBy(currentUserId)
                }
                binding.confirmDeleteMessageForAll.visibility = if (canDeleteForAll) View.VISIBLE else View.GONE

                binding.confirmDeleteMessageForMe.setOnClickListener { onDeleteForMeClick(::deleteMessages, dialog) }
                binding.confirmDeleteMessageForAll.setOnClickListener { onDeleteForAllClick(::deleteMessages, dialog) }
                binding.cancelButton.setOnClickListener { dialog.dismiss() }
                dialog.show()
            }
        }
    }
    /**
     * One message uses the singular question. Three, for example, gives the plural text with "3"
     * inserted.
     */
    private fun buildDeleteDescription(selection: Int): String {
        return if (selection > 1) {
            getString(R.string.delete_messages_question, selection.toString())
        } else {
            getString(R.string.delete_message_question)
        }
    }

    /**
     * Called by the stub sheet's action: it logs and deletes for this user only.
     */
    private fun onConfirmDeleteCancelled(deleteMessages: (Boolean) -> Unit) {
        Analytics.logEvent(Analytics.AnalyticsEvent.deleteMessages)
        deleteMessages(false)
    }

    private fun onDeleteForMeClick(deleteMessages: (Boolean) -> Unit, dialog: Dialog) {
        Analytics.logEvent(Analytics.AnalyticsEvent.chatMessagesDeleteForMe)
        deleteMessages(false)
        dialog.dismiss()
    }

    private fun onDeleteForAllClick(deleteMessages: (Boolean) -> Unit, dialog: Dialog) {
        Analytics.logEvent(Analytics.AnalyticsEvent.chatMessagesDeleteForAll)
        deleteMessages(true)
        dialog.dismiss()
    }

    /**
     * Secret chats get a fixed label and stub chats an empty subtitle. Only other chats use
     * isOnline, to pick either online or the opponent's last logout time.
     */
    private fun updateDeleteTitleForChatStatus(isOnline: Boolean) {
        if (presenter.isSecretChat()) {
            bindingOrNull()?.chatSubtitle?.text = context?.getString(R.string.secret_chat_subtitle)
        } else if (presenter.isStubChat()) {
            bindingOrNull()?.chatSubtitle?.text = ""
        } else {
            if (isOnline) {
                bindingOrNull()?.chatSubtitle?.text = context?.getString(R.string.online)
            } else {
                bindingOrNull()?.chatSubtitle?.text = context?.getLabelOrEmpty(
                    R.string.last_online,
                    TimeFormatter.formatDateTimeString(
                        ContactRepository.getLogoutTime(presenter.getOpponentId())
                    )
                )
            }
        }
    }

    /**
     * Used for secret chats from onResume. It hides every attachment button and the call button
     * and removes the profile taps.
     */
    private fun hideAttachmentPanelButtons() {
        footerView()?.panelAttachmentViewBinding?.attachGeolocation?.visibility = View.GONE
        footerView()?.panelAttachmentViewBinding?.attachFile?.visibility = View.GONE
        requireBinding().avatar.setOnClickListener(null)
        requireBinding().toolbarInfo.setOnClickListener(null)
        requireBinding().toolbarInfo.isClickable = false
        requireBinding().actionCall.visibility = View.GONE
        footerView()?.panelAttachmentViewBinding?.attachContact?.visibility = View.GONE
    }

    /**
     * Used for stub chats. It applies the same toolbar restrictions as for secret chats but leaves
     * the attachment buttons.
     */
    private fun hideOptionsForBlockedChat() {
        requireBinding().avatar.setOnClickListener(null)
        requireBinding().toolbarInfo.setOnClickListener(null)
        requireBinding().toolbarInfo.isClickable = false
        requireBinding().actionCall.visibility = View.GONE
    }

    /**
     * Only stub and secret chats have an empty-state placeholder; other chats hide it even when
     * they have no messages.
     */
    private fun showEmptyChatPlaceholder() {
        if (presenter.isStubChat()) {
            bindingOrNull()?.chatPreview?.show()
            bindingOrNull()?.chatPreviewTitle?.text = getString(R.string.unknown_user)
            bindingOrNull()?.chatPreviewDescription?.text = getString(R.string.chat_stub_description)
        } else if (presenter.isSecretChat()) {
            bindingOrNull()?.chatPreview?.show()
            bindingOrNull()?.chatPreviewTitle?.text = getString(R.string.secret_chat_title)
            bindingOrNull()?.chatPreviewDescription?.text = getString(R.string.secret_chat_description)
        } else {
            bindingOrNull()?.chatPreview?.hide()
        }
    }

    private fun restoreInputPanel() {
        footerView()?.startAudioRecording()
    }

    /**
     * Offers open on map, copy and send for a coordinate message. message is the coordinate text
     * used by copy and send.
     */
    private fun showLocationPointMenu(message: String, point: GeolocationPoint) {
        Analytics.logEvent(Analytics.AnalyticsEvent.messageOpenCoordinates)
        (context ?: return).createActionDialog().run {
            setDialogTitle(getString(R.string.coordinates_title))
            setFirstButton(getString(R.string.coordinates_open_on_map)) {
                openCoordinatesOnMap(point)
            }
            setSecondButton(getString(R.string.coordinates_copy)) {
                copyCoordinates(this, message)
            }
            setThirdButton(getString(R.string.coordinates_send)) {
                sendCoordinates(message)
            }
            show()
        }
    }

    private fun openCydaZoObject(milPoint: CoveredMessage.CydaZoObject) {
        showCydaZoObject(milPoint)
    }

    private fun openCydaZoObjectList(milPoint: CoveredMessage.CydaZoObjectList) {
        showCydaZoObjectList(milPoint)
    }

    private fun openMessageContact(contact: CoveredMessage.Contact) {
        Analytics.logEvent(Analytics.AnalyticsEvent.messageOpenContact)
        presenter.openContact(contact)
    }

    private fun startReceivingBroadcast(geolocationBroadcast: CoveredMessage.GeolocationBroadcast) {
        Analytics.logEvent(Analytics.AnalyticsEvent.startReceive)
        chatBroadcastingPresenter.startReceiving(geolocationBroadcast)
    }

    /**
     * Rebuilds the current incoming broadcast from the presenter's data and stops it. Nothing
     * happens if there is none.
     */
    private fun stopBroadcastFromGeolocation() {
        val geolocation = chatBroadcastingPresenter.getIncomingBroadcast()
        if (geolocation != null) {
            stopIncomingBroadcast(
                GeolocationBroadcastData(
                    geolocation.senderId,
                    geolocation.chatId,
                    geolocation.stopTime),
                chatBroadcastingPresenter.getSenderName(geolocation.senderId)
            )
        }
    }

    /**
     * Stops the current outgoing broadcast, if there is one.
     */
    private fun openBroadcastFromAttachment() {
        val geolocation = chatBroadcastingPresenter.getOutgoingBroadcast()
        if (geolocation != null) {
            stopOutgoingBroadcast(GeolocationBroadcastData(
                geolocation.senderId,
                geolocation.chatId,
                geolocation.stopTime))
        }
    }

    /**
     * Opens the live map only when maps are available and the sender's broadcast is still active.
     */
    private fun openBroadcastMap(geolocationBroadcast: CoveredMessage.GeolocationBroadcast) {
        if (!presenter.isMapAvailable()) {
            return
        }
        if (!chatBroadcastingPresenter.isBroadcastActive(geolocationBroadcast.userId)) {
            return
        }
        val mainActivity = mainActivity()
        mainActivity?.let {
            it.openFragment(
                BroadcastLocationMapFragment.newInstance(
                    geolocationBroadcast.userId,
                    presenter.getChatId(),
                    geolocationBroadcast.broadcastEndTime
                )
            )
        }
    }

    /**
     * Looks up the sender's display name for the stop-incoming call.
     */
    private fun drugGeo(geolocationBroadcastData: GeolocationBroadcastData): String {
        return chatBroadcastingPresenter.getSenderName(geolocationBroadcastData.senderId)
    }

    /**
     * Only broadcasts from this chat are located, and a null position from the presenter does
     * nothing.
     */
    private fun openBroadcastMessage(geolocationBroadcastData: GeolocationBroadcastData) {
        if (geolocationBroadcastData.chatId == presenter.getChatId()) {
            val position = presenter.findBroadcastMessagePosition(geolocationBroadcastData.senderId, geolocationBroadcastData.chatId, geolocationBroadcastData.stopTime) ?: return
            scrollToMessage(position)
        }
    }

    private fun openReplyMessage(position: Int) {
        Analytics.logEvent(Analytics.AnalyticsEvent.messageOpenReply)
        scrollToMessage(position)
    }

    private fun openCoordinatesOnMap(locationPoint: GeolocationPoint) {
        Analytics.logEvent(Analytics.AnalyticsEvent.messageOpenCoordinatesOnMap)
        showLocationPointOnMap(locationPoint)
    }

    private fun copyCoordinates(dialog: ActionDialog2, message: String) {
        Analytics.logEvent(Analytics.AnalyticsEvent.messageOpenCoordinatesCopy)
        dialog.context.copyToClipboard(message)
    }

    private fun sendCoordinates(message: String) {
        Analytics.logEvent(Analytics.AnalyticsEvent.messageOpenCoordinatesSend)
        presenter.sendCoordinates(message)
    }

    private fun startCallActivity() {
        // Without a context the call is not started.
        val ctx = context ?: return
        ctx.startActivity(
            WebRtcCallActivity.createIntent(ctx,
                presenter.getOpponentId()))
    }

    /**
     * A null contact list does nothing and an empty one shows a message. Otherwise the picked
     * contact becomes a pending footer attachment.
     */
    private fun openContactPicker() {
        val contacts = presenter.getContacts() ?: return
        when {
            contacts.isEmpty() -> {
                context?.let { ctx ->
                    ctx.createMessageDialog(getString(R.string.empty_contact_list)).show()
                }
            }

            else -> {
                showContactPicker(contacts) { _, contact ->
                    sendContactShare(contact)
                }
            }
        }
    }
    /**
     * Attaches the contact's id and call name; it is sent with the next send.
     */
    private fun sendContactShare(contact: Contact) {
        footerView()?.showAttachment(
            ShareContent.Contact(contact.dradaNixId, contact.callName)
        )
    }

    /**
     * Handler for the file attachment button: it opens the file picker.
     */
    private fun closeCurrentChat() {
        openFilePicker()
    }

    /**
     * Runs on the UI thread for each change of the message list and first toggles the empty
     * placeholder. With scroll-to-new enabled and an adapter present, an active chat is marked
     * read and scrolled to the end unless scrolling is locked, and the unread indicator is
     * refreshed even when the chat is not active. Otherwise, only an active chat whose newest
     * message is a call is marked read and scrolled.
     */
    private fun onChatCollectionChanged(chat: Chat) {
        activity?.runOnUiThread {
            if (chat.messages.isEmpty()) {
                showEmptyChatPlaceholder()
            } else {
                bindingOrNull()?.chatPreview?.hide()
            }
            if (presenter.isScrollToNewEnabled()) {
                val refreshedAdapter = messageAdapter
                if (refreshedAdapter != null) {
                    if (isChatActive()) {
                        markChatAsRead(chat)
                        if (!isScrollLocked()) {
                            bindingOrNull()?.messagesList?.smoothScrollToPosition(refreshedAdapter.itemCount + 1)
                        }
                    }
                    refreshUnreadIndicator()
                }
            } else if (isChatActive()) {
                // last(null) returns the given default instead of throwing on an empty list.
                val lastMessage = chat.messages.last(null)
                if (lastMessage != null && lastMessage.type == MessageType.CALL.ordinal) {
                    val refreshedAdapter = messageAdapter
                    if (refreshedAdapter != null) {
                        markChatAsRead(chat)
                        if (!chat.messages.isEmpty() && !isScrollLocked()) {
                            bindingOrNull()?.messagesList?.smoothScrollToPosition(refreshedAdapter.itemCount + 1)
                        }
                    }
                }
            }
        }
    }
}
