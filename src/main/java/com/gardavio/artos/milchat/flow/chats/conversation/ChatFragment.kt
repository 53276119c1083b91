package com.gardavio.artos.milchat.flow.chats.conversation

import android.content.Intent
import android.net.Uri
import app.chat.messages.ChatRepository
import com.gardavio.artos.milchat.flow.activity.gallery.DialogGalleryActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChatConversationBinding
import app.chat3.ConversationView as ChatConversationView
import app.chat3.LinkPreviewFetchKit
import app.chat.broadcast.ChatBroadcastingView
import app.config.ChatConstants
import app.extensions.hide
import app.extensions.show
import app.location.permission.LocationPermissionRequester
import app.mvp.base.BaseMessageFragment
import app.mvp.base.MessageListener
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.widget.ChatFooterView
import com.gardavio.artos.milchat.widget.ReactionPopupView
import com.gardavio.artos.milchat.flow.chats.conversation.reactions.ReactionsBottomSheetDialogFragment
import app.listener.ItemClickListener
import com.gardavio.artos.milchat.widget.conversation.ShareContent
import app.input.SimpleTextWatcher
import android.text.Spanned
import app.fileshare.FileActionsDialog
import app.extensions.mainActivity
import app.analytics2.Analytics
import com.gardavio.artos.milchat.flow.map.maps.location_point.LocationObjectMapFragment
import com.gardavio.artos.milchat.flow.contacts.info.ContactInfoFragment
import com.gardavio.artos.milchat.flow.chats.share.ShareFragment
import app.geolocation.di.BroadcastDirection
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.model.chat.message.BroadcastGeolocationMessage
import com.gardavio.artos.milchat.model.map.broadcast.GeolocationBroadcastData
import java.io.File

/**
 * The base of the personal and group chat screens: the toolbar, the message list, the footer that
 * sends through ConversationMessageDelegateImpl, the selection of messages and the pickers that
 * fill the footer. A subclass sets the chat up from its id (setupChat) and shows its messages.
 */
abstract class ChatFragment : BaseMessageFragment(), ConversationView, SelectionController.Listener, MessageListener,
    ChatBroadcastingView {

    private var binding: ChatConversationBinding? = null
    private val selection = SelectionController(this)
    private val messageDelegate = ConversationMessageDelegateImpl()
    private val linkPreviews = LinkPreviewFetchKit()
    private var chatActive = false
    private var typing = false

    private val locationPermissionRequester by lazy {
        LocationPermissionRequester(context, this, ChatConstants.requestCodeLocation,
            LocationPermissionRequester.BackgroundFunctionalType.LOCATION_BROADCAST)
    }

    private val filePicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri?.let { onFilePicked(it) }
    }

    private var fileToSave: File? = null
    private val fileSaver = registerForActivityResult(ActivityResultContracts.CreateDocument()) { uri: Uri? ->
        val file = fileToSave
        if (uri != null && file != null) chatPresenter().saveFile(uri, file)
        fileToSave = null
    }

    abstract fun chatView(): ChatFragment
    abstract fun chatPresenter(): ChatConversationView
    abstract fun setupChat(chatId: Int)
    abstract fun scrollToBottom()
    abstract fun replyToMessage(position: Int)
    abstract fun navigateToMessage(index: Int, messageId: String)
    abstract fun highlightMessage(position: Int)
    abstract fun onChatUnavailable()
    abstract fun onMessageChanged(position: Int)
    abstract fun unreadMessagesCount(): Int

    // The chat's location broadcasts, as the subclass shows them.
    abstract fun showActiveBroadcasts(incoming: List<GeolocationBroadcastData>, outgoing: List<GeolocationBroadcastData>)
    abstract fun updateBroadcastTime(time: Long, isOutgoing: Boolean)
    abstract fun onBroadcastStarted(broadcast: GeolocationBroadcastData, type: BroadcastDirection)
    abstract fun onBroadcastStopped(broadcast: GeolocationBroadcastData, type: BroadcastDirection)
    abstract fun hideBroadcasts()
    abstract fun attachBroadcastMessage(broadcastGeolocationMessage: BroadcastGeolocationMessage)

    /** The text typed in the footer started or stopped. */
    open fun onInputTypingChanged(isTyping: Boolean) = Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val created = ChatConversationBinding.inflate(inflater, container, false)
        binding = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        messageDelegate.attach(this, chatPresenter() as ConversationPresenter, viewLifecycleOwner.lifecycle)
        requireBinding().run { footer.bindRecordButtons(recordFix, recordLock, recordPause, recordContinue) }
        footerView()?.inputEditText?.addTextChangedListener(SimpleTextWatcher(afterTextChangedAction = {
            val nowTyping = footerView()?.inputEditText?.text?.isNotBlank() == true
            if (nowTyping != typing) {
                typing = nowTyping
                onInputTypingChanged(nowTyping)
            }
        }))
        setupChat(arguments?.getInt(ChatConstants.keyChatId, -1) ?: -1)
        attachPicked(arguments?.getInt(ChatConstants.keyChatId, -1) ?: -1)
    }

    /**
     * What the send-to-chat picker (AllChatFragment) opened this chat with, taken once: a track or a map object goes
     * into the footer, a broadcast starts with its time picker, the point the picker attached goes into the footer.
     */
    private fun attachPicked(chatId: Int) {
        val args = arguments ?: return
        val app = ChatApp.appComponent
        when {
            args.containsKey(ARG_TRACK) -> app.trackUseCase.getTrack(args.getInt(ARG_TRACK))?.let { footerView()?.showAttachment(ShareContent.Track(it)) }
            args.containsKey(ARG_TARGET) -> with(app.mapObjectService.getTarget(args.getInt(ARG_TARGET))) {
                footerView()?.showAttachment(ShareContent.CydaZoObject(symbolId, title, notes, createTimeMillis, updateTimeMillis,
                    location.latitude, location.longitude, location.altitude, radius))
            }
            args.containsKey(ARG_BROADCAST) -> locationRequester().onResume()
            args.containsKey(ARG_POINT) -> app.chatGeolocationService.takePoint(chatId)?.let { footerView()?.showAttachment(ShareContent.GeoPoint(it.latitude, it.longitude)) }
        }
        listOf(ARG_TRACK, ARG_TARGET, ARG_BROADCAST, ARG_POINT).forEach(args::remove)
    }

    override fun onResume() {
        super.onResume()
        chatActive = true
    }

    override fun onPause() {
        chatActive = false
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun bindingOrNull(): ChatConversationBinding? = binding

    fun requireBinding(): ChatConversationBinding = binding!!

    fun footerView(): ChatFooterView? = binding?.footer

    override val footerView: ChatFooterView?
        get() = footerView()

    fun messageSelection(): SelectionController = selection

    fun chatDialogs(): ChatDialogs = ChatDialogs(requireContext())

    fun locationRequester(): LocationPermissionRequester = locationPermissionRequester

    /** The previews of links that text messages show. */
    fun adapterCallbacks(): LinkPreviewFetchKit = linkPreviews

    /** Sends the footer's text with its attachment (a reply, a file, a contact...). */
    fun sendMessage(message: String, attachment: ShareContent) {
        messageDelegate.sendAttachment(message, attachment)
    }

    /** The unsent text and attachment in the footer, kept as the chat's draft. */
    fun draftMessage(): CoveredMessage? = messageDelegate.createMessage()

    fun restoreDraft(coveredMessage: CoveredMessage) = messageDelegate.fillFooter(coveredMessage)

    override fun resetFooter() {
        footerView()?.clearAttachmentState()
    }

    override val isLocationAvailable: Boolean
        get() = app.location.permission.LocationPermissionChecker(requireContext()).hasAnyLocationPermission()

    override fun requestLocationPermission() {
        locationPermissionRequester.onResume()
    }

    fun isChatActive(): Boolean = chatActive

    /** True while the user reads older messages, away from the end of the list. */
    fun isScrollLocked(): Boolean = binding?.messagesList?.canScrollVertically(1) == true

    fun scrollToMessage(position: Int) {
        if (position < 0) return
        (binding?.messagesList?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
        highlightMessage(position)
    }

    /** Shows who types in the toolbar's subtitle, and the subtitle given when nobody does. */
    fun updateTypingState(userId: String, userName: String, isTyping: Boolean, subtitle: String) {
        binding?.chatSubtitle?.text = if (isTyping) getString(com.gardavio.artos.milchat.R.string.conversation_typing, userName) else subtitle
    }

    /** The list's count of unread messages as the toolbar's cancel-free state shows it. */
    fun refreshUnreadIndicator() {
        val unread = unreadMessagesCount()
        binding?.messagesList?.contentDescription = if (unread > 0) unread.toString() else null
    }

    fun openFilePicker() {
        filePicker.launch("*/*")
    }

    private fun onFilePicked(uri: Uri) {
        chatPresenter().attachFile(uri, true)
    }

    fun showContactPicker(contacts: List<Contact>, onPicked: (View?, Contact) -> Unit) {
        val names = contacts.map { it.callName.ifEmpty { it.dradaNixId } }.toTypedArray()
        androidx.appcompat.app.AlertDialog.Builder(requireContext())
            .setItems(names) { _, which -> onPicked(null, contacts[which]) }
            .show()
    }

    fun showTrackPicker(tracks: List<TrackEntry>, onPicked: (View?, TrackEntry) -> Unit) {
        val names = tracks.map { it.title }.toTypedArray()
        androidx.appcompat.app.AlertDialog.Builder(requireContext())
            .setItems(names) { _, which -> onPicked(null, tracks[which]) }
            .show()
    }

    // Selection: the footer shows the options for the selected messages while any is selected.

    override fun onSelectionStarted() {
        footerView()?.resetMessageOptions()
        binding?.actionCancelSelection?.show()
        showReactionPopup()
    }

    /** Lists who reacted to a message; the user's own reaction tapped there is taken back. */
    fun showReactionsSheet(chatId: Int, messageId: String, showFilterView: Boolean) {
        ReactionsBottomSheetDialogFragment.newInstance(chatId, messageId, showFilterView) { id, emoji ->
            (chatPresenter() as ConversationPresenter).sendReaction(id, emoji)
        }.show(childFragmentManager, "reactions")
    }

    /** The reactions to choose for the selected message, over its row. */
    private fun reactionPopup(): ReactionPopupView? = view?.findViewById(R.id.chat_reaction_popup)

    private fun showReactionPopup() {
        val popup = reactionPopup() ?: return
        val row = binding?.messagesList?.findViewHolderForAdapterPosition(selection.firstSelected().position)?.itemView
        val location = IntArray(2).also { row?.getLocationOnScreen(it) }
        popup.setSelectedReaction(null)
        popup.onReactionClickListener = ItemClickListener { _, emoji ->
            (chatPresenter() as ConversationPresenter).sendReaction(selection.firstSelected().uid, emoji)
            clearSelection()
        }
        popup.showAt(location[0] + (row?.width ?: 0) / 2f, location[1].toFloat())
    }

    override fun onMessageSelected() = Unit

    override fun onMessageDeselected() {
        if (selection.selectedCount() == 0) clearSelection()
    }

    open fun clearSelection() {
        selection.clear()
        footerView()?.restoreInputPanel()
        binding?.actionCancelSelection?.hide()
        reactionPopup()?.hide()
    }

    override fun onErrorMessage(message: String) = showErrorMessage(message)

    override fun onWarningMessage(message: String) = showToastMessage(message)

    override fun onFailed(message: String) = showErrorMessage(message)

    // What the chat presenters' view states ask of both chat screens.

    fun showBroadcastingAttachmentPanel(attachmentInBroadcastMessage: BroadcastGeolocationMessage) =
        attachBroadcastMessage(attachmentInBroadcastMessage)

    override fun showAllBroadcastsInChat(activeBroadcasts: List<GeolocationBroadcastData>, finishedBroadcasts: List<GeolocationBroadcastData>) =
        showActiveBroadcasts(activeBroadcasts, finishedBroadcasts)

    override fun updateTime(timeMillis: Long, isMessageTime: Boolean) = updateBroadcastTime(timeMillis, isMessageTime)

    override fun broadcastStarted(openBroadcast: GeolocationBroadcastData, direction: BroadcastDirection) =
        onBroadcastStarted(openBroadcast, direction)

    override fun broadcastStopped(finishedBroadcast: GeolocationBroadcastData, direction: BroadcastDirection) =
        onBroadcastStopped(finishedBroadcast, direction)

    override fun allBroadcastStopped() = hideBroadcasts()

    override fun updateBroadcastItemCount(itemCount: Int) {
        bindingOrNull()?.broadcastingPanel?.visibility = if (itemCount > 0) View.VISIBLE else View.GONE
    }

    override fun showBroadcastCompletedMessage() = showInfoMessage(getString(R.string.conversation_broadcast_completed))

    fun showSuccessMessage(successText: String) = showInfoMessage(successText)

    fun showWarningMessage(text: Spanned) = showToastMessage(text.toString())

    fun showNoFreeSpaceOnServerInfo() = showErrorMessage(getString(R.string.conversation_no_free_space))

    fun addFileToAttachmentPanel(filePath: String, showFile: Boolean) {
        footerView()?.showAttachment(ShareContent.File(filePath, showFile))
    }

    fun addMultipleFilesToAttachmentPanel(filePaths: List<String>, showFiles: Boolean) {
        footerView()?.showAttachment(ShareContent.MultipleFiles(filePaths, showFiles))
    }

    fun openContactInfoFragment(chatCoreId: String) = openContactInfo(chatCoreId, true)

    fun openUndefinedContactInfoFragment(contact: CoveredMessage.Contact) = openUserInfo(contact.userId)

    /** Opens the card of a contact, or of a user who is none, over the chat. */
    fun openContactInfo(userId: String, isContact: Boolean) {
        mainActivity()?.openFragment(ContactInfoFragment.newInstance(userId), true)
    }

    fun openUserInfo(userId: String) = openContactInfo(userId, false)

    /** The share screen sends the messages the presenter handed to ShareMessageSender to the chats picked there. */
    fun openForwardMessageFragment() {
        mainActivity()?.openFragment(ShareFragment(), true)
    }

    /** A file handed to ShareMessageSender goes to the chats picked on the same share screen. */
    fun openShareFileFragment() = openForwardMessageFragment()

    // What a message of the list opens.

    /** A message's map object opens on the map with its MIL-STD marker. */
    open fun showCydaZoObject(cydaZoObject: CoveredMessage.CydaZoObject) {
        Analytics.logEvent(Analytics.AnalyticsEvent.messageOpenObject)
        mainActivity()?.openFragment(LocationObjectMapFragment.newObjectInstance(cydaZoObject.toMapObject()), true)
    }

    open fun showCydaZoObjectList(cydaZoObjectList: CoveredMessage.CydaZoObjectList) {
        Analytics.logEvent(Analytics.AnalyticsEvent.messageOpenObjectGroup)
        mainActivity()?.openFragment(LocationObjectMapFragment.newObjectGroupInstance(ArrayList(cydaZoObjectList.objects.map { it.toMapObject() })), true)
    }

    private fun CoveredMessage.CydaZoObject.toMapObject() =
        LocationObjectMapFragment.CydaZoObject(symbolId, title, notes, geoPoint.latitude, geoPoint.longitude)

    /** A photo or video of a message (by the message's id, and its index in a set of files) opens in the chat's gallery. */
    open fun openImage(messageId: String?, item: Any) {
        val chatId = arguments?.getInt(ChatConstants.keyChatId, -1) ?: -1
        val position = ChatRepository.getViewableMediaMessages(chatId).indexOfFirst { it.uid == messageId }
        startActivity(Intent(requireContext(), DialogGalleryActivity::class.java)
            .putExtra("CHAT_ID", chatId).putExtra("CURRENT_POSITION", position.coerceAtLeast(0)))
    }

    fun openDocument(file: File) {
        FileActionsDialog.showOptions(requireContext(), file) { showInfoMessage(it) }
    }

    /** Saves a message's file where the user picks. */
    fun saveFile(file: File) {
        fileToSave = file
        fileSaver.launch(file.name)
    }

    companion object {
        // The send-to-chat picker's arguments: what the chat it opens takes (attachPicked).
        private const val ARG_TRACK = "trackToSend"
        private const val ARG_TARGET = "targetToSend"
        const val ARG_BROADCAST = "broadcastToStart"
        const val ARG_POINT = "pointToSend"

        fun objectIdArgKey() = ARG_TARGET

        fun trackIdArgKey() = ARG_TRACK

        /** This chat as the picker opens it, with [key] (and the id it names) for attachPicked. */
        fun <F : ChatFragment> F.picked(key: String, id: Int = 0): F = apply { requireArguments().putInt(key, id) }
    }
}
