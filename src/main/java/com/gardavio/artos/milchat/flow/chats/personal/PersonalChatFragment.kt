/*
 * Runs a one-to-one chat screen: it binds one Realm Chat record to a ChatAdapter, sends user
 * actions to PersonalChatPresenter, and updates the header, footer and broadcasting panel from
 * presenter and broadcast callbacks. The Realm instance is opened in onViewCreated and closed in
 * onDestroy. loadChat reads the Chat from that instance, builds the adapter and keeps a change
 * listener on the chat's message list, which onDestroy removes before the instance closes. Factory
 * methods put one-shot flags in the arguments, and onViewCreated reads and removes them. Saving a
 * track goes through saveTrackToFile, which stores trackPath, then onActivityResult; trackPath is
 * kept in the saved state across recreation.
 */
package com.gardavio.artos.milchat.flow.chats.personal

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardavio.artos.dradanix.model.dto.geolocation.GeolocationPointDto
import com.gardavio.artos.dradanix.model.dto.message.ContactAttachmentDto
import com.gardavio.artos.dradanix.model.dto.message.MessageType
import com.gardavio.artos.dradanix.model.dto.message.StartGeolocationBroadcastDTO
import com.gardavio.artos.dradanix.model.media.AttachmentType
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.activity.webrtc.WebRtcCallActivity
import com.gardavio.artos.milchat.flow.chats.BaseChatFragment
import com.gardavio.artos.milchat.flow.chats.BaseChatPresenter
import com.gardavio.artos.milchat.flow.chats.ChatAdapter
import com.gardavio.artos.milchat.flow.chats.MessageManager
import com.gardavio.artos.milchat.flow.map.layers.create.LayerCreateFragment
import com.gardavio.artos.milchat.flow.map.maps.location_point.LocationObjectMapFragment
import com.gardavio.artos.milchat.flow.map.maps.location_point.LocationPointMapFragment
import com.gardavio.artos.milchat.flow.map.maps.main_map.MapFragment
import com.gardavio.artos.milchat.flow.map.maps.track.TrackMapFragment
import com.gardavio.artos.milchat.data.db.entity.chat.Chat
import com.gardavio.artos.milchat.data.db.entity.chat.message.BroadcastGeolocation
import com.gardavio.artos.milchat.model.chat.message.BroadcastGeolocationMessage
import com.gardavio.artos.milchat.model.chat.message.BroadcastGeolocationTime
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import com.gardavio.artos.milchat.model.chat.message.MessageLifeTime
import com.gardavio.artos.milchat.model.chat.message.MessageObjectDto
import com.gardavio.artos.milchat.model.chat.message.MessageStatus
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import com.gardavio.artos.milchat.model.map.GeolocationPoint
import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.model.map.`object`.MapTarget
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import com.gardavio.artos.milchat.model.map.`object`.TrackEntry
import com.gardavio.artos.milchat.repository.RepositoryConstants
import com.gardavio.artos.milchat.repository.UserStatusRepository
import com.gardavio.artos.milchat.widget.BroadcastingPanelView
import com.gardavio.artos.milchat.widget.ChatFooterView
import com.gardavio.artos.milchat.widget.CounterFab
import com.gardavio.artos.milchat.widget.DialogItemView
import com.gardavio.artos.milchat.widget.DownloadButtonView
import com.gardavio.artos.milchat.widget.MessageDetailsPanel
import com.shawnlin.numberpicker.NumberPicker
import f8.BroadcastListener
import fc.MapObjectMapper
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmList
import l8.ChatActionHelper
import app.listener.ItemClickListener
import moxy.presenter.InjectPresenter
import o8.PersonalChatView
import o8.UserNavigator
import timber.log.Timber
import app.analytics2.Analytics
import ub.ContactNameFormatter
import app.analytics2.TimeFormatter as DateFormatter
import ub.MessageDraftConverter
import ub.SentMessageType
import ub.createDocumentIntent
import ub.gpxAppsIntent
import app.extensions.hide
import app.extensions.mainActivity
import app.extensions.openFragment
import app.extensions.replaceFragment
import app.extensions.saveFileToUri
import app.extensions.setOnSingleClickListener
import app.extensions.show
import app.extensions.showConfirmDialog
import app.extensions.showCustomDialog
import app.extensions.showObjectActionsDialog
import app.extensions.showPopupMenu
import app.extensions.showTextConfirmDialog
import app.extensions.showToast
import app.extensions.showTrackActionsDialog
import wb.AvatarLoader

class PersonalChatFragment : BaseChatFragment(), BroadcastListener, UserNavigator, PersonalChatView {
    @InjectPresenter
    lateinit var presenter: PersonalChatPresenter

    /**
     * Opened in onViewCreated and closed in onDestroy; loadChat and markChatRead do nothing while
     * it is null.
     */
    private var realm: Realm? = null

    // Message list that loadChat last registered its change listener on
    private var chatMessages: RealmList<ChatMessage>? = null

    /**
     * Created in loadChat once the Chat record is found, so it stays null until then, and every
     * use goes through a safe call.
     */
    var chatAdapter: ChatAdapter? = null
        private set

    /**
     * Built in onViewCreated from the host activity; until then the clear, zip and unzip menu
     * items do nothing.
     */
    private var actionHelper: ChatActionHelper? = null

    /**
     * Set by saveTrackToFile and read by onActivityResult once the user has picked a target
     * document. It is also kept in the instance state, because reading an unset lateinit throws.
     */
    private lateinit var trackPath: String

    /**
     * Stored so the retry action of the "empty layer" snackbar can reopen the same layer list. It
     * is reassigned each time the attach-map-object button is tapped.
     */
    private lateinit var onLayerSelected: (layerList: List<Layer>) -> Unit

    /**
     * Set when a map-object message is tapped, so that after a layer is created through the
     * fragment result the picker can offer that object again.
     */
    private lateinit var objectForEmptyLayer: MessageObjectDto

    /**
     * Filled from the theme attribute in onViewCreated and handed to the ChatAdapter, which must
     * therefore be built after onViewCreated resolves it.
     */
    private val backgroundSelectedValue = TypedValue()

    /**
     * Posted to the UI thread, like the other broadcast callbacks below, so the views can be
     * touched from whatever thread calls it; a missing context gives an empty message.
     */
    override fun onBroadcastFinished() {
        activity?.runOnUiThread {
            showInfoMessage(context?.getString(R.string.broadcast_is_over) ?: "")
        }
    }

    override fun showBroadcastMessage(broadcastGeolocationMessage: BroadcastGeolocationMessage) {
        chatFooter()?.setBroadcastMessage(broadcastGeolocationMessage)
        chatFooter()?.refreshInput()
    }

    override fun showGeolocationPoint(geolocationPoint: GeolocationPoint) {
        chatFooter()?.setGeolocationPoint(geolocationPoint)
        chatFooter()?.refreshInput()
    }

    /**
     * Status text: "online" when the presenter reports the opponent online, otherwise the
     * formatted last-online time from UserStatusRepository; a null context gives an empty string.
     */
    override fun updateUserInfo(userId: String, isEditable: Boolean) {
        val cStatus = if (presenter.isOpponentOnline()) {
            context?.getString(R.string.on_line)
        } else {
            context?.getString(R.string.last_online_date,
                    DateFormatter.format(UserStatusRepository.getLastOnline(presenter.getOpponentId())))
        }

        showUserInfo(userId, presenter.userNames().getName(userId), isEditable, cStatus ?: "")
    }

    /**
     * Hides the receive panel only when the stopped receive belongs to this chat. The whole list
     * is still redrawn, so message rows about that receive can change state.
     */
    override fun onReceiveStopped(receive: BroadcastGeolocation) {
        activity?.runOnUiThread {
            if (receive.chatId == presenter.getChatId()) {
                broadcastingPanel()?.hideReceive()
            }
            chatAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Same as onReceiveStopped, but for this user's own outgoing broadcast.
     */
    override fun onBroadcastStopped(broadcast: BroadcastGeolocation) {
        activity?.runOnUiThread {
            if (broadcast.chatId == presenter.getChatId()) {
                broadcastingPanel()?.hideBroadcast()
            }
            chatAdapter?.notifyDataSetChanged()
        }
    }

    override fun onReceiveStarted(receive: BroadcastGeolocation) {
        activity?.runOnUiThread {
            broadcastingPanel()?.showReceive(receive)
        }
    }

    override fun onBroadcastStarted(broadcast: BroadcastGeolocation) {
        activity?.runOnUiThread {
            broadcastingPanel()?.showBroadcast(broadcast)
        }
    }

    /**
     * One callback drives both timers: isBroadcast picks the outgoing broadcast timer, false picks
     * the incoming receive timer.
     */
    override fun onBroadcastTimeUpdated(time: Long, isBroadcast: Boolean) {
        activity?.runOnUiThread {
            if (isBroadcast) {
                broadcastingPanel()?.updateBroadcastTime(time)
            } else {
                broadcastingPanel()?.updateReceiveTime(time)
            }
        }
    }

    override fun openGeolocationPoint(geolocation: GeolocationPoint) {
        mainActivity()?.let {
            it.openFragment(LocationPointMapFragment.newInstance(geolocation), true)
        }
    }

    /**
     * The support-chat check comes first, so a support chat shows the "recently" text whatever
     * isOnline says. Otherwise the status is "online" or the opponent's last-online time.
     */
    override fun showOnlineStatus(isOnline: Boolean) {
        activity?.runOnUiThread {
            val uStatus: TextView?

            val isSupportChat = presenter.isSupportChat()

            uStatus = view?.findViewById(R.id.chat_online_status)

            when {
                isSupportChat -> {
                    uStatus?.text = context?.getString(R.string.online_status_recently)
                }
                isOnline -> {
                    uStatus?.text = context?.getString(R.string.on_line)
                }
                else -> {
                    uStatus?.text = context?.getString(R.string.last_online_date,
                            DateFormatter.format(UserStatusRepository.getLastOnline(presenter.getOpponentId())))
                }
            }
        }
    }

    /**
     * The fab counter holds the number of selected messages. When it reaches 1 the footer switches
     * to the selection actions. The details panel counter is then set to the same number, for
     * example "3" after three selections.
     */
    override fun onMessageSelected(uid: String) {
        requireView().findViewById<CounterFab>(R.id.fab).increase()

        if (requireView().findViewById<CounterFab>(R.id.fab).getCount() == 1) {
            chatFooter()?.showSelectionActions()
        }

        requireView().findViewById<MessageDetailsPanel>(R.id.message_details_panel)
                .findViewById<TextView>(R.id.message_count).let {
                    it.text = "${requireView().findViewById<CounterFab>(R.id.fab).getCount()}"
                }
    }

    /**
     * After the decrement, a count above 1 keeps the multi-selection actions and the counter row
     * visible. The counter text is updated for any count.
     */
    override fun onMessageDeselected(uid: String) {
        requireView().findViewById<CounterFab>(R.id.fab).decrease()

        if (requireView().findViewById<CounterFab>(R.id.fab).getCount() > 1) {
            chatFooter()?.showMultiSelectionActions()

            requireView().findViewById<MessageDetailsPanel>(R.id.message_details_panel)
                    .findViewById<RelativeLayout>(R.id.select_message_counter).let {
                        it.visibility = View.VISIBLE
                    }
        }

        requireView().findViewById<MessageDetailsPanel>(R.id.message_details_panel)
                .findViewById<TextView>(R.id.message_count).let {
                    it.text = "${requireView().findViewById<CounterFab>(R.id.fab).getCount()}"
                }
    }

    override fun onTypingChanged(isTyping: Boolean) {
        presenter.setTyping(isTyping)
    }

    /**
     * Posted to the UI thread; redraws one row so that status changes such as delivery or read
     * show.
     */
    override fun updateMessage(position: Int) {
        activity?.runOnUiThread {
            val chatRecycler = view?.findViewById<RecyclerView>(R.id.chat_msg_list)
            chatRecycler?.adapter?.notifyItemChanged(position)
        }
    }

    override fun getUnreadCount(): Int = presenter.getUnreadCount()

    override fun getChatPresenter(): BaseChatPresenter = presenter

    /**
     * -1 means there is no chat to load, and nothing is set up. If realm is null or no Chat has
     * this id, the run block is skipped as well. Inside it, this is the Chat record.
     */
    override fun loadChat(chatId: Int) {
        if (chatId == -1)
            return
        val myUserId = presenter.getMyUserId()

        realm?.where(Chat::class.java)?.equalTo(RepositoryConstants.CHAT_ID, chatId)?.findFirst()?.run {
            // The blocked flag is handed to the presenter before anything else. A blocked chat
            // also locks the footer and hides the call button.
            presenter.setBlocked(blocked)

            if (blocked) {
                chatFooter()?.block()
                requireView().findViewById<ImageView>(R.id.action_call).hide()
            } else {
                requireView().findViewById<ImageView>(R.id.action_call).show()
            }

            // The presenter needs the opponent id and chat id before any later call in this block
            // asks it for the opponent or chat.
            presenter.setOpponent(opponent.dradaNixId, this.chatId)

            // Location updates start only if permission is already granted; otherwise they start
            // from onRequestPermissionsResult with OPPONENT_LOCATION_REQUEST.
            if (presenter.isLocationPermissionGranted()) {
                presenter.startLocationUpdates()
            }

            showOnlineStatus(opponent.connectionState == RepositoryConstants.CONNECTION_ONLINE)

            AvatarLoader.loadAvatar(context, opponent.dradaNixId,
                    requireView().findViewById<ImageView>(R.id.chat_avatar))

            requireView().findViewById<TextView>(R.id.chat_title).text = ContactNameFormatter.format(opponent)

            // A new adapter is built over the chat's live message list on each call, replacing any
            // earlier one.
            context?.run {
                chatAdapter = ChatAdapter(this,
                        presenter, messages, backgroundSelectedValue)
            }

            // The MessageManager holds the selection and focus state, which the reply, copy,
            // forward and delete actions read by adapter position.
            chatAdapter?.messageManager = MessageManager(this@PersonalChatFragment)
            chatAdapter?.setGroupChat(false)

            chatAdapter?.let { adapter ->
                adapter.setOnContactClickListener(object : ItemClickListener<ContactAttachmentDto> {
                    override fun onItemClicked(view: View?, item: ContactAttachmentDto) {
                        Analytics.logEvent(Analytics.AnalyticsEvent.messageOpenContact)
                        presenter.openContact(item)
                    }
                })
                // The tapped object is remembered in objectForEmptyLayer before the dialog opens,
                // so it can still be used if the user has to create a layer first.
                adapter.setOnObjectClickListener(object : ItemClickListener<MessageObjectDto> {
                    override fun onItemClicked(view: View?, item: MessageObjectDto) {
                        objectForEmptyLayer = item
                        showObjectOpenDialog(item)
                    }
                })
                adapter.setOnLocationClickListener(object : ItemClickListener<GeolocationPointDto> {
                    override fun onItemClicked(view: View?, item: GeolocationPointDto) {
                        openLocation(item)
                    }
                })
                // Builds the receive request from the broadcast message: its sender, this user,
                // this chat and the broadcast time in the message.
                adapter.setOnStartReceiveClickListener(object : ItemClickListener<StartGeolocationBroadcastDTO> {
                    override fun onItemClicked(view: View?, item: StartGeolocationBroadcastDTO) {
                        Analytics.logEvent(Analytics.AnalyticsEvent.startReceive)
                        presenter.startReceive(BroadcastGeolocation(item.senderId, presenter.getMyUserId(),
                                presenter.getChatId(), -1L, item.broadcastingTime))
                    }
                })
                // The stop buttons in message rows act on the presenter's current active receive
                // or broadcast, not on the tapped item. Nothing happens if none is active.
                adapter.setOnStopReceiveClickListener(object : ItemClickListener<StartGeolocationBroadcastDTO> {
                    override fun onItemClicked(view: View?, item: StartGeolocationBroadcastDTO) {
                        presenter.getActiveReceive()?.run {
                            stopReceiveDialog(this)
                        }
                    }
                })
                adapter.setOnStopBroadcastClickListener(object : ItemClickListener<StartGeolocationBroadcastDTO> {
                    override fun onItemClicked(view: View?, item: StartGeolocationBroadcastDTO) {
                        presenter.getActiveBroadcast()?.run {
                            stopBroadcastDialog(this, view)
                        }
                    }
                })
                // With the map enabled the user is opened through openUser; otherwise the main map
                // fragment replaces the current screen for that user.
                adapter.setOnUserClickListener(object : ItemClickListener<String> {
                    override fun onItemClicked(view: View?, item: String) {
                        if (presenter.isMapEnabled()) {
                            openUser(activity, item)
                        } else {
                            mainActivity()?.replaceFragment(MapFragment.newInstance(item))
                        }
                    }
                })
                adapter.setOnTrackClickListener(object : ItemClickListener<Int> {
                    override fun onItemClicked(view: View?, item: Int) {
                        showTrackOptions(item)
                    }
                })
            }

            val llm = LinearLayoutManager(context)
            llm.H2(true)

            requireView().findViewById<RecyclerView>(R.id.chat_msg_list).layoutManager = llm
            requireView().findViewById<RecyclerView>(R.id.chat_msg_list).setHasFixedSize(true)
            requireView().findViewById<RecyclerView>(R.id.chat_msg_list).adapter = chatAdapter

            // last message from the opponent that is not an event
            val lastLookedUnzipMessage = messages.lastOrNull {
                it.status != MessageStatus.EVENT.ordinal && it.userId != myUserId
            }

            if (lastLookedUnzipMessage?.status == MessageStatus.READ.ordinal)
                markChatRead(this)

            // Index of the message just before the unread ones, assuming unread messages sit at
            // the end. For example, 20 items with 3 unread give 16. Results of 0 or below, such as
            // 2 items with 1 unread, are skipped.
            val scrollTo = (chatAdapter?.itemCount ?: 0) - getUnreadCount() - 1
            if (scrollTo > 0) {
                llm.y1(scrollTo)
            }

            // Listeners on the previously loaded list are removed first, so repeated loadChat
            // calls don't stack listeners that each mark the chat read and refresh.
            chatMessages?.removeAllChangeListeners()
            chatMessages = messages
            // On every change to the message list, the chat's unread counter is reset and the list
            // is refreshed.
            messages.addChangeListener(RealmChangeListener<RealmList<ChatMessage>> {
                markChatRead(this)
                refreshMessages()
            })

            // A pending reply takes the input area; only without one is the saved draft of the
            // last unsent message restored.
            if (presenter.hasReplyMessage()) {
                showLastMessageInfo()
            } else {
                setDraftText(MessageDraftConverter.toText(lastMyUnsendMsg))
            }
        }
    }

    override fun showMessageLifeTime(messageLifeTime: MessageLifeTime) {
        chatFooter()?.setMessageLifeTime(messageLifeTime)
        chatFooter()?.refreshInput()
    }

    /**
     * Stores the highlighted position in the adapter and redraws only that row before moving the
     * list to it.
     */
    override fun highlightMessage(position: Int) {
        chatAdapter?.setHighlightedPosition(position)
        chatAdapter?.notifyItemChanged(position)

        requireView().findViewById<RecyclerView>(R.id.chat_msg_list).n1(position)
    }

    /**
     * Only rows that are laid out can be updated: findViewByPosition returns null for off-screen
     * positions, so their progress is dropped, and the row takes whatever state the adapter gives
     * it when it is next bound.
     */
    override fun updateDownloadProgress(position: Int, progress: Int) {
        activity?.runOnUiThread {
            val chatRecycler = view?.findViewById<RecyclerView>(R.id.chat_msg_list)

            chatRecycler?.layoutManager?.
                    findViewByPosition(position)?.
                        findViewById<DownloadButtonView>(R.id.download_button)?.setProgress(progress)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the path of a pending track save, so a document-picker result that arrives
        // after recreation can still copy the file.
        savedInstanceState?.getString("track_path")?.let { trackPath = it }

        // Registered in onCreate so that a layer-creation result sent while this fragment is in
        // the back stack is delivered when it returns.
        registerLayerResultListener()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (this::trackPath.isInitialized) outState.putString("track_path", trackPath)
    }

    /**
     * Order matters. Listeners on Realm objects are removed while realm is still open, then the
     * presenter is released, and only then is the Realm instance closed. Closing first would leave
     * the managed Chat and list unusable.
     */
    override fun onDestroy() {
        super.onDestroy()

        realm?.run {
            this.where(Chat::class.java)?.
                    equalTo(RepositoryConstants.CHAT_ID, presenter.getChatId())?.
                        findFirst()?.
                            run { removeAllChangeListeners() }
        }
        chatMessages?.removeAllChangeListeners()

        presenter.removeListeners()
        presenter.release()

        realm?.close()
    }

    /**
     * The chat is marked not visible and the footer's current text is saved as a draft, which
     * loadChat later restores when no reply is pending.
     */
    override fun onPause() {
        super.onPause()
        presenter.setChatVisible(false)
        chatFooter()?.lastMessage?.run {
            presenter.saveDraft(this)
        }
    }

    /**
     * Routes permission results by request code. The location request goes to the geolocation
     * broadcaster, which gets the raw arrays. The others act only if the first result was granted:
     * a denial or an empty result (a cancelled request) does nothing. Unknown codes go to the
     * superclass.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == RepositoryConstants.LOCATION_PERMISSION_REQUEST) {
            this.geolocationBroadcaster().onRequestPermissionsResult(permissions, grantResults)
        } else if (requestCode == RepositoryConstants.OPPONENT_LOCATION_REQUEST) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                presenter.startLocationUpdates()
            }
        } else if (requestCode == RepositoryConstants.CALL_PERMISSION_REQUEST) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                context?.run { startActivity(WebRtcCallActivity.newIntent(this, presenter.getOpponentId())) }
            }
        } else if (requestCode == RepositoryConstants.TRACK_PERMISSION_REQUEST) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickTrack()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * The support-chat restrictions are applied again on each resume. The presenter then reloads
     * point, broadcast and receive state before the chat is marked visible and the list is
     * refreshed.
     */
    override fun onResume() {
        super.onResume()
        if (presenter.isSupportChat()) {
            hideChatActions()
        }
        broadcastingPanel()?.setPresenter(presenter)

        presenter.updateGeolocationPoint()
        presenter.updateBroadcast()
        presenter.updateReceive()
        presenter.setChatVisible(true)
        refreshMessages()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Keeps an existing instance if the view is recreated while the fragment lives, so one
        // instance is opened here and one is closed in onDestroy.
        realm = realm ?: Realm.getDefaultInstance()

        super.onViewCreated(view, savedInstanceState)

        activity?.run { Analytics.logScreen(this, "Personal chat") }

        // Resolves the theme colour for selected messages into backgroundSelectedValue, which
        // loadChat later passes to the adapter.
        context?.theme?.resolveAttribute(R.attr.background_message_selected, backgroundSelectedValue, true)

        chatFooter()?.setMapEnabled(presenter.isMapEnabled())
        chatFooter()?.setGroup(false)
        // The presenter gets this fragment as its broadcast listener before init, so broadcast
        // callbacks from init reach the panel.
        presenter.setBroadcastListener(this)
        presenter.init()

        showMessageLifeTime(presenter.getMessageLifeTime())
        chatFooter()?.restoreState()

        view.findViewById<ImageView>(R.id.action_back).setOnClickListener {
            activity?.onBackPressed()
        }

        // A tap first shows a warning dialog. On confirmation, a call starts only with
        // RECORD_AUDIO granted; otherwise the permission is requested and the call starts from
        // onRequestPermissionsResult.
        view.findViewById<ImageView>(R.id.action_call).apply {
            setOnSingleClickListener {
                activity?.let {
                    it.showTextConfirmDialog(getString(R.string.permission_request_title),
                            getString(R.string.warning_functional_not_stable)) {
                        context?.run {
                            if (ContextCompat.checkSelfPermission(this,
                                            Manifest.permission.RECORD_AUDIO) ==
                                                PackageManager.PERMISSION_GRANTED) {
                                startActivity(WebRtcCallActivity.newIntent(this, presenter.getOpponentId()))
                            } else {
                                requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO),
                                        RepositoryConstants.CALL_PERMISSION_REQUEST)
                            }
                        }
                    }
                }
            }
        }

        // Zip state is checked first, so a zipped support chat gets the zip menu. Support chats
        // then get the muted or unmuted menu, and all other chats the personal menu.
        view.findViewById<ImageView>(R.id.action_menu).setOnClickListener {
            activity?.run {
                if (presenter.isZipped()) {
                    showPopupMenu(it, R.menu.personal_chat_zip, popupMenuListener)
                } else if (presenter.isSupportChat() && !presenter.isMuted()) {
                    showPopupMenu(it, R.menu.support_chat, popupMenuListener)
                } else if (presenter.isSupportChat() && presenter.isMuted()) {
                    showPopupMenu(it, R.menu.support_chat_muted, popupMenuListener)
                } else {
                    showPopupMenu(it, R.menu.personal_chat, popupMenuListener)
                }
            }
        }

        // Contacts open the contact profile and other users open the user profile. hideChatActions
        // removes this listener for support chats.
        view.findViewById<RelativeLayout>(R.id.chat_header).setOnClickListener {
            if (presenter.isOpponentContact()) {
                openContactProfile(presenter.getOpponentId(), true)
            } else {
                openUserProfile(presenter.getOpponentId())
            }
        }

        view.findViewById<LinearLayout>(R.id.message_action_delete).setOnClickListener {
            confirmDeleteMessages()
        }

        // Replies to the focused message, not the whole selection. If nothing is focused, the
        // selection stays as it is.
        view.findViewById<LinearLayout>(R.id.message_action_reply).setOnClickListener {
            val focusedMessage = chatAdapter?.messageManager?.focusedItem()?.
                    let { chatAdapter?.getItem(it.position) as ChatMessage? }

            focusedMessage?.let {
                chatFooter()?.setReply(presenter.getUserName(it.getUserId()), it)
                notifySelectionCleared()
                hideMessageDetails()
                clearSelectionMode()
            }
        }

        // Collects the selected messages into a list before the selection is cleared, because
        // notifySelectionCleared drops the positions it reads.
        view.findViewById<LinearLayout>(R.id.message_action_copy).setOnClickListener {
            val selectedMessages = ArrayList<ChatMessage>()

            chatAdapter?.messageManager?.selectedItems()?.
                    forEach { chatAdapter?.getItem(it.position)?.
                            let { message -> message as ChatMessage }?.
                                let { selectedMessages.add(it) } }

            notifySelectionCleared()
            presenter.copyMessages(selectedMessages)
            hideMessageDetails()
            clearSelectionMode()
        }

        // Files and images can be forwarded only once downloaded. If any selected one has an empty
        // attachment, a toast is shown and the whole forward stops: nothing is forwarded and the
        // selection stays.
        view.findViewById<LinearLayout>(R.id.message_action_forward).setOnClickListener {
            val selectedMessages = ArrayList<ChatMessage>()

            chatAdapter?.messageManager?.selectedItems()?.forEach { item ->
                chatAdapter?.getItem(item.position)?.run {
                    this as ChatMessage
                    if (type == MessageType.FILE.ordinal
                            || type == MessageType.IMAGE.ordinal) {
                        val message = presenter.getAttachmentInfo(this)

                        if (message.attachment.isEmpty()) {
                            activity?.run {
                                showToast(getString(R.string.forward_not_downloaded_file), false)
                            }
                            return@setOnClickListener
                        }
                    }

                    // copyFromRealm makes unmanaged copies, so the forwarded messages stay
                    // readable after this screen closes its Realm instance.
                    selectedMessages.add(this.realm.copyFromRealm(this))
                }
            }

            notifySelectionCleared()
            presenter.forwardMessages(selectedMessages)
            // Leaves the chat after handing the messages to the presenter.
            activity?.onBackPressed()
        }

        view.findViewById<ImageView>(R.id.action_close_selection).setOnClickListener {
            notifySelectionCleared()
            hideMessageDetails()
        }

        view.findViewById<LinearLayout>(R.id.attach_geolocation).run {
            setOnClickListener {
                chatFooter()?.hideAttachMenu()
                showBroadcastOptions()
            }
        }

        // An empty contact list shows a snackbar. Otherwise the chosen contact is attached to the
        // footer as a draft, not sent.
        view.findViewById<LinearLayout>(R.id.attach_contact).run {
            setOnClickListener {
                presenter.getContacts()!!.let {
                    when (it.isEmpty()) {
                        true -> {
                            showSnackbar(getString(R.string.empty_contact_list))
                        }
                        else -> {
                            showContactList(it, object : ItemClickListener<Contact> {
                                override fun onItemClicked(view: View?, item: Contact) {
                                    chatFooter()?.setContact(item)
                                    chatFooter()?.refreshInput()
                                }
                            })
                        }
                    }
                }
            }
        }

        // Two-level picker: only layers that hold objects are listed, then the chosen layer's
        // targets. An empty target list shows a snackbar whose action reopens the same layer list
        // through onLayerSelected.
        view.findViewById<LinearLayout>(R.id.attach_map_object).run {
            setOnClickListener {
                presenter.getLayers().let {
                    when (it.isEmpty()) {
                        true -> {
                            showSnackbar(getString(R.string.layer_list_empty))
                        }
                        else -> {
                            val notEmptyLayerList = ArrayList<Layer>()

                            it.forEach { layer ->
                                if (layer.getMilstObjects().isNotEmpty()) {
                                    notEmptyLayerList.add(layer)
                                }
                            }

                            when (notEmptyLayerList.isEmpty()) {
                                true -> {
                                    showSnackbar(getString(R.string.map_object_list_empty))
                                }
                                else -> {
                                    onLayerSelected = { layerList ->
                                        showLayerList(layerList, object : ItemClickListener<Layer> {
                                            override fun onItemClicked(view: View?, item: Layer) {
                                                val targets = presenter.getLayerTargets(item.getLayerId())
                                                if (targets.isEmpty()) {
                                                    showSnackbar(getString(R.string.map_object_list_empty),
                                                            layers = layerList) {
                                                        onLayerSelected(layerList)
                                                    }
                                                } else {
                                                    showTargetList(item, targets, object : ItemClickListener<MapTarget> {
                                                        override fun onItemClicked(view: View?, item: MapTarget?) {
                                                            chatFooter()?.setMapObject(
                                                                    MapObjectMapper.toMessageObject(item as CydazoTarget))
                                                            chatFooter()?.refreshInput()
                                                        }
                                                    })
                                                }
                                            }
                                        })
                                    }

                                    onLayerSelected(it)
                                }
                            }
                        }
                    }
                }
            }
        }

        // Handles at most one launch flag, the first key in this order. Each flag is removed once
        // acted on, so recreating the view with the same arguments doesn't repeat the action.
        val extras = arguments
        if (extras != null) {
            when {
                extras.containsKey("has_target_to_send") -> {
                    val data: Any? = extras["has_target_to_send"]
                    if (data as Boolean) {
                        chatFooter()?.setMapObject(MapObjectMapper.toMessageObject(
                                presenter.getTarget(extras[RepositoryConstants.TARGET_ID] as Int)))
                        extras.remove("has_target_to_send")
                    }
                }
                extras.containsKey("has_track_to_send") -> {
                    val data: Any? = extras["has_track_to_send"]

                    if (data as Boolean) {
                        // A track id that the presenter can't find leaves the footer unchanged,
                        // but the flag is still removed.
                        val trackEntry = presenter.getTrack(extras[RepositoryConstants.TRACK_ID] as Int)
                        trackEntry?.run {
                            chatFooter()?.setTrack(this)
                        }

                        extras.remove("has_track_to_send")
                    }
                }
                extras.containsKey("has_request_to_start_broadcasting_geolocation") -> {
                    val data: Any? = extras[
                            "has_request_to_start_broadcasting_geolocation"]

                    if (data as Boolean) {
                        showBroadcastTimeDialog()
                        extras.remove("has_request_to_start_broadcasting_geolocation")
                    }
                }
                extras.containsKey("has_geolocation_point_to_send") -> {
                    val data: Any? = extras[
                            "has_geolocation_point_to_send"]

                    if (data as Boolean) {
                        presenter.updateGeolocationPoint()
                        extras.remove("has_geolocation_point_to_send")
                    }
                }
            }
        }

        // Each send action logs an analytics event, calls the presenter and then moves the list to
        // the end.
        chatFooter()?.setChatActions(object : ChatFooterView.ChatActions {
            override fun sendText(messageText: String) {
                Analytics.logMessageEvent(Analytics.AnalyticsEvent.sendMessage, SentMessageType.TEXT)
                presenter.sendText(messageText)
                scrollToEnd()
            }

            override fun sendGeolocationPoint(point: GeolocationPoint, text: String?) {
                Analytics.logMessageEvent(Analytics.AnalyticsEvent.sendMessage, SentMessageType.GEO_POINT)
                presenter.geolocationSender().sendPoint(presenter.getChatId(), point)
                presenter.onGeolocationPointSent(text)
                scrollToEnd()
            }

            // A broadcast is sent only while the device location service is on; otherwise the
            // location-required prompt is shown and nothing is sent.
            override fun sendBroadcast(broadcastGeolocationMessage: BroadcastGeolocationMessage, text: String?) {
                Analytics.logEvent(Analytics.AnalyticsEvent.startBroadcast)
                Analytics.logMessageEvent(Analytics.AnalyticsEvent.sendMessage, SentMessageType.BROADCAST_GEOLOCATION)
                if (locationChecker().isLocationEnabled()) {
                    presenter.sendBroadcast(broadcastGeolocationMessage, text)
                    scrollToEnd()
                } else {
                    showLocationRequired()
                }
            }

            override fun sendAttachment(attachmentPath: String, attachmentType: AttachmentType, text: String?) {
                Analytics.logMessageEvent(Analytics.AnalyticsEvent.sendMessage, SentMessageType.FILE)
                presenter.sendAttachment(attachmentPath, attachmentType, text)
                scrollToEnd()
            }

            override fun sendTrack(trackEntry: TrackEntry, text: String?) {
                Analytics.logMessageEvent(Analytics.AnalyticsEvent.sendMessage, SentMessageType.TRACK)
                presenter.sendTrack(trackEntry, text)
                scrollToEnd()
            }

            override fun sendContact(contact: Contact, text: String?) {
                Analytics.logMessageEvent(Analytics.AnalyticsEvent.sendMessage, SentMessageType.CONTACT)
                presenter.sendContact(contact, text)
                scrollToEnd()
            }

            override fun sendMapObject(objectDto: MessageObjectDto, text: String?) {
                Analytics.logMessageEvent(Analytics.AnalyticsEvent.sendMessage, SentMessageType.OBJECT_MESSAGE)
                presenter.sendMapObject(objectDto, text)
                scrollToEnd()
            }

            override fun onLifeTimeClicked() {
                showMessageLifecycleDialog()
            }

            override fun onLifeTimeIconClicked() {
                showMessageLifecycleDialog()
            }

            // Passes the adapter's item count (0 with no adapter) to the list; itemCount is one
            // past the last index.
            private fun scrollToEnd() {
                requireView().findViewById<RecyclerView>(R.id.chat_msg_list).
                        v1(chatAdapter?.itemCount ?: 0)
            }
        })

        // Only the stop actions on the panel do something; each asks for confirmation before
        // stopping.
        broadcastingPanel()?.setBroadcastingAction(object : BroadcastingPanelView.BroadcastingAction {
            override fun onBroadcastClick() {}

            override fun onStopBroadcast(broadcast: BroadcastGeolocation) {
                stopBroadcastDialog(broadcast)
            }

            override fun onStopReceive(receive: BroadcastGeolocation) {
                stopReceiveDialog(receive)
            }

            override fun onReceiveClick() {}

            override fun onClose() {}
        })

        activity?.run { actionHelper = ChatActionHelper(this) }
        // When the broadcaster reports it is ready, the broadcast-duration dialog opens;
        // broadcasting starts only from that dialog's start button.
        geolocationBroadcaster().setOnReadyListener {
            showBroadcastTimeDialog()
        }
    }

    /**
     * Entering selection mode swaps the header info for the message details panel with its
     * counter, and the panel's close button clears the selection.
     */
    override fun onSelectionStarted(uid: String) {
        requireView().findViewById<RelativeLayout>(R.id.group_info)
                .visibility = View.GONE
        requireView().findViewById<MessageDetailsPanel>(R.id.message_details_panel).run {
            visibility = View.VISIBLE
            findViewById<View>(R.id.action_info).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.select_message_counter).let {
                it.visibility = View.VISIBLE
            }
        }

        requireView().findViewById<MessageDetailsPanel>(R.id.message_details_panel)
                .setOnCloseClickListener {
                    chatAdapter?.clearSelection()
                    clearSelectionMode()
                    hideMessageDetails()
                }
    }

    override fun onRefreshChat() {
        presenter.refreshChat()
    }

    /**
     * Returns true for every item, so the popup treats every click, known id or not, as handled.
     * Clear, zip and unzip need confirmation through actionHelper; mute and unmute apply at once.
     */
    private val popupMenuListener = PopupMenu.OnMenuItemClickListener {
        when (it.itemId) {
            R.id.menu_personal_action_clear -> {
                actionHelper?.confirmClear {
                    presenter.clearChat()
                }
            }
            R.id.menu_personal_action_un_zip -> {
                actionHelper?.confirmUnzip {
                    presenter.unzipChat()
                }
            }
            R.id.menu_personal_action_zip -> {
                actionHelper?.confirmZip {
                    presenter.zipChat()
                }
            }
            R.id.menu_personal_action_voluble -> presenter.setNotificationsEnabled(true)
            R.id.menu_personal_action_mute -> presenter.setNotificationsEnabled(false)
        }

        true
    }

    /**
     * Rows are redrawn before clearSelection, while the selected positions are still known, so
     * their highlight disappears.
     */
    private fun notifySelectionCleared() {
        chatAdapter?.
                messageManager?.
                    selectedItems()?.
                        forEach {
                            chatAdapter?.notifyItemChanged(it.position)
                        }

        chatAdapter?.clearSelection()
    }

    /**
     * A null chat also passes the check, but then nothing is written. Inside an open transaction
     * the field is written directly, because Realm throws IllegalStateException if
     * beginTransaction is called during one.
     */
    private fun markChatRead(chat: Chat?) {
        if (chat?.freshForMeMsg != 0) {
            realm?.run {
                if (this.isInTransaction) {
                    chat?.freshForMeMsg = 0
                } else {
                    this.beginTransaction()
                    chat?.freshForMeMsg = 0
                    this.commitTransaction()
                }
            }
        }
    }

    /**
     * If the object is already in the chosen layer, a confirmation dialog asks first, and
     * confirming adds it again through the same presenter call.
     */
    private fun showLayerPicker(layers: List<Layer>,
                                dto: MessageObjectDto) {
        showLayerList(layers, object : ItemClickListener<Layer> {
            override fun onItemClicked(view: View?, item: Layer) {
                if (presenter.isObjectInLayer(dto, item)) {
                    showObjectExistsDialog(dto, item)
                } else {
                    presenter.addObjectToLayer(dto, item.getLayerId())
                }
            }
        })
    }

    /**
     * With no layers, the user is offered layer creation. After that, the fragment result listener
     * reopens the picker with objectForEmptyLayer.
     */
    private fun forwardObjectToLayers(dto: MessageObjectDto) {
        val layers = presenter.getLayers()

        when (layers.isEmpty()) {
            true -> {
                createLayer()
            }
            else -> {
                showLayerPicker(layers, dto)
            }
        }
    }

    private fun showLastMessageInfo() {
        presenter.getReplyMessage()?.let { message ->
            showReplyMessage(message, presenter.userNames().getName(message.getUserId()))
        }
    }

    /**
     * Used for support chats: hides geolocation, map-object and contact attachments and the call
     * button, and removes the header and avatar click listeners.
     */
    private fun hideChatActions() {
        val view = requireView()
        view.findViewById<LinearLayout>(R.id.attach_geolocation).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.attach_map_object).visibility = View.GONE

        view.findViewById<ImageView>(R.id.chat_avatar).setOnClickListener(null)
        view.findViewById<RelativeLayout>(R.id.chat_header).setOnClickListener(null)
        view.findViewById<ImageView>(R.id.action_call).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.attach_contact).visibility = View.GONE
    }

    /**
     * The picker shows the labels from the string array, and the picked index chooses a
     * BroadcastGeolocationTime by enum order. For example, index 2 maps to the third enum value,
     * so the array must have no more entries than the enum.
     */
    private fun showBroadcastTimeDialog() {
        activity?.let {
            it.showCustomDialog(R.layout.dialog_broadcast_geolocation_time) {
                val time = resources.getStringArray(R.array.broadcasting_geoposition_time)
                    with(findViewById<NumberPicker>(R.id.broadcast_geolocation_time)) {
                        minValue = 0
                        value = 0
                        maxValue = time.size - 1
                        displayedValues = time
                        wrapSelectorWheel = false
                    }

                findViewById<Button>(R.id.action_cancel).setOnClickListener {
                    dismiss()
                }

                findViewById<Button>(R.id.action_start).setOnClickListener {
                    val sendTime = BroadcastGeolocationTime.values()
                            [findViewById<NumberPicker>(R.id.broadcast_geolocation_time).value]

                    presenter.startBroadcast(sendTime)

                    dismiss()
                }
            }
        }
    }

    private fun showObjectExistsDialog(dto: MessageObjectDto,
                                       layer: Layer) {
        activity?.let {
            it.showConfirmDialog(R.string.target_title,
                    R.string.target_exist_in_layer) {
                presenter.addObjectToLayer(dto, layer.getLayerId())
            }
        }
    }

    private fun showObjectOpenDialog(dto: MessageObjectDto) {
        Analytics.logEvent(Analytics.AnalyticsEvent.messageOpenObject)
        activity?.let {
            it.showObjectActionsDialog({
                showObjectOnMap(dto)
            }, {
                forwardObjectToLayers(dto)
            })
        }
    }

    private fun openLocation(dto: GeolocationPointDto) {
        Analytics.logEvent(Analytics.AnalyticsEvent.messageOpenLocation)
        presenter.openGeolocation(GeolocationPoint(dto.latitude, dto.longitude, dto.scale))
    }

    private fun openTrackOnMap(trackId: Int) {
        mainActivity()?.openFragment(TrackMapFragment.newInstance(trackId), false)
        Timber.d("openOnMap: trackId - $trackId")
    }

    /**
     * Without the map, the send-track entry is hidden and the broadcast entry loses its divider.
     * Each entry closes the dialog before starting its action.
     */
    private fun showBroadcastOptions() {
        activity?.let {
            it.showCustomDialog(R.layout.dialog_broadcast_geolocation) {
                    if (presenter.isMapEnabled().not()) {
                        findViewById<DialogItemView>(R.id.action_send_track).visibility = View.GONE
                        findViewById<DialogItemView>(R.id.action_broadcast_location).setDividerVisibility(false)
                    }

                    findViewById<DialogItemView>(R.id.action_broadcast_location).setOnClickListener {
                        dismiss()
                        geolocationBroadcaster().startBroadcasting()
                    }
                findViewById<DialogItemView>(R.id.action_send_point).setOnClickListener {
                    dismiss()

                    // Opens the point picker map bound to this chat.
                    mainActivity()?.openFragment(LocationPointMapFragment.newPickerInstance
                    (presenter.getChatId()), true)
                }

                findViewById<DialogItemView>(R.id.action_send_track).setOnClickListener {
                    dismiss()

                    pickTrack()
                }
            }
        }
    }

    /**
     * Also used after TRACK_PERMISSION_REQUEST is granted. The chosen track is placed in the
     * footer as a draft and sent from the footer's send action.
     */
    private fun pickTrack() {
        showTrackList(presenter.getTracks(), object : ItemClickListener<TrackEntry> {
            override fun onItemClicked(view: View?, item: TrackEntry) {
                chatFooter()?.setTrack(item)
                chatFooter()?.refreshInput()
            }
        })
    }

    /**
     * The three dialog actions map to the three lambdas in order: open on map, open in external
     * GPX apps, save to a file.
     */
    private fun showTrackOptions(trackId: Int) {
        Analytics.logEvent(Analytics.AnalyticsEvent.messageOpenTrack)
        activity?.let {
            it.showTrackActionsDialog({
                openTrackOnMap(trackId)
            }, {
                openGpxApps()
            }, {
                saveTrackToFile(trackId)
            })
        }
    }

    /**
     * view is given only when the stop comes from a message row; after the stop, that row's label
     * is changed to the stopped text.
     */
    private fun stopBroadcastDialog(broadcast: BroadcastGeolocation,
                                    view: View? = null) {
        activity?.let {
            it.showTextConfirmDialog(getString(R.string.comp_broadcasts), getString(R.string.comp_your_broadcasting)) {
                Analytics.logEvent(Analytics.AnalyticsEvent.stopBroadcast)
                presenter.stopBroadcast(broadcast)

                if (view != null) {
                    (view as TextView).text = context?.getString(R.string.broadcasting_stopped)
                }
            }
        }
    }

    private fun stopReceiveDialog(receive: BroadcastGeolocation) {
        activity?.let {
            it.showTextConfirmDialog(getString(R.string.comp_broadcasts), getString(R.string.stop_receive_geolocation)) {
                Analytics.logEvent(Analytics.AnalyticsEvent.stopReceive)
                presenter.stopReceive(receive)
            }
        }
    }

    /**
     * The dialog text shows the number of selected messages. The messages are collected first and
     * deleted afterwards, because deleting while iterating would shift the adapter positions being
     * read.
     */
    private fun confirmDeleteMessages() {
        activity?.let {
            it.showTextConfirmDialog(getString(R.string.action_delete),
                    getString(R.string.ask_delete_messages, chatAdapter?.messageManager?.
                            size())) {
                val selectedMessage = ArrayList<ChatMessage>()

                chatAdapter?.messageManager?.selectedItems()?.forEach { item ->
                    chatAdapter?.getItem(item.position)?.run {
                        this as ChatMessage
                        selectedMessage.add(this)
                    }
                }

                selectedMessage.forEach { message ->
                    presenter.deleteMessage(message)
                }

                // The whole list is redrawn, since deletions change many positions at once, and
                // the selection is cleared afterwards.
                chatAdapter?.notifyDataSetChanged()
                chatAdapter?.clearSelection()

                hideMessageDetails()
                clearSelectionMode()
            }
        }
    }

    private fun createLayer() {
        activity?.let {
            it.showConfirmDialog(R.string.target_title,
                    R.string.create_layer_title) {
                mainActivity()?.openFragment(LayerCreateFragment(), true)
            }
        }
    }

    private fun showObjectOnMap(dto: MessageObjectDto) {
        Analytics.logEvent(Analytics.AnalyticsEvent.messageOpenObject)
        val point = MapObjectMapper.toGeolocationPoint(dto)
        mainActivity()?.openFragment(LocationObjectMapFragment.newInstance(point, dto.symbolId), true)
    }

    /**
     * The path is stored before the picker opens, because onActivityResult needs it to copy the
     * file. The suggested name is the track title plus ".gpx". An unknown trackId does nothing.
     */
    private fun saveTrackToFile(trackId: Int) {
        presenter.tracks().findTrack(trackId)?.let { entry ->
            trackPath = entry.getFilePath()

            val intent = createDocumentIntent("${entry.getTitle()}.gpx")

            Timber.d("saveToFile: trackPath - $trackPath, " +
                    "trackName - ${entry.getTitle()}.gpx")

            // 308: request code checked in onActivityResult
            startActivityForResult(intent, 308)
        }
    }

    /**
     * With no app able to handle the GPX intent, startActivity throws ActivityNotFoundException,
     * which is caught and shown as a toast.
     */
    private fun openGpxApps() {
        try {
            activity?.run {
                startActivity(gpxAppsIntent())
            }

            Timber.d("parseGpxApps")
        } catch (e: ActivityNotFoundException) {
            context?.run {
                showToast(getString(R.string.no_app_for_opening_file), true)
            }
        }
    }

    /**
     * A cancelled picker returns no data or no URI and nothing is written; otherwise the file at
     * trackPath is copied to the chosen document.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 308) {
            data?.let { intent ->
                val trackUri = intent.data
                trackUri?.let {
                    Timber.d("onActivityResult: TRACK_SAVE_TO_FILE_REQUEST - $trackUri")
                    requireContext().saveFileToUri(it, trackPath)
                }
            }
        }
    }

    companion object {
        /**
         * The user id is stored only when one is given, unlike the other factories, which all
         * require it.
         */
        fun newInstance(chatId: Int, userId: Int? = null): PersonalChatFragment {
            val fragment = PersonalChatFragment()
            val args = Bundle()

            args.putInt(RepositoryConstants.CHAT_ID, chatId)
            userId?.let {
                args.putInt(RepositoryConstants.USER_ID, it)
            }

            fragment.arguments = args

            return fragment
        }

        /**
         * The flag makes onViewCreated open the broadcast-duration dialog once.
         */
        fun newBroadcastInstance(chatId: Int, userId: Int): PersonalChatFragment {
            val fragment = PersonalChatFragment()
            val args = Bundle()

            args.putInt(RepositoryConstants.CHAT_ID, chatId)
            args.putInt(RepositoryConstants.USER_ID, userId)
            args.putBoolean("has_request_to_start_broadcasting_geolocation", true)

            fragment.arguments = args

            return fragment
        }

        /**
         * The flag and TRACK_ID make onViewCreated put that track in the footer draft.
         */
        fun newTrackInstance(trackId: Int, chatId: Int, userId: Int): PersonalChatFragment {
            val fragment = PersonalChatFragment()
            val args = Bundle()

            args.putInt(RepositoryConstants.TRACK_ID, trackId)
            args.putInt(RepositoryConstants.CHAT_ID, chatId)
            args.putInt(RepositoryConstants.USER_ID, userId)
            args.putBoolean("has_track_to_send", true)

            fragment.arguments = args

            return fragment
        }

        /**
         * The flag and TARGET_ID make onViewCreated attach that map object to the footer draft.
         */
        fun newTargetInstance(targetId: Int, chatId: Int, userId: Int): PersonalChatFragment {
            val fragment = PersonalChatFragment()
            val args = Bundle()

            args.putInt(RepositoryConstants.TARGET_ID, targetId)
            args.putInt(RepositoryConstants.CHAT_ID, chatId)
            args.putInt(RepositoryConstants.USER_ID, userId)
            args.putBoolean("has_target_to_send", true)

            fragment.arguments = args

            return fragment
        }

        /**
         * Reuses createFragment and adds the flag to the same Bundle, so onViewCreated asks the
         * presenter to refresh the geolocation point.
         */
        fun newGeolocationInstance(chatId: Int, userId: Int): PersonalChatFragment {
            val fragment = createFragment(chatId, userId)
            val args = fragment.arguments

            args?.putBoolean("has_geolocation_point_to_send", true)

            return fragment
        }

        private fun createFragment(chatId: Int, userId: Int): PersonalChatFragment {
            val fragment = PersonalChatFragment()
            val args = Bundle()

            args.putInt(RepositoryConstants.CHAT_ID, chatId)
            args.putInt(RepositoryConstants.USER_ID, userId)

            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Listens for the layer-creation result. The picker opens again only if a layer was created
     * and a map object was tapped before, since objectForEmptyLayer is otherwise unset.
     */
    private fun registerLayerResultListener() {
        setFragmentResultListener(
                "request_layer_status_key"
        ) { requestKey, result ->
            val isLayerCreated = result.getBoolean("result_layer_status_key")
            val isObjectInitialized = this::objectForEmptyLayer.isInitialized
            if (isLayerCreated && isObjectInitialized) {
                showLayerPicker(presenter.getLayers(), objectForEmptyLayer)
            }
            Timber.d("setLayerFragmentResultListener: key - $requestKey, isLayerCreated - $isLayerCreated, isObjectInitialized - $isObjectInitialized")
        }
    }

    /**
     * The picker starts at the current lifetime's ordinal, and the picked index maps back to
     * MessageLifeTime by enum order, so the array entries must follow the enum order. The footer
     * is updated only while its lifetime option is enabled.
     */
    fun showMessageLifecycleDialog() {
        activity?.let {
            it.showCustomDialog(R.layout.dialog_message_lifecycle) {
                    val time = resources.getStringArray(R.array.message_lifecycle)

                    with(findViewById<NumberPicker>(R.id.message_lifecycle_picker)) {
                        minValue = 0
                        maxValue = time.size - 1
                        value = presenter.getMessageLifeTime().ordinal
                        displayedValues = time
                        wrapSelectorWheel = false
                    }

                    findViewById<Button>(R.id.message_lifecycle_apply).setOnClickListener {
                        val lifeTime = MessageLifeTime.
                                values()
                                        [findViewById<NumberPicker>(R.id.message_lifecycle_picker).value]

                        presenter.setMessageLifeTime(lifeTime)

                        if (chatFooter()?.isLifeTimeEnabled() == true) {
                            chatFooter()?.setMessageLifeTime(lifeTime, true)
                        }

                        dismiss()
                    }

                }
        }
    }
}
