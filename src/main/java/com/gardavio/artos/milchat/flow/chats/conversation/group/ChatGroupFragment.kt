/*
 * Shows one group conversation and routes the user's actions on it. onViewCreated opens a Realm if
 * none is held and wires the toolbar, footer, selection options, attachment buttons and broadcast
 * panel to local handlers. It also binds the broadcast helper and the audio delegate. setupChat,
 * which invalidate reruns, reads the Chat from Realm, builds a MessageAdapter over its message
 * list and registers a change listener on that list. Message actions go to ChatGroupPresenter and
 * geolocation broadcasting goes to ChatBroadcastingPresenter; both report back through the
 * overridden view methods. The Realm and its listeners live until onDestroy, and the edit state in
 * editingUid lasts from prepareForEdit until the footer's next send.
 */
package com.gardavio.artos.milchat.flow.chats.conversation.group

import com.gardavio.artos.milchat.flow.chats.conversation.ChatFragment.Companion.ARG_BROADCAST
import com.gardavio.artos.milchat.flow.chats.conversation.ChatFragment.Companion.ARG_POINT
import com.gardavio.artos.milchat.flow.chats.conversation.ChatFragment.Companion.objectIdArgKey
import com.gardavio.artos.milchat.flow.chats.conversation.ChatFragment.Companion.picked
import com.gardavio.artos.milchat.flow.chats.conversation.ChatFragment.Companion.trackIdArgKey
import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.chat.Chat
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import com.gardavio.artos.milchat.flow.chats.broadcasting.ChatBroadcastingPresenter
import com.gardavio.artos.milchat.flow.chats.conversation.ChatFragment
import com.gardavio.artos.milchat.flow.chats.conversation.personal.PersonalChatFragment
import com.gardavio.artos.milchat.flow.chats.group.info.ChatGroupInfoFragment
import app.config.DefaultChatConstants
import com.gardavio.artos.milchat.flow.map.maps.broadcasting.BroadcastLocationMapFragment
import com.gardavio.artos.milchat.flow.map.maps.location_point.LocationPointMapFragment
import com.gardavio.artos.milchat.model.chat.message.BroadcastGeolocationMessage
import com.gardavio.artos.milchat.model.chat.message.BroadcastGeolocationTime
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.model.chat.message.MessageStatus
import com.gardavio.artos.milchat.model.chat.message.commentOrEmpty
import com.gardavio.artos.milchat.model.map.broadcast.GeolocationBroadcastData
import com.gardavio.artos.milchat.widget.AudioPlaybackPanelView
import com.gardavio.artos.milchat.widget.ChatFooterView
import com.gardavio.artos.milchat.widget.MessageDetailsPanel
import com.gardavio.artos.milchat.widget.PinnedMessageView
import com.gardavio.artos.milchat.widget.conversation.ShareContent
import app.analytics2.Analytics
import app.analytics2.Analytics.AnalyticsEvent
import app.analytics2.ContentType
import app.analytics2.MessageJsonMapper
import app.config.ChatConstants
import app.dialog2.NumberPickerDialog
import app.extensions.createActionDialog
import app.extensions.createBoundDialog
import app.extensions.createMessageDialog
import app.extensions.copyToClipboard
import app.extensions.dpToPx
import app.extensions.hide
import app.extensions.mainActivity
import app.extensions.show
import app.extensions.showConfirmDialog
import app.extensions.showKeyboardFromFragment
import app.extensions.showPopupMenu
import app.image.ImageLoader
import app.listener.ItemClickListener
import app.geo.GeolocationPoint
import app.permission.RecordAudioPermission
import databinding.BottomSheetBroadcastingBinding
import databinding.DialogDeleteMessagesBinding
import databinding.DialogLocationAttachmentBinding
import details.MessageInfoDialog
import app.chat3.ConversationView
import app.chat3.MessageAdapter
import app.mvp.base.MessageListener
import audio.AudioPlaybackDelegate
import audio.AudioPlaybackListener
import app.geolocation.di.BroadcastDirection
import broadcast.BroadcastingPresenterHelper
import broadcast.BroadcastingPresenter
import broadcast.BroadcastingView
import broadcasting.BroadcastingAdapter
import app.analytics2.Logger
import io.realm.Realm
import io.realm.RealmList
import moxy.presenter.InjectPresenter
import java.io.File

class ChatGroupFragment : ChatFragment(), ChatGroupView, BroadcastingView, MessageListener,
    AudioPlaybackListener {
    /**
     * Handles message sending, editing, deletion, pins, drafts, read state and member lookups for
     * this chat.
     */
    @InjectPresenter
    lateinit var presenter: ChatGroupPresenter

    /**
     * Handles geolocation broadcasts in this chat. The same instance is handed to the
     * MessageAdapter and to the broadcast helper.
     */
    @InjectPresenter
    lateinit var chatBroadcastingPresenter: ChatBroadcastingPresenter

    /**
     * Set in onViewCreated only when null, so a recreated view reuses the same instance. It is
     * closed in onDestroy rather than onDestroyView, and the field is not cleared afterwards.
     */
    private var realm: Realm? = null
    // Message list that the chat's setup last registered its change listener on
    private var chatMessages: RealmList<ChatMessage>? = null
    /**
     * Replaced each time setupChat runs and null before the first run, which is why every use goes
     * through a safe call.
     */
    private var messageAdapter: MessageAdapter? = null
    /**
     * Built once per view in onViewCreated and refilled from the broadcasting presenter each time
     * the sheet opens.
     */
    private var sheetAdapter: BroadcastingAdapter? = null
    /**
     * The sheet most recently opened by showBroadcastSheet. Sheet actions dismiss it, and it is
     * cleared in onDestroy.
     */
    private var sheetDialog: BottomSheetDialog? = null
    /**
     * Looked up once in onViewCreated. It starts visible or hidden according to the layout, and
     * showPinnedMessageView and the unpin paths switch it.
     */
    private var pinnedMessageView: PinnedMessageView? = null
    /**
     * Bound with this fragment, the broadcasting presenter and the lifecycle in bindBroadcasting.
     * stopAllBroadcastingInGroup and showBroadcastReceive work through it.
     */
    private val broadcastDelegate = BroadcastingPresenterHelper()
    /**
     * Bound to the playback panel in onViewCreated and released in onDestroyView through
     * unbindAudioPanel.
     */
    private val audioDelegate = AudioPlaybackDelegate()
    /**
     * Lazy because requireContext throws before the fragment is attached. Its first use is in the
     * footer's record request.
     */
    private val panelHelper: RecordAudioPermission by lazy { RecordAudioPermission(requireContext()) }

    // Request audio recording permission
    private val requestAudioPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        onAudioPermissionResult(isGranted)
    }
    /**
     * Uid of the message being edited. prepareForEdit sets it, and the next sendWithAttachment
     * consumes it and clears it. While it is non-null, a send from the footer edits that message
     * instead of sending a new one.
     */
    private var editingUid: String? = null

    /**
     * Passed to the footer through setChatActions in onViewCreated. Each callback forwards to the
     * presenter or to a local scroll or record helper.
     */
    private val footerListener = object : ChatFooterView.ChatInputActionsAdapter() {
        // A picked image goes to the presenter's sendGif with the uri as given.
        override fun sendImage(uri: Uri) {
            presenter.sendGif(uri, true)
        }

        override fun sendWithAttachment(message: String, attachment: ShareContent) {
            // Read once into a local so that the null check and the use see the same value. In the
            // edit branch only the text is passed on, and the input is cleared so the edit state
            // does not carry into the next send.
            val uid = editingUid
            if (uid != null) {
                presenter.editMessage(message, uid)
                editingUid = null
                footerView()?.clearInputAndAttachments()
            } else {
                sendMessage(message, attachment)
                // After a new message is sent, the adapter is asked to refresh so the new item
                // shows.
                messageAdapter?.refreshMessages()
            }
        }

        override fun openMessageAt(position: Int) {
            scrollToMessage(position)
        }

        // The recorded file is sent by its absolute path.
        override fun sendAudioFile(file: File) {
            Logger.debug("sendAudioFile: file - $file")
            presenter.sendFile(file.absolutePath, false, null)
        }

        override fun onRecordAudioRequested() {
            // With permission already granted, recording starts at once. Otherwise the system
            // request is launched, and its callback only logs a grant, so the user has to tap
            // record again afterwards.
            if (panelHelper.isPermissionGranted()) {
                startAudioRecording()
                return
            }
            requestAudioPermissionLauncher.launch(panelHelper.getPermission())
        }

        // Opening the edit state only scrolls the list to the message being edited.
        override fun onEditMessageAt(position: Int) {
            scrollToMessage(position)
        }
    }

    // Result of the request to enable location services
    private val gpsResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { r ->
        if (r.resultCode == Activity.RESULT_OK) {
            // On RESULT_OK the location requester's onResume is called again. On cancel only a log
            // line is written.
            locationRequester().onResume()
            Logger.debug("gpsResultLauncher: ok")
        } else {
            Logger.debug("gpsResultLauncher: canceled")
        }
    }

    /**
     * The fragment-result listener is registered in onCreate, so it exists once per fragment
     * instance and survives view recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerResultListeners()
    }

    /**
     * Order matters here. The Chat object is queried again by chatId to remove its listeners, and
     * the message list's listener is dropped, before the presenter is released. The Realm is
     * closed last because the query needs it open.
     */
    override fun onDestroy() {
        sheetDialog = null
        super.onDestroy()
        realm?.where(Chat::class.java)
            ?.equalTo(ChatConstants.keyChatId, presenter.chatId())
            ?.findFirst()
            ?.removeAllChangeListeners()
        chatMessages?.removeAllChangeListeners()
        presenter.release()
        realm?.close()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Done before super.onViewCreated, and only when no instance is held yet.
        if (realm == null) realm = Realm.getDefaultInstance()
        super.onViewCreated(view, savedInstanceState)
        pinnedMessageView = view.findViewById(R.id.pinned_message_view)

        // Logs the screen view only while the fragment is attached to an activity.
        activity?.let { Analytics.logScreenView(it, "Group chat") }
        // The footer hides or shows its map-related functions according to the presenter.
        footerView()?.setMapFunctionalAvailability(presenter.isMapAvailable())
        footerView()?.setChatId(presenter.chatId())

        // Prepare adapter for listing broadcasting items in Bottom sheet
        sheetAdapter = BroadcastingAdapter(requireContext()).apply {
            // Actions for the rows of the broadcasting bottom sheet. Rows are read through the
            // shared sheetAdapter.
            setActions(object : BroadcastingAdapter.BroadcastingActions {
                override fun stopBroadcasting(userId: String) {
                    // The sheet is dismissed first, then the broadcast is stopped.
                    sheetDialog?.dismiss()
                    chatBroadcastingPresenter.stopBroadcast(userId)
                }

                // Builds broadcast data from the row and hands it, with the sender's display name,
                // to showBroadcastReceive. The sheet stays open.
                override fun openChat(broadcastingItem: BroadcastingAdapter.BroadcastingItem) {
                    showBroadcastReceive(
                        GeolocationBroadcastData(
                            broadcastingItem.senderId, broadcastingItem.chatId, broadcastingItem.stopTime
                        ),
                        chatBroadcastingPresenter.getSenderName(broadcastingItem.senderId)
                    )
                }

                // Opens the broadcast map, which only happens when the map is available.
                override fun showOnMap(broadcastingItem: BroadcastingAdapter.BroadcastingItem) {
                    startBroadcastReceive(
                        GeolocationBroadcastData(
                            broadcastingItem.senderId, broadcastingItem.chatId, broadcastingItem.stopTime
                        )
                    )
                }

                // A contact opens the personal chat with that user, anyone else opens the user
                // info screen. The sheet is dismissed afterwards either way.
                override fun openProfile(userId: String) {
                    if (presenter.isContact(userId)) {
                        openPersonalChat(userId)
                    } else {
                        openUserInfo(userId)
                    }
                    sheetDialog?.dismiss()
                }

                override fun removeItem(item: BroadcastingAdapter.BroadcastingItem) {
                    // Only rows belonging to this chat are looked up. The broadcast message is
                    // matched by sender, chat and stop time, and a null position means no scroll.
                    // The sheet is dismissed in every case.
                    if (item.chatId == presenter.chatId()) {
                        presenter.findBroadcastMessagePosition(
                            item.senderId,
                            item.chatId,
                            item.stopTime
                        )?.let {
                            scrollToMessage(it)
                        }
                    }
                    sheetDialog?.dismiss()
                }
            })
        }

        // Toolbar menu and back button go to the local handlers below.
        requireBinding().actionMenu.setOnClickListener { v -> onOptionsMenuClick(v) }
        requireBinding().actionBack.setOnClickListener { v -> onBackClick(v) }
        // A group chat has no call button.
        requireBinding().actionCall.hide()

        // Tapping the toolbar title area opens the group info screen for this chat id.
        requireBinding().toolbarInfo.setOnClickListener { openChatInfo(presenter.chatId()) }
        // The option buttons act on the current selection. Reply uses the first selected item's
        // position.
        footerView()?.panelOptionsViewBinding?.optionDelete?.setOnClickListener { showDeleteMessagesDialog() }
        footerView()?.panelOptionsViewBinding?.optionReply?.setOnClickListener {
            replyToMessage(messageSelection().firstSelected().position)
        }
        footerView()?.panelOptionsViewBinding?.optionCopy?.setOnClickListener { v -> onCopyClick(v) }
        footerView()?.panelOptionsViewBinding?.optionForward?.setOnClickListener { v -> onForwardClick(v) }
        requireBinding().actionCancelSelection.setOnClickListener { clearSelection() }

        // In the attachment panel, the contact button opens the mention picker built from group
        // members.
        footerView()?.panelAttachmentViewBinding?.attachContact?.setOnClickListener { v -> onMentionClick(v) }
        footerView()?.panelAttachmentViewBinding?.attachFile?.setOnClickListener { openFilePicker() }
        // The geolocation button opens the dialog offering current location, a point on the map or
        // a track.
        footerView()?.panelAttachmentViewBinding?.attachGeolocation?.setOnClickListener { v -> onAttachmentClick(v) }

        footerView()?.setChatActions(footerListener)

        // The outgoing stop button stops the user's own outgoing broadcast in this group, if one
        // exists.
        bindingOrNull()?.broadcastingPanel?.setOnStopOutgoingBroadcastClickListener { _, _ ->
            stopAllBroadcastingInGroup()
        }
        // The incoming button passes the shown broadcast and its sender's name to
        // showBroadcastReceive.
        bindingOrNull()?.broadcastingPanel?.setOnStopIncomingBroadcastClickListener { _, broadcast ->
            showBroadcastReceive(broadcast, chatBroadcastingPresenter.getSenderName(broadcast.senderId))
        }

        bindingOrNull()?.broadcastingPanel?.setOnOpenBroadcastMessageClickListener { _, _ -> showBroadcastSheet() }

        // When the location requester finishes, the broadcast duration picker opens. Its start
        // button is what begins broadcasting.
        locationRequester().setOnComplete { showBroadcastTimePicker() }

        // Bind broadcasting presenter
        bindBroadcasting(this, chatBroadcastingPresenter, lifecycle)

        // Edit is wired separately. updateMessageOptions decides whether the button is visible.
        footerView()?.panelOptionsViewBinding?.optionEdit?.setOnClickListener { v -> onEditMessageClick(v) }

        // Bind audio playback panel
        bindAudioPanel(this, requireBinding().audioPlaybackPanel)
    }

    /**
     * Marks the chat as open and read each time it returns to the foreground, then refreshes the
     * unread indicator.
     */
    override fun onResume() {
        super.onResume()
        presenter.setChatOpened(true)
        presenter.markAsRead()
        refreshUnreadIndicator()
    }

    /**
     * Marks the chat closed and saves any footer draft as JSON. setupChat reads a draft back
     * through the same MessageJsonMapper.
     */
    override fun onPause() {
        super.onPause()
        presenter.setChatOpened(false)
        draftMessage()?.let {
            presenter.saveDraft(MessageJsonMapper.toJson(it.typedMessage))
        }
    }

    /**
     * Clears both panel rows and the sheet contents, then redraws the whole list so broadcast
     * message items update.
     */
    override fun hideBroadcasts() {
        bindingOrNull()?.broadcastingPanel?.hideOutgoing()
        bindingOrNull()?.broadcastingPanel?.hideIncoming()
        sheetAdapter?.clear()
        sheetDialog?.dismiss()
        messageAdapter?.notifyDataSetChanged()
    }

    /**
     * Releases per-view resources. The Realm and its listeners stay until onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        messageAdapter?.releaseAllResources()
        presenter.groupEncryptService().releaseAvailable()
        unbindAudioPanel()
    }

    /**
     * Logs the archive event, then asks the presenter to archive the chat.
     */
    private fun zipChatAction() {
        Analytics.logEvent(AnalyticsEvent.zipChat)
        presenter.zipChat()
    }

    /**
     * Legacy permission results. Location results go to the requester. For tracks, the selector
     * opens only when the first result is granted. An empty result array, as for a cancelled
     * request, does nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            ChatConstants.requestCodeLocation -> {
                locationRequester().handlePermissionsResult(permissions, grantResults)
            }

            ChatConstants.requestCodeTrack -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showTrackSelector()
                }
            }

            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * The location point picker returns its result to this listener. sendLocationMessage then only
     * puts the point into the footer as an attachment.
     */
    private fun registerResultListeners() {
        // Listener for location point picker
        setFragmentResultListener("request_location_point_key") { _, bundle ->
            // Retrieve latitude and longitude from the result bundle
            val latitude: Double = bundle.getDouble("result_location_point_lat_key")
            // Bundle.getDouble yields 0.0 for a missing key, so a result without coordinates
            // attaches the point (0.0, 0.0).
            val longitude: Double = bundle.getDouble("result_location_point_lon_key")

            // Handle the result
            sendLocationMessage(GeolocationPoint(latitude, longitude))
        }
    }

    /**
     * These two hooks give the base class this fragment and its presenter.
     */
    override fun chatView(): ChatGroupFragment {
        return this
    }

    override fun chatPresenter(): ConversationView {
        return this.presenter
    }

    /**
     * Targets itemCount, one past the last index. Without an adapter the target is 0.
     */
    override fun scrollToBottom() {
        bindingOrNull()?.messagesList?.smoothScrollToPosition(messageAdapter?.itemCount ?: 0)
    }

    /**
     * Posted with runOnUiThread so that view changes happen on the main thread whichever thread
     * calls it.
     */
    override fun pinMessage(chatMessage: ChatMessage) {
        mainActivity()?.let {
            it.runOnUiThread { showPinnedMessage(chatMessage) }
        }
    }

    /**
     * A chatId of -1 does nothing, and so does an id with no Chat in Realm. Otherwise it sets the
     * presenter's state, header, adapter, initial scroll, change listener and draft. Every run
     * replaces the adapter.
     */
    override fun setupChat(chatId: Int) {
        if (chatId != -1) {
            val myId = this.presenter.ownUserId()
            val chat = realm?.where(Chat::class.java)?.equalTo(ChatConstants.keyChatId, chatId)?.findFirst()
            chat?.let {
                // A blocked chat also hides the input panel, so nothing can be typed.
                presenter.setBlocked(it.blocked)
                if (it.blocked) {
                    footerView()?.hideInputPanel()
                }

                // The presenter receives both ids before the adapter is built, so the adapter's
                // calls to it already see this chat.
                presenter.setChatIds(it.groupId, it.chatId)

                // Pass the chat to the broadcasting presenter
                chatBroadcastingPresenter.setChat(it)

                ImageLoader.loadGroupAvatar(context, it.groupId, bindingOrNull()?.avatar, R.drawable.ic_account_circle)

                // A title equal to the group id's string form, as with groupId 42 and title "42",
                // together with blocked, shows the left-group label instead of the title.
                if (it.groupId.toString() == it.title && it.blocked) {
                    bindingOrNull()?.chatTitle?.text = context?.getString(R.string.label_contact_left_group)
                } else {
                    bindingOrNull()?.chatTitle?.text = it.title
                }

                // The subtitle counts the members stored on the chat. Typing updates later use
                // presenter.membersCount instead.
                bindingOrNull()?.chatSubtitle?.text = getString(R.string.label_members_with_param, it.members.size)

                context?.let { ctx ->
                    messageAdapter = MessageAdapter(
                        ctx,
                        presenter,
                        chatBroadcastingPresenter,
                        it.messages,
                        adapterCallbacks(),
                        presenter.groupEncryptService()
                    )
                }
                // The adapter shares the fragment's selection controller, so row highlighting and
                // option buttons read the same selection.
                messageAdapter?.selectionController = messageSelection()

                // Each item callback maps to a handler below. Handlers that use !! expect the
                // adapter never to pass null for them.
                messageAdapter?.userClickListener = ItemClickListener { v, uid -> onUserAvatarClick(v, uid) }
                messageAdapter?.cydaZoObjectListener = ItemClickListener { v, item -> onCydaZoSelected(v, item) }
                messageAdapter?.cydaZoObjectListListener = ItemClickListener { v, item -> onCydaZoListSelected(v, item) }
                messageAdapter?.geoPointClickListener = ItemClickListener { v, g -> onLocationSelected(v, g) }
                messageAdapter?.locationPreviewListener = ItemClickListener { v, (text, point) -> onCoordinatesSelected(v, text.orEmpty() to point) }
                messageAdapter?.contactClickListener = ItemClickListener { v, c -> onContactMessageClick(v, c) }
                messageAdapter?.myGeolocationListener = ItemClickListener { v, b -> onBroadcastGeolocationClick(v, b) }
                messageAdapter?.geolocationListener = ItemClickListener { v, b -> onStartReceiveClick(v, b) }
                messageAdapter?.opponentGeolocationActionListener = ItemClickListener { v, b -> onBroadcastUserClick(v, b) }
                messageAdapter?.opponentGeolocationListener = ItemClickListener { v, b -> onBroadcastMapClick(v, b) }
                messageAdapter?.mediaClickListener = ItemClickListener { v, (messageId, item) -> onImageSelected(messageId, item) }
                // One listener serves four kinds of file, and all of them open through
                // openDocument.
                val documentListener = ItemClickListener<File> { v, f -> onDocumentSelected(v, f) }
                messageAdapter?.downloadedFileListener = documentListener
                messageAdapter?.trackFileListener = documentListener
                messageAdapter?.kmzFileListener = documentListener
                messageAdapter?.encryptedFileListener = documentListener
                // A KML preview opens its KMZ file when present and falls back to the KML file.
                messageAdapter?.kmlPreviewListener = ItemClickListener { v, preview -> onDocumentSelected(v, preview.kmzFile ?: preview.kmlFile) }
                // Any item-range change, for example a status update, marks the chat as read
                // again.
                messageAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                    override fun onItemRangeChanged(
                        positionStart: Int, itemCount: Int, payload: Any?
                    ) {
                        presenter.markAsRead()
                    }
                })

                // The reply position is force-unwrapped, so the adapter must always pass one.
                messageAdapter?.replyPositionListener = ItemClickListener { _, position ->
                    Analytics.logEvent(AnalyticsEvent.messageOpenReply)
                    scrollToMessage(
                        position!!
                    )
                }
                messageAdapter?.fileDownloadListener = ItemClickListener { v, f -> onFileSelected(v, f) }
                messageAdapter?.reactionClickListener = ItemClickListener { _, (messageId, emoji) -> presenter.sendReaction(messageId, emoji) }
                // Opens the reactions sheet for this chat's id, the message and the filters the
                // adapter passes.
                messageAdapter?.reactionsListener = ItemClickListener { _, (messageId, filters) -> showReactionsSheet(it.chatId, messageId, filters) }

                val linearLayoutManager = LinearLayoutManager(context)
                // Lays the list out from the bottom, so a short chat sits above the footer and the
                // newest message is visible first.
                linearLayoutManager.stackFromEnd = true
                bindingOrNull()?.messagesList?.layoutManager = linearLayoutManager
                bindingOrNull()?.messagesList?.setHasFixedSize(true)
                bindingOrNull()?.messagesList?.adapter = messageAdapter

                // Last message from another member that is not a service event
                val lastIncoming = it.messages.lastOrNull { message ->
                    message.status != MessageStatus.EVENT.ordinal && message.userId != myId
                }
                // If the newest non-event message from another member is already READ, the chat's
                // fresh counter is reset to 0. A chat with only own or event messages keeps its
                // counter.
                if (lastIncoming != null && lastIncoming.status == MessageStatus.READ.ordinal) {
                    clearFreshForMeMessages(it)
                }

                // Index of the last read item. With 50 items and 5 unread it is 50 - 5 - 1 = 44,
                // so items 45 to 49 are the unread ones. A result of 0 or less causes no scroll,
                // for example when nothing is unread in a one-item chat or when the unread count
                // exceeds the item count.
                val unreadCount = (messageAdapter?.itemCount ?: 0) - unreadMessagesCount() - 1

                if (unreadCount > 0) {
                    // Places the last read item 160 dp below the top of the list, so the unread
                    // ones follow it.
                    linearLayoutManager.scrollToPositionWithOffset(unreadCount, 160.dpToPx())
                }

                // The previous list's listeners are removed first, so rerunning setupChat through
                // invalidate does not stack listeners on the same or an old list.
                chatMessages?.removeAllChangeListeners()
                chatMessages = it.messages
                // Runs on the UI thread, only once the presenter has loaded and an adapter exists.
                // While the chat is active it clears the fresh counter and, unless scrolling is
                // locked, scrolls to the end. The unread indicator is refreshed in both cases.
                it.messages.addChangeListener { _, _ ->
                    activity?.runOnUiThread {
                        if (this.presenter.isLoaded()) {
                            messageAdapter?.let { adapter ->
                                if (isChatActive()) {
                                    clearFreshForMeMessages(it)
                                    if (!isScrollLocked()) {
                                        // Aims past the last item, itemCount + 1, so the list ends
                                        // at the newest message.
                                        bindingOrNull()?.messagesList?.smoothScrollToPosition(adapter.itemCount + 1)
                                    }
                                }
                                refreshUnreadIndicator()
                            }
                        }
                    }
                }

                // Only an unblocked chat gets its draft back. The saved JSON is parsed, and a null
                // covered message restores nothing.
                if (!presenter.isBlocked()) {
                    val chatMessage = MessageJsonMapper.fromJson(it.lastMyUnsendMsg)
                    CoveredMessage.get(
                        chatMessage.type,
                        chatMessage.content
                    )?.let { covered ->
                        restoreDraft(covered)
                    }
                }
            }
        }
    }

    /**
     * Stops early when the counter is already 0. A null chat passes the check, but writing to it
     * does nothing inside the transaction.
     */
    private fun clearFreshForMeMessages(chat: Chat?) {
        if (chat?.freshForMeMsg == 0) return

        // Realm writes need a transaction, and beginTransaction throws inside an open one. The
        // code therefore writes directly when already in a transaction and opens and commits its
        // own otherwise.
        realm?.let { realm ->
            if (realm.isInTransaction) {
                chat?.freshForMeMsg = 0
            } else {
                realm.beginTransaction()
                chat?.freshForMeMsg = 0
                realm.commitTransaction()
            }
        }
    }

    /**
     * The index is not used. The whole list is redrawn on the UI thread.
     */
    override fun onMessageChanged(i: Int) {
        activity?.let { it.runOnUiThread { notifyAdapterChanged() } }
    }

    /**
     * Shows the presenter's tracks, and the picked one becomes a footer attachment.
     */
    private fun showTrackSelector() {
        showTrackPicker(presenter.getTracks()) { view, entry -> trackSelected(view, entry) }
    }

    private fun trackSelected(view: View?, trackEntry: TrackEntry?) {
        // The entry is force-unwrapped, so the picker must not pass null.
        footerView()?.showAttachment(ShareContent.Track(trackEntry!!))
    }

    override fun onChatUnavailable() {
        // Shows the label_e08 text, or empty text when no context is attached.
        showErrorMessage(context?.getString(R.string.label_e08) ?: "")
    }

    /**
     * Edit is shown only for exactly one selected message that the adapter finds and that reports
     * canBeEdited for the own user id. A message that cannot be found hides the button.
     */
    private fun updateMessageOptions() {
        val selection = messageSelection()
        val isEditable = selection.selectedCount() == 1 && messageAdapter?.getMessageByUid(
            selection.firstSelected().uid
        )?.canBeEdited(
            false,
            presenter.ownUserId()
        ) ?: false
        footerView()?.panelOptionsViewBinding?.optionEdit?.let {
            if (isEditable) it.show() else it.hide()
        }
    }

    /**
     * Redraws item i and jumps to it without animation.
     */
    override fun highlightMessage(i: Int) {
        messageAdapter?.notifyItemChanged(i)
        bindingOrNull()?.messagesList?.scrollToPosition(i)
    }

    /**
     * With more than one selected, info and pin buttons are hidden. With exactly one, pin or unpin
     * is chosen by the current pin state, or both are hidden when the chat is blocked, and info
     * follows hasInfo. With none selected, the panel is left as it is.
     */
    private fun updateDetailsPanel() {
        detailsPanel()?.let {
            val selection = messageSelection()
            if (selection.selectedCount() > 1) {
                it.hideInfo()
                it.hidePinButtons()
            } else if (selection.selectedCount() == 1) {
                val uid = selection.firstSelected().uid

                val isBlocked = presenter.isBlocked()
                val isPinned = presenter.isPinned(uid)
                val hasInfo = presenter.hasInfo(uid)

                if (!isBlocked) {
                    if (isPinned) {
                        it.showUnpin()
                    } else {
                        it.showPin()
                    }
                } else {
                    it.hidePinButtons()
                }

                if (hasInfo) {
                    it.showInfo()
                    // The info listener is set again on each update, so it always reads the
                    // selection at click time.
                    setupInfoClick()
                } else {
                    it.hideInfo()
                }
            }
        }
    }

    /**
     * The dialog is built when info is clicked, from the first selected uid and the current member
     * list.
     */
    private fun setupInfoClick() {
        detailsPanel()?.setOnInfoClickListener {
            val dialog = MessageInfoDialog.newInstance(
                presenter.ownUserId(),
                presenter.chatMembers(),
                messageSelection().firstSelected().uid
            )
            // Tapping a member in the dialog opens a personal chat or user info, then closes the
            // dialog.
            dialog.setOnMemberClickListener { view, userId -> onForwardContactPicked(dialog, view, userId) }
            dialog.show(childFragmentManager, MessageInfoDialog.dialogTag)
        }
    }

    private fun notifyAdapterChanged() {
        messageAdapter?.notifyDataSetChanged()
    }

    /**
     * Waits 500 ms before rerunning setupChat, which rebuilds the adapter and reattaches the
     * listener. Without a view nothing is scheduled.
     */
    override fun invalidate() {
        // Reload the chat shortly after invalidation
        view?.let {
            it.postDelayed({
                setupChat(presenter.chatId())
            }, 500)
        }
    }

    /**
     * Every call inflates a new sheet and replaces sheetDialog, but reuses sheetAdapter after
     * refilling it from the presenter.
     */
    private fun showBroadcastSheet() {
        val binding = BottomSheetBroadcastingBinding.inflate(layoutInflater)

        context?.let {
            sheetDialog = BottomSheetDialog(it, R.style.TransparentNoAnimSheetDialogTheme).apply {
                setContentView(binding.root)
                this.window?.setBackgroundDrawable(
                    ColorDrawable(
                        Color.TRANSPARENT
                    )
                )
            }
            sheetAdapter?.setItems(chatBroadcastingPresenter.getBroadcastingItems())
            binding.broadcastingList.layoutManager = LinearLayoutManager(it)
            binding.broadcastingList.setHasFixedSize(true)
            binding.broadcastingList.adapter = sheetAdapter
            binding.titleText.text = it.getString(R.string.label_broadcasting)
            sheetDialog?.show()
        }
    }

    /**
     * The selected messages are paired with their positions when the dialog opens, and uids the
     * adapter cannot find are dropped. The for-all button appears only when every message passes
     * canBeDeletedForAllBy. all() is true on an empty list, so with nothing found the button is
     * shown.
     */
    private fun showDeleteMessagesDialog() {
        val binding = DialogDeleteMessagesBinding.inflate(layoutInflater)
        val dialog = activity?.createBoundDialog(binding)
        dialog?.let {
            val messages = messageSelection().selectedItems().mapNotNull { item ->
                messageAdapter?.getMessageByUid(item.uid)?.let { msg ->
                    msg to item.position
                }
            }

            updateDeleteCountText(binding, messages.size)
            val userId = presenter.ownUserId()
            val canDeleteForAll = messages.all {
                it.first.canBeDeletedForAllBy(userId)
            }

            binding.confirmDeleteMessageForAll.visibility = if (canDeleteForAll) View.VISIBLE else View.GONE
            // Both buttons share this callback and differ only in the forAll flag.
            val onDelete = { forAll: Boolean ->
                deleteSelectedMessages(
                    messages,
                    dialog,
                    forAll
                )
            }
            binding.confirmDeleteMessageForMe.setOnClickListener {
                Analytics.logEvent(AnalyticsEvent.chatMessagesDeleteForMe)
                onDelete(false)
            }
            binding.confirmDeleteMessageForAll.setOnClickListener {
                Analytics.logEvent(AnalyticsEvent.chatMessagesDeleteForAll)
                onDelete(true)
            }
            binding.cancelButton.setOnClickListener { dialog.dismiss() }
            dialog.show()
        }
    }

    /**
     * With an empty list the dialog is only dismissed. Otherwise the selection is cleared first,
     * and each message is deleted using the position captured when the dialog opened.
     */
    private fun deleteSelectedMessages(messages: List<Pair<ChatMessage, Int>>, dialog: Dialog, forAll: Boolean) {
        if (messages.isNotEmpty()) {
            clearSelection()
            for ((message, position) in messages) {
                presenter.deleteMessage(message.uid, position, forAll)
            }
        }
        dialog.dismiss()
    }

    /**
     * Passed to the pinned view so that it can show sender names.
     */
    private fun resolveUserName(s: String): String {
        return presenter.getUserName(s)
    }

    /**
     * More than one message uses the plural text with the count, for example 3 gives
     * label_delete_messages with "3". One or zero messages use the singular text.
     */
    private fun updateDeleteCountText(
        binding: DialogDeleteMessagesBinding, messageCount: Int
    ) {
        binding.deleteMessageText.text =
            if (messageCount > 1) getString(
                R.string.label_delete_messages, messageCount.toString()
            ) else getString(R.string.label_delete_message)
    }

    /**
     * Uses the first selected position. If the adapter has no item there, nothing happens.
     */
    private fun onEditMessageClick(v: View) {
        Analytics.logEvent(AnalyticsEvent.chatMessagesEdit)
        val position = messageSelection().firstSelected().position
        messageAdapter?.getItem(position)?.let {
            prepareForEdit(it)
        }
    }

    /**
     * Only messages with covered content can be edited, and their comment, or empty text, fills
     * the input. editingUid is set before the position lookup, so it stays set even when no
     * position is found and the footer is not switched.
     */
    private fun prepareForEdit(message: ChatMessage) {
        message.getCoveredMessage()?.let { covered ->
            val text = covered.commentOrEmpty
            Logger.debug("prepareForEdit: message - $message, coveredMessage - $covered, comment - $text")
            clearSelection()
            editingUid = message.uid
            messageAdapter?.getPositionOfMessage(message)?.let { position ->
                footerView()?.setEditMessageState(text, position)
                footerView()?.inputEditText?.let {
                    // Moves the cursor to the end of the inserted text.
                    it.setSelection(it.text?.length ?: 0)
                }
                showKeyboardFromFragment(footerView()?.inputEditText)
            }
        }
    }

    /**
     * The positions are read before super clears the selection, since afterwards they are gone.
     * Only those rows are then redrawn.
     */
    override fun clearSelection() {
        val positions = messageSelection().selectedItems().map { it.position }
        super.clearSelection()
        detailsPanel()?.hide()
        positions.forEach {
            messageAdapter?.notifyItemChanged(it)
        }
    }

    /**
     * Messages are read by their selected positions, and positions the adapter has no item for are
     * skipped.
     */
    private fun onCopyClick(v: View) {
        Analytics.logEvent(AnalyticsEvent.copyMessages)
        val messages = mutableListOf<ChatMessage>()
        for (item in messageSelection().selectedItems()) {
            messageAdapter?.getItem(item.position)?.let { messages.add(it) }
        }
        clearSelection()
        presenter.copyMessages(messages)
    }

    /**
     * The loop checks file attachments as it goes. One missing or pathless file returns from the
     * whole method, so nothing is forwarded and the selection stays.
     */
    private fun onForwardClick(v: View) {
        Analytics.logEvent(AnalyticsEvent.forwardMessages)
        val messages = mutableListOf<ChatMessage>()
        for (item in messageSelection().selectedItems()) {
            messageAdapter?.getItem(item.position)?.let { message ->
                val path = (message.getCoveredMessage() as? CoveredMessage.FileAttachment)?.attachment
                // A forwarded attachment must still exist on the device
                if (path != null && !checkAttachmentFile(path)) {
                    return
                }
                messages.add(message)
            }
        }
        clearSelection()
        presenter.forwardMessages(messages)
    }

    /**
     * An empty path and a path with no file show different messages. Only an existing file returns
     * true.
     */
    private fun checkAttachmentFile(path: String): Boolean {
        if (path.isEmpty()) {
            context?.let {
                it.createMessageDialog(it.getString(R.string.filepath_for_open_not_found)).show()
            }
            return false
        }
        if (!File(path).exists()) {
            context?.let {
                it.createMessageDialog(it.getString(R.string.file_not_found)).show()
            }
            return false
        }
        return true
    }

    private fun onBackClick(v: View) {
        // The toolbar back button acts like the system back button.
        activity?.onBackPressed()
    }

    private fun onAttachmentClick(v: View) {
        showLocationAttachmentDialog()
    }

    /**
     * Without map support the track row is hidden and the divider under current location is
     * removed. Each row dismisses the dialog before starting its flow.
     */
    private fun showLocationAttachmentDialog() {
        val binding = DialogLocationAttachmentBinding.inflate(layoutInflater)
        activity?.createBoundDialog(binding)?.let { dialog ->
            if (!presenter.isMapAvailable()) {
                binding.trackItem.visibility = View.GONE
                binding.currentLocationItem.setDividerVisibility(false)
            }
            binding.currentLocationItem.setOnClickListener {
                dialog.dismiss()
                // Starts the request to turn on location services. The result comes back in
                // gpsResultLauncher.
                locationRequester().enableGps(gpsResultLauncher)
            }
            binding.pickOnMapItem.setOnClickListener {
                dialog.dismiss()
                mainActivity()?.openFragment(LocationPointMapFragment.newSendInstance(), true)
            }
            binding.trackItem.setOnClickListener {
                dialog.dismiss()
                showTrackSelector()
            }
            dialog.show()
        }
    }

    /**
     * A grant only logs. A denial shows a message dialog when a context exists.
     */
    private fun onAudioPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            Logger.debug("requestAudioPermissionLauncher: isGranted - $isGranted")
        } else {
            context?.let {
                it.createMessageDialog(getString(R.string.audio_permission_denied)).show()
            }
        }
    }

    /**
     * A contact opens the personal chat found by findPersonalChatId, anyone else opens user info.
     * The dialog closes either way.
     */
    private fun onForwardContactPicked(dialog: MessageInfoDialog, v: View?, userId: String?) {
        if (presenter.isContact(userId!!)) {
            mainActivity()?.openFragment(
                PersonalChatFragment.newInstance(presenter.findPersonalChatId(userId)), true
            )
        } else {
            openUserInfo(userId)
        }
        dialog.dismiss()
    }

    /**
     * The view uses resolveUserName to turn ids into names.
     */
    private fun showPinnedMessage(message: ChatMessage) {
        showPinnedMessageView()
        pinnedMessageView?.bind(message, ::resolveUserName)
    }

    private fun showPinnedMessageView() {
        pinnedMessageView?.visibility = View.VISIBLE
        // The listeners are set again each time the view is shown.
        pinnedMessageView?.setUnpinMessageListener(::onUnpinMessage)
        pinnedMessageView?.setOnPinMessageClickListener(::onPinnedMessageClicked)
    }

    /**
     * -1 covers both a missing adapter and a message not in the list. The fallback text is used
     * when no context is available.
     */
    private fun onPinnedMessageClicked(message: ChatMessage) {
        val position = messageAdapter?.getPositionOfMessage(message) ?: -1
        if (position == -1) {
            showToastMessage(context?.getString(R.string.message_not_found) ?: "Message not found")
        } else {
            scrollToMessage(position)
        }
    }

    /**
     * Unpinning from the pinned view goes through the unpin confirmation.
     */
    private fun onUnpinMessage() {
        showClearChatConfirmation()
    }

    private fun onPinClicked() {
        showPinConfirmation()
    }

    /**
     * Admins get a different menu resource. Both menus use the same item handler.
     */
    private fun onOptionsMenuClick(v: View) {
        if (presenter.isAdmin()) activity?.let { it.showPopupMenu(v, R.menu.group_admin_chat_menu, ::onMenuItemSelected) }
        else activity?.let { it.showPopupMenu(v, R.menu.group_chat_menu, ::onMenuItemSelected) }
    }

    /**
     * Asks for the unpin confirmation and clears the selection at once, before the user answers.
     */
    private fun onUnpinClicked() {
        showClearChatConfirmation()
        clearSelection()
    }

    /**
     * Every id, known or not, returns true and so counts as handled.
     */
    private fun onMenuItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.actionClearGroupChat -> {
            chatDialogs().createClearHistoryDialog { clearGroupChatAction() }.show()
            true
        }

        R.id.actionZipChat -> {
            // The same string resource serves as both title and message.
            requireContext().showConfirmDialog(R.string.menu_archive, R.string.menu_archive) { zipChatAction() }
            true
        }

        R.id.actionUnzipChat -> {
            requireContext().showConfirmDialog(R.string.menu_unarchive, R.string.menu_unarchive) { unzipChatAction() }
            true
        }

        else -> true
    }

    private fun unzipChatAction() {
        Analytics.logEvent(AnalyticsEvent.unzipChat)
        presenter.unzipChat()
    }

    /**
     * Logs the event, then clears the chat through the presenter. It runs only from the
     * clear-history dialog.
     */
    private fun clearGroupChatAction() {
        Analytics.logEvent(AnalyticsEvent.clearGroupChat)
        presenter.clearChat()
    }

    // Asks to unpin the pinned message
    private fun showClearChatConfirmation() {
        // Confirming unpins the message. Dismissing does nothing.
        context?.showConfirmDialog(R.string.unpin_message_confirmation_title, R.string.unpin_message_confirmation_message) {
            confirmUnpinMessage()
        }
    }

    /**
     * The pinned view is hidden at once, without waiting for the presenter.
     */
    private fun confirmUnpinMessage() {
        presenter.unpinMessage()
        pinnedMessageView?.visibility = View.GONE
    }

    // Pins the selected message
    private fun confirmClearChat() {
        // Logged as a sent message of type PIN before the first selected message is pinned.
        Analytics.logEvent(AnalyticsEvent.sendMessage, ContentType.PIN)
        presenter.pinMessage(messageSelection().firstSelected().uid)
        clearSelection()
    }

    /**
     * Confirming pins the first selected message through confirmClearChat.
     */
    private fun showPinConfirmation() {
        context?.showConfirmDialog(R.string.pin_clear_chat_title, R.string.pin_clear_chat_message) { confirmClearChat() }
    }

    /**
     * A null contact list does nothing, and an empty one shows a not-found dialog. A picked
     * contact becomes a footer attachment.
     */
    private fun onMentionClick(v: View?) {
        val contacts = presenter.getMentionContacts()

        if (contacts != null) {
            if (contacts.isEmpty()) {
                context?.let {
                    it.createMessageDialog(getString(R.string.label_participants_not_found)).show()
                }
            } else {
                showContactPicker(
                    contacts
                ) { _, contact ->
                    footerView()?.showAttachment(
                        ShareContent.Contact(
                            contact.dradaNixId,
                            contact.callName
                        )
                    )
                }
            }
        }
    }

    /**
     * Contacts open contact info and others open user info. The id is force-unwrapped.
     */
    private fun onUserAvatarClick(v: View?, userId: String?) {
        if (presenter.isContact(userId!!)) {
            openContactInfo(userId, true)
        } else {
            openUserInfo(userId)
        }
    }

    private fun onCydaZoSelected(v: View?, item: CoveredMessage.CydaZoObject?) {
        showCydaZoObject(item!!)
    }

    private fun onCydaZoListSelected(v: View?, item: CoveredMessage.CydaZoObjectList?) {
        showCydaZoObjectList(item!!)
    }

    private fun onLocationSelected(v: View?, point: GeolocationPoint?) {
        showLocation(point!!)
    }

    private fun onCoordinatesSelected(v: View?, item: Pair<String, GeolocationPoint>) {
        showCoordinatesDialog(item.first, item.second)
    }

    private fun onContactMessageClick(v: View?, contact: CoveredMessage.Contact?) {
        Analytics.logEvent(AnalyticsEvent.messageOpenContact)
        presenter.openContact(contact!!)
    }

    /**
     * The clicked message is not used. The map opens for the current outgoing broadcast, if one
     * exists.
     */
    private fun onBroadcastGeolocationClick(v: View?, b: CoveredMessage.GeolocationBroadcast?) {
        chatBroadcastingPresenter.getOutgoingBroadcast()?.let { msg ->
            startBroadcastReceive(GeolocationBroadcastData(msg.senderId, msg.chatId, msg.stopTime))
        }
    }

    /**
     * Logs, then asks the broadcasting presenter to start receiving that broadcast.
     */
    private fun onStartReceiveClick(v: View?, broadcast: CoveredMessage.GeolocationBroadcast?) {
        Analytics.logEvent(AnalyticsEvent.startReceive)
        chatBroadcastingPresenter.startReceiving(broadcast!!)
    }

    /**
     * Looks up the active broadcast by the message's user. When none is found, nothing happens.
     */
    private fun onBroadcastUserClick(v: View?, broadcast: CoveredMessage.GeolocationBroadcast) {
        chatBroadcastingPresenter.getBroadcast(broadcast.userId)?.let { msg ->
            showBroadcastReceive(
                GeolocationBroadcastData(msg.senderId, msg.chatId, msg.stopTime),
                presenter.getUserName(broadcast.userId)
            )
        }
    }

    /**
     * Opens the map only when the map is available and that user's broadcast is still active.
     */
    private fun onBroadcastMapClick(v: View?, item: CoveredMessage.GeolocationBroadcast) {
        if (presenter.isMapAvailable() && chatBroadcastingPresenter.isBroadcastActive(item.userId)) {
            mainActivity()?.openFragment(
                BroadcastLocationMapFragment.newInstance(item.userId, presenter.chatId(), item.broadcastEndTime)
            )
        }
    }

    private fun onImageSelected(messageId: String?, item: Any) {
        openImage(messageId, item)
    }

    private fun onDocumentSelected(v: View?, f: File?) {
        openDocument(f!!)
    }

    private fun onFileSelected(v: View?, f: File?) {
        saveFile(f!!)
    }

    private fun startAudioRecording() {
        footerView()?.startAudioRecording()
    }

    /**
     * Picker index i selects BroadcastGeolocationTime.entries[i], so the string array and the enum
     * must have the same order and count.
     */
    private fun showBroadcastTimePicker() {
        context?.let {
            NumberPickerDialog(it, cancelable = true).let { dialog ->
                dialog.setDialogTitle(dialog.context.getString(R.string.send_broadcast_geolocation_title))
                dialog.setDescription(dialog.context.getString(R.string.broadcast_time_group_description))
                val stringArray = resources.getStringArray(R.array.broadcasting_geoposition_time)
                val picker = dialog.getNumberPicker()
                picker.setMinValue(0)
                picker.setValue(0)
                picker.setMaxValue(stringArray.size - 1)
                picker.setDisplayedValues(stringArray)
                // No wrapping, so the first and last durations stay at the ends of the wheel.
                picker.setWrapSelectorWheel(false)
                dialog.setSecondaryButton(dialog.context.getString(R.string.cancel)) {}
                dialog.setPrimaryButton(dialog.context.getString(R.string.button_start)) {
                    // For example, index 2 on the wheel selects entries[2], and that duration is
                    // passed to startBroadcasting.
                    val time = BroadcastGeolocationTime.entries[dialog.getNumberPicker().value]
                    presenter.startBroadcasting(time)
                }
                dialog.show()
            }
        }
    }

    /** The group's info screen: its title, members and the leave action. */
    private fun openChatInfo(chatId: Int) {
        // The chat id goes into the arguments under the key from DefaultChatConstants.
        mainActivity()?.openFragment(ChatGroupInfoFragment().apply {
            arguments = Bundle().apply { putInt(DefaultChatConstants.instance.chatIdKey, chatId) }
        }, true)
    }

    private fun openPersonalChat(userId: String) {
        mainActivity()?.openFragment(PersonalChatFragment.newInstance(presenter.getPersonalChatId(userId)), true)
    }

    /**
     * Coordinates and location points open the same map fragment through different factory
     * methods.
     */
    private fun openCoordinatesOnMap(point: GeolocationPoint) {
        mainActivity()?.openFragment(LocationPointMapFragment.newCoordinateInstance(point), true)
    }

    private fun openLocationOnMap(point: GeolocationPoint) {
        mainActivity()?.openFragment(LocationPointMapFragment.newLocationInstance(point), true)
    }

    /**
     * Offers three actions on the coordinates: open them on the map, copy the text or send it as a
     * text message. Each action logs its own event.
     */
    private fun showCoordinatesDialog(text: String, point: GeolocationPoint) {
        Analytics.logEvent(AnalyticsEvent.messageOpenCoordinates)
        context?.let {
            it.createActionDialog().let { dialog ->
                dialog.setDialogTitle(getString(R.string.coordinates_title))
                dialog.setFirstButton(getString(R.string.coordinates_open_on_map)) {
                    Analytics.logEvent(AnalyticsEvent.messageOpenCoordinatesOnMap)
                    openCoordinatesOnMap(point)
                }
                dialog.setSecondButton(getString(R.string.coordinates_copy)) {
                    Analytics.logEvent(AnalyticsEvent.messageOpenCoordinatesCopy)
                    dialog.context.copyToClipboard(text)
                }
                dialog.setThirdButton(getString(R.string.coordinates_send)) {
                    Analytics.logEvent(AnalyticsEvent.messageOpenCoordinatesSend)
                    presenter.sendText(text)
                }
                dialog.show()
            }
        }
    }

    private fun showLocation(point: GeolocationPoint) {
        Analytics.logEvent(AnalyticsEvent.messageOpenLocation)
        openLocationOnMap(point)
    }

    /**
     * After the base selection update, the details panel and the edit button are refreshed.
     */
    override fun onMessageSelected() {
        super.onMessageSelected()
        updateDetailsPanel()
        updateMessageOptions()
    }

    /**
     * The broadcast becomes a footer attachment with its sender and duration. The user still has
     * to send it.
     */
    override fun attachBroadcastMessage(broadcastGeolocationMessage: BroadcastGeolocationMessage) {
        footerView()?.showAttachment(
            ShareContent.GeolocationBroadcast(
                broadcastGeolocationMessage.senderId,
                broadcastGeolocationMessage.broadcastingTime
            )
        )
    }

    /**
     * Used by setupChat's initial scroll.
     */
    override fun unreadMessagesCount(): Int {
        return presenter.unreadCount
    }

    /**
     * Empty lists leave the matching side of the panel unchanged rather than hiding it.
     */
    override fun showActiveBroadcasts(
        incoming: List<GeolocationBroadcastData>,
        outgoing: List<GeolocationBroadcastData>
    ) {
        // The panel shows the user's own broadcast and the first one received in the group.
        outgoing.firstOrNull()?.let { bindingOrNull()?.broadcastingPanel?.showOutgoing(it) }
        incoming.firstOrNull()?.let {
            bindingOrNull()?.broadcastingPanel?.showIncoming(it, chatBroadcastingPresenter.getSenderName(it.senderId))
        }
    }

    /**
     * The same time update goes to the outgoing or the incoming row.
     */
    override fun updateBroadcastTime(time: Long, isOutgoing: Boolean) {
        if (isOutgoing) {
            bindingOrNull()?.broadcastingPanel?.updateOutgoingTime(time)
        } else {
            bindingOrNull()?.broadcastingPanel?.updateIncomingTime(time)
        }
    }

    /**
     * Pin and unpin listeners are attached when a selection starts.
     */
    override fun onSelectionStarted() {
        super.onSelectionStarted()
        detailsPanel()?.setOnPinClickListener { onPinClicked() }
        detailsPanel()?.setOnUnpinClickListener { onUnpinClicked() }
        updateMessageOptions()
    }

    override fun onMessageDeselected() {
        super.onMessageDeselected()
        updateDetailsPanel()
        updateMessageOptions()
    }

    /**
     * The name is passed twice, and the subtitle to fall back to shows the presenter's member
     * count.
     */
    override fun setUserIsTypingGroup(userName: String, isTyping: Boolean) {
        val membersText = getString(R.string.label_members_with_param, presenter.membersCount())
        updateTypingState(userName, userName, isTyping, membersText)
    }

    /**
     * Deletion needs no extra handling here.
     */
    override fun onMessageDeleted(messageId: Int) {
    }

    /**
     * The broadcast goes into the list for its direction, and the other list stays empty, so that
     * side of the panel is untouched. The list is then redrawn.
     */
    override fun onBroadcastStarted(broadcast: GeolocationBroadcastData, type: BroadcastDirection) {
        showActiveBroadcasts(
            if (type == BroadcastDirection.INCOMING) listOf(broadcast) else emptyList(),
            if (type == BroadcastDirection.OUTGOING) listOf(broadcast) else emptyList()
        )
        messageAdapter?.notifyDataSetChanged()
    }

    /**
     * Only messages with covered content can be replied to. The footer shows the reply with the
     * sender's name, and the selection is cleared.
     */
    override fun replyToMessage(position: Int) {
        Analytics.logEvent(AnalyticsEvent.replyMessages)
        (messageAdapter?.getItem(position) as ChatMessage?)?.let { message ->
            val userName = presenter.getUserName(message.userId)
            val reply = ShareContent.Reply(message.userId, userName, message.uid)
            message.getCoveredMessage()?.let { covered ->
                footerView()?.showReply(reply, covered, position, message.attachmentInfo)
                clearSelection()
                showKeyboardFromFragment(footerView()?.inputEditText)
            }
        }
    }

    override fun navigateToMessage(index: Int, messageId: String) {
        // The index is not used. An unknown messageId does nothing.
        messageAdapter?.getMessageByUid(messageId)?.let { message ->
            messageAdapter?.getPositionOfMessage(message)?.let { scrollToMessage(it) }
        }
    }

    /**
     * Hidden on the UI thread, since the caller's thread is not fixed.
     */
    override fun hidePinnedMessage() {
        mainActivity()?.runOnUiThread {
            pinnedMessageView?.visibility = View.GONE
        }
    }

    /**
     * The forced load replaces a cached avatar for the group.
     */
    override fun reloadGroupAvatar(groupId: Long) {
        activity?.runOnUiThread {
            ImageLoader.loadGroupAvatarForced(activity, groupId, bindingOrNull()?.avatar, R.drawable.ic_account_circle)
        }
    }

    /**
     * Hides the row for the stopped direction, removes the broadcast from the sheet and redraws
     * the list.
     */
    override fun onBroadcastStopped(broadcast: GeolocationBroadcastData, type: BroadcastDirection) {
        if (type == BroadcastDirection.OUTGOING) {
            bindingOrNull()?.broadcastingPanel?.hideOutgoing()
        } else {
            bindingOrNull()?.broadcastingPanel?.hideIncoming()
        }
        sheetAdapter?.removeBroadcast(broadcast)
        messageAdapter?.notifyDataSetChanged()
    }

    /**
     * Only the user's own outgoing broadcast is stopped, through the helper. With none, nothing
     * happens.
     */
    fun stopAllBroadcastingInGroup() {
        chatBroadcastingPresenter.getOutgoingBroadcast()?.let { broadcastDelegate.stopOutgoing(GeolocationBroadcastData(it.senderId, it.chatId, it.stopTime)) }
    }

    /** Shows the broadcast's locations on its map. */
    fun startBroadcastReceive(broadcast: GeolocationBroadcastData) {
        // Does nothing when the map is not available.
        if (presenter.isMapAvailable()) {
            mainActivity()?.openFragment(BroadcastLocationMapFragment.newInstance(broadcast.senderId, broadcast.chatId, broadcast.stopTime), true)
        }
    }

    /**
     * Passes the broadcast and name to the helper's stopIncoming.
     */
    fun showBroadcastReceive(receive: GeolocationBroadcastData, username: String) {
        broadcastDelegate.stopIncoming(receive, username)
    }

    /**
     * Only attaches the point to the footer. Sending happens when the user sends.
     */
    fun sendLocationMessage(geolocationPoint: GeolocationPoint) {
        footerView()?.showAttachment(ShareContent.GeoPoint(geolocationPoint.latitude, geolocationPoint.longitude))
    }

    fun unbindAudioPanel() {
        audioDelegate.release()
    }

    /** The panel over the list with the selected message's info and pin buttons. */
    private fun detailsPanel(): MessageDetailsPanel? = view?.findViewById(R.id.message_details_panel)

    fun bindAudioPanel(view: AudioPlaybackListener, panel: AudioPlaybackPanelView) {
        audioDelegate.bind(view, panel)
    }

    fun bindBroadcasting(
        broadcastingView: BroadcastingView,
        broadcastingPresenter: BroadcastingPresenter,
        lifecycle: Lifecycle
    ) {
        broadcastDelegate.bind(broadcastingView, broadcastingPresenter, lifecycle)
    }

    companion object {
        /**
         * messagePosition is stored only when given, so readers of the arguments see it as absent
         * otherwise.
         */
        fun newInstance(chatId: Int, messagePosition: Int? = null): ChatGroupFragment {
            val fragment = ChatGroupFragment()
            val bundle = Bundle()
            bundle.putInt(ChatConstants.keyChatId, chatId)
            messagePosition?.let { bundle.putInt(ChatConstants.keyMessagePosition, it) }
            fragment.arguments = bundle
            return fragment
        }

        /** The chat as the send-to-chat picker (AllChatFragment) opens it, to send what it picked from here. */
        fun newTrackInstance(trackId: Int, chatId: Int) = newInstance(chatId).picked(trackIdArgKey(), trackId)

        /**
         * Each variant is a plain chat instance with a picked value added through
         * ChatFragment.picked.
         */
        fun newTargetInstance(targetId: Int, chatId: Int) = newInstance(chatId).picked(objectIdArgKey(), targetId)

        fun newBroadcastInstance(chatId: Int) = newInstance(chatId).picked(ARG_BROADCAST)

        fun newGeolocationInstance(chatId: Int) = newInstance(chatId).picked(ARG_POINT)
    }
}
