/*
 * Drives the group-chat screen: it loads a Chat from Realm, binds its messages to a ChatAdapter,
 * and sends user actions such as selection, pinning, attachments and geolocation broadcasts to
 * ChatGroupPresenter. The presenter reports back through the view callbacks, and most of them are
 * wrapped in runOnUiThread so they can be called from any thread. Shared state is the realm,
 * opened in onViewCreated and closed in onDestroy, the adapter, rebuilt on each loadChat, and a
 * cache of found views, cleared in onDestroyView. onCreate restores the saved track path and
 * registers the layer-result listener, onViewCreated wires every control and then consumes the
 * launch arguments, onResume binds the presenter, and onPause saves the draft. The companion
 * factories put one-shot flags into the arguments, and handleArguments acts on them and removes
 * them.
 */
package com.gardavio.artos.milchat.flow.chats.group

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.q1_2
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gardavio.artos.dradanix.model.dto.geolocation.GeolocationPointDto
import com.gardavio.artos.dradanix.model.dto.message.MessageType
import com.gardavio.artos.dradanix.model.media.AttachmentType
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.chats.BaseChatFragment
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
import com.gardavio.artos.milchat.model.chat.message.MessageObjectDto
import com.gardavio.artos.milchat.model.chat.message.MessageStatus
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import com.gardavio.artos.milchat.model.map.GeolocationPoint
import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import com.gardavio.artos.milchat.model.map.`object`.TrackEntry
import com.gardavio.artos.milchat.repository.DataRepository
import com.gardavio.artos.milchat.widget.BroadcastingPanelView
import com.gardavio.artos.milchat.widget.ChatFooterView
import com.gardavio.artos.milchat.widget.CounterFab
import com.gardavio.artos.milchat.widget.DialogItemView
import com.gardavio.artos.milchat.widget.DownloadButtonView
import com.gardavio.artos.milchat.widget.MessageDetailsPanel
import com.gardavio.artos.milchat.widget.PinnedMessageView
import com.shawnlin.numberpicker.NumberPicker

import common.BroadcastListAdapter
import common.MessageSelectionListener
import common.UserProfileOpener

import app.extensions.hideKeyboard
import app.extensions.mainActivity
import app.extensions.openFragment
import app.extensions.saveFileToUri
import app.extensions.showConfirmDialog
import app.extensions.showConfirmationDialog
import app.extensions.showLayoutDialog
import app.extensions.showObjectOpenOptions
import app.extensions.showPopupMenu
import app.extensions.showToast
import app.extensions.showTrackOpenOptions
import image.AvatarLoader

import io.realm.Realm
import io.realm.RealmChangeListener

import java.util.HashMap

import app.analytics2.Logger
import mapper.MilstdMapper

import moxy.presenter.InjectPresenter

import ui.ChatActionSheet

import app.analytics2.Analytics
import app.analytics2.ContentType as AnalyticsMessageType
import util.UnsentMessageParser
import util.createDocumentIntent
import util.gpxAppsIntent

/**
 * Serves as the presenter's view, the target of profile opening and the listener for message
 * selection; the counter on the fab and the details panel follow every selection change.
 */
class ChatGroupFragment : BaseChatFragment(), ChatGroupView, UserProfileOpener, MessageSelectionListener {

    /**
     * Injected through the Moxy annotation; every method that touches the presenter assumes the
     * injection has already run.
     */
    @InjectPresenter
    lateinit var presenter: ChatGroupPresenter

    /**
     * Filled in onViewCreated from the background_message_selected theme attribute and passed to
     * each new ChatAdapter.
     */
    private val themeValue = TypedValue()

    /**
     * Replaced on every successful loadChat and null until the first one; other classes can read
     * it but only this fragment assigns it.
     */
    var messageAdapter: ChatAdapter? = null
        private set
    /**
     * Created in onViewCreated and reused by each bottom sheet that showBroadcastList builds;
     * broadcast callbacks update its items while the sheet is closed too.
     */
    private var broadcastAdapter: BroadcastListAdapter? = null

    /**
     * Opened in onViewCreated only while null and closed in onDestroy; every Chat lookup and every
     * freshForMeMsg write goes through this instance.
     */
    private var realm: Realm? = null

    /**
     * Holds a closure that removes the change listeners from the message list of the last load; it
     * runs before a new listener is added and once more in onDestroy.
     */
    private var removeMessagesListener: (() -> Unit)? = null

    /**
     * Assigned only in showBroadcastList; broadcastListListener dismisses it, and that listener's
     * clicks come from the list shown inside this sheet.
     */
    private lateinit var bottomSheetDialog: BottomSheetDialog

    private var pinnedMessageView: PinnedMessageView? = null

    private var actionSheet: ChatActionSheet? = null

    /**
     * loadChat uses this count to find where the unread messages begin.
     */
    override fun unreadCount(): Int {
        return presenter.getUnreadCount()
    }

    /**
     * Path of the track being exported; it is set before the document picker opens, read when
     * request 308 returns, and kept in the saved state under "track_path" so it survives
     * recreation while the picker is open.
     */
    private lateinit var trackPath: String

    /**
     * The highlight is stored on the adapter first, and then the same position is passed to the
     * adapter and to the message list.
     */
    override fun highlightMessage(position: Int) {
        messageAdapter?.setHighlightedPosition(position)
        messageAdapter?.k(position)
        (findCachedViewById(R.id.chat_msg_list) as RecyclerView).n1(position)
    }

    override fun changeMode(enabled: Boolean) {
        presenter.changeMode(enabled)
    }

    override fun chatPresenter() = presenter

    /**
     * Only the panel count changes; when the fragment is detached getActivity() is null and the
     * update is dropped.
     */
    override fun onBroadcastUpdated(broadcast: BroadcastGeolocation) {
        getActivity()?.runOnUiThread {
            broadcastingPanel()?.showCount(presenter.getBroadcasts().size)
        }
    }

    /**
     * An empty broadcast list hides the panel, clears the sheet's items and tells the user the
     * broadcast is over; otherwise only the count shown on the panel is refreshed.
     */
    override fun onBroadcastsChanged() {
        getActivity()?.runOnUiThread {
            if (presenter.getBroadcasts().isEmpty() || presenter.getBroadcasts() == null) {
                broadcastingPanel()?.hide()
                broadcastAdapter?.clear()
                // Falls back to an empty message when the fragment has no context.
                showMessage(getContext()?.getString(R.string.broadcast_is_over) ?: "")
            } else {
                broadcastingPanel()?.showCount(presenter.getBroadcasts().size)
            }
        }
    }

    override fun onReceiveUpdated(receive: BroadcastGeolocation) {
        getActivity()?.runOnUiThread {
            broadcastingPanel()?.showCount(presenter.getBroadcasts().size)
        }
    }

    /**
     * Besides the count, the matching row of the broadcast list is updated so the sheet shows the
     * new receive.
     */
    override fun onReceiveStarted(receive: BroadcastGeolocation) {
        getActivity()?.runOnUiThread {
            broadcastingPanel()?.showCount(presenter.getBroadcasts().size)
            broadcastAdapter?.updateItem(receive)
            messageAdapter?.j()
        }
    }

    /**
     * Same steps as onReceiveStarted, applied to this user's own broadcast.
     */
    override fun onBroadcastStarted(broadcast: BroadcastGeolocation) {
        getActivity()?.runOnUiThread {
            broadcastingPanel()?.showCount(presenter.getBroadcasts().size)
            broadcastAdapter?.updateItem(broadcast)
            messageAdapter?.j()
        }
    }

    override fun setGeolocationPoint(geolocationPoint: GeolocationPoint) {
        footerView()?.setGeolocationPoint(geolocationPoint)
    }

    /**
     * Reverses onSelectionModeStarted: the text input comes back, and the back arrow replaces the
     * close icon.
     */
    override fun onSelectionModeFinished() {
        footerView()?.showInput()
        (findCachedViewById(R.id.action_back) as ImageView).visibility = View.VISIBLE
        (findCachedViewById(R.id.action_close) as ImageView).visibility = View.GONE
    }

    /**
     * The fab counter is reset to 0 here so that onMessageSelected and onMessageDeselected count
     * from zero for the new selection.
     */
    override fun onSelectionModeStarted() {
        getActivity()?.hideKeyboard()
        footerView()?.showSelectionActions()
        (findCachedViewById(R.id.fab) as CounterFab).count = 0
        (findCachedViewById(R.id.action_back) as ImageView).visibility = View.GONE
        (findCachedViewById(R.id.action_close) as ImageView).visibility = View.VISIBLE
    }

    /**
     * Uses the main activity's UI thread; nothing happens when the fragment is not attached to it.
     */
    override fun hidePinnedMessage() {
        mainActivity()?.runOnUiThread {
            pinnedMessageView?.visibility = View.GONE
        }
    }

    /**
     * showPinnedMessageView runs first so the pin listeners are in place before the message is
     * shown.
     */
    override fun showPinnedMessage(chatMessage: ChatMessage) {
        mainActivity()?.runOnUiThread {
            showPinnedMessageView()
            pinnedMessageView?.setMessage(chatMessage)
        }
    }

    override fun onMessageStatusChanged(messageId: Long, isSent: Boolean) {
        getActivity()?.runOnUiThread { }
    }

    /**
     * The group id keys the avatar, with the group placeholder drawable as the fallback.
     */
    override fun updateAvatar(groupId: Long) {
        getActivity()?.runOnUiThread {
            AvatarLoader.loadAvatar(
                getActivity(),
                groupId,
                findCachedViewById(R.id.chat_avatar) as ImageView,
                R.drawable.ic_group_avatar
            )
        }
    }

    /**
     * Every step in the chain is null-safe, so a missing list, layout manager, row view or
     * download button just drops this progress update.
     */
    override fun updateDownloadProgress(position: Int, progress: Int) {
        getActivity()?.runOnUiThread {
            (findCachedViewById(R.id.chat_msg_list) as RecyclerView?)
                ?.layoutManager
                ?.D(position)
                ?.findViewById<DownloadButtonView>(R.id.download_button)
                ?.setProgress(progress)
        }
    }

    /**
     * Null-safe as well, so the call does nothing before the list has an adapter.
     */
    override fun updateMessage(position: Int) {
        getActivity()?.runOnUiThread {
            (findCachedViewById(R.id.chat_msg_list) as RecyclerView?)?.adapter?.k(position)
        }
    }

    /**
     * Builds the whole chat display from the Realm row: blocked state, presenter ids, header, a
     * fresh adapter with all click handlers, the scroll position, the change listener and the
     * footer's draft. presenter.invalidate calls it again after a delay, so each step has to cope
     * with running twice.
     */
    override fun loadChat(chatId: Int) {
        // -1 is the no-chat value, and the load stops before touching Realm.
        if (chatId == -1) return
        val myId = presenter.getMyUserId()
        // The lookup result is cast to Chat?; an unopened realm or a chat id with no row ends the
        // load without changing the screen.
        val chat = realm?.where(Chat::class.java)
            ?.m("chatId", chatId)?.x() as Chat?
        chat ?: return

        // The presenter learns the blocked state before anything else, and a blocked chat also
        // locks the footer input.
        presenter.setBlocked(chat.blocked)
        if (chat.blocked) {
            footerView()?.block()
        }

        // The ids are handed over before the load check, so shouldLoadMessages and loadMessages
        // run against the chat just set.
        presenter.setChat(chat.groupId, chat.chatId)
        if (presenter.shouldLoadMessages()) {
            presenter.loadMessages()
        }

        AvatarLoader.loadAvatar(
            getContext(),
            chat.groupId,
            findCachedViewById(R.id.chat_avatar) as ImageView,
            R.drawable.ic_group_avatar
        )
        // A blocked chat whose title is just its group id is shown as deleted; for example groupId
        // 42 with title "42" and blocked shows the deleted-group text, while the same title
        // unblocked shows "42".
        if ((chat.groupId.toString() == chat.title) && chat.blocked) {
            (findCachedViewById(R.id.chat_title) as TextView).text =
                getContext()?.getString(R.string.group_is_deleted)
        } else {
            (findCachedViewById(R.id.chat_title) as TextView).text = chat.title
        }
        (findCachedViewById(R.id.chat_info) as TextView).text =
            getString(R.string.group_title_total_members, chat.members.size)

        // Without a context no adapter is built, and the previous adapter, or null, stays in place
        // for the rest of the load.
        getContext()?.let {
            messageAdapter = ChatAdapter(
                it,
                presenter,
                chat.messages,
                themeValue
            )
        }
        // The manager is given this fragment, which implements MessageSelectionListener.
        messageAdapter?.messageManager = MessageManager(this)

        // Members the presenter lets this user manage get the member menu, opened with true here
        // and with false from the broadcast sheet; everyone else gets the profile.
        messageAdapter?.setOnUserClickListener { _, userId ->
            if (presenter.canManageMember(userId))
                showMemberMenu(userId, true)
            else showMemberProfile(userId)
        }
        // The tapped object is kept so that, if no layer exists yet and one is created, the
        // layer-result listener can offer the new layers for this same object.
        messageAdapter?.setOnObjectClickListener { _, cydaZoObjectDto ->
            objectForEmptyLayer = cydaZoObjectDto
            showObjectActions(cydaZoObjectDto)
        }

        messageAdapter?.setOnLocationClickListener { _, location -> openLocation(location) }
        messageAdapter?.setOnContactClickListener { _, data ->
            Analytics.logEvent(Analytics.AnalyticsEvent.messageOpenContact)
            presenter.openContact(data)
        }
        // Only this user's own broadcast can be stopped from a message, and nothing happens when
        // the presenter has none.
        messageAdapter?.setOnStopBroadcastClickListener { _, _ ->
            val broadcast = presenter.getMyBroadcast()
            broadcast ?: return@setOnStopBroadcastClickListener
            showStopBroadcastDialog(broadcast)
        }
        // The receive record joins the sender and broadcast time from the message with this chat's
        // group id, chat id and title.
        messageAdapter?.setOnStartReceiveClickListener { _, broadcastingDto ->
            Analytics.logEvent(Analytics.AnalyticsEvent.startReceive)
            presenter.startReceive(
                BroadcastGeolocation(
                    broadcastingDto.senderId,
                    presenter.getGroupId(), presenter.getChatId(), presenter.getChatTitle(),
                    broadcastingDto.broadcastingTime
                )
            )
        }
        // Stops only a receive the presenter already tracks for that sender; any other tap is
        // ignored.
        messageAdapter?.setOnStopReceiveClickListener { _, broadcastingDto ->
            val receive = presenter.getReceive(broadcastingDto.senderId)
            receive ?: return@setOnStopReceiveClickListener
            showStopReceiveDialog(receive)
        }
        // With the map enabled the sender is shown on the main map; otherwise the sender's profile
        // opens.
        messageAdapter?.setOnSenderClickListener { _, data ->
            if (presenter.isMapEnabled()) {
                mainActivity()?.openFragment(MapFragment.newInstance(data))
            } else openUserProfile(getActivity(), data)
        }

        messageAdapter?.setOnTrackClickListener { _, trackId -> showTrackActions(trackId) }
        messageAdapter?.y(object : RecyclerView.AdapterDataObserver() {
            // Any item-range change reported with a payload makes the presenter recompute read
            // status.
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                presenter.updateReadStatus()
            }
        })

        // All three list settings and the adapter are applied to the same cached RecyclerView.
        val layoutManager = LinearLayoutManager(context)
        layoutManager.H2(true)
        (findCachedViewById(R.id.chat_msg_list) as RecyclerView).layoutManager = layoutManager
        (findCachedViewById(R.id.chat_msg_list) as RecyclerView).setHasFixedSize(true)
        (findCachedViewById(R.id.chat_msg_list) as RecyclerView).adapter = messageAdapter

        // Picks the newest message that is neither an event nor sent by this user, which is the
        // one the read check below looks at.
        val lastVisibleMessage = chat.messages.lastOrNull {
            it.status != MessageStatus.EVENT.ordinal &&
                    it.userId != myId
        }

        // If that message is already read, the fresh-message counter is cleared; with no such
        // message the counter is left alone.
        if (lastVisibleMessage?.status == MessageStatus.READ.ordinal) {
            resetFreshMessages(chat)
        }

        // Position of the first unread message, counted from the top of the list
        val firstUnreadPosition = (messageAdapter?.f() ?: 0) - unreadCount() - 1
        // For example, 50 from the adapter and 5 unread gives 50 - 5 - 1 = 44, which the layout
        // manager receives; results of 0 or below, such as with no adapter where the value is
        // negative, leave the position as it is.
        if (firstUnreadPosition > 0) {
            layoutManager.y1(firstUnreadPosition)
        }

        // Every later change to the message results clears the fresh-message counter. The
        // listener from the previous load is removed here, and the current one in onDestroy.
        removeMessagesListener?.invoke()
        val messages = chat.messages
        messages.addChangeListener(RealmChangeListener { resetFreshMessages(chat) })
        // The closure captures this exact list, so a later load or onDestroy detaches it even
        // after the adapter has been replaced.
        removeMessagesListener = { messages.removeAllChangeListeners() }

        // A pending forwarded message takes priority over the saved unsent text, which is parsed
        // from the chat's stored value only when nothing is being forwarded.
        if (presenter.hasForwardedMessage()) {
            restoreForwardedMessage()
        } else restoreDraft(UnsentMessageParser.parse(chat.lastMyUnsendMsg))
    }

    /**
     * Positions are read from the manager's items before clearSelection runs, and each is passed
     * back to the adapter.
     */
    private fun clearMessageSelection() {
        messageAdapter?.messageManager?.items()?.forEach {
            messageAdapter?.k(it.position())
        }

        messageAdapter?.clearSelection()
    }

    /**
     * Offered only when no layer exists; on confirm it opens LayerCreateFragment, which reports
     * back through the listener registered in setLayerFragmentResultListener.
     */
    private fun showCreateLayerDialog() = getActivity()?.let {
        it.showConfirmationDialog(
            R.string.target_title,
            R.string.create_layer_title
        ) {
            mainActivity()?.let { activity ->
                activity.openFragment(LayerCreateFragment(), true)
            }
        }
    }

    /**
     * Choosing a layer that already holds the object asks for confirmation first, and confirming
     * adds it anyway; any other layer gets the object at once.
     */
    private fun showLayersForObject(layers: List<Layer>, message: MessageObjectDto) {
        showLayerPicker(layers) { _, layer ->
            if (presenter.isObjectInLayer(message, layer)) {
                showTargetExistsDialog(message, layer)
            } else presenter.addObjectToLayer(message, layer.layerId)
        }
    }

    /**
     * Shows the forwarded message with its sender's name from the contact repository; with nothing
     * pending it returns.
     */
    private fun restoreForwardedMessage() {
        val message = presenter.getForwardedMessage() ?: return
        showForwardedMessage(message, presenter.contactRepository().getName(message.userId))
    }

    /**
     * Only the first key present is examined, in the order target, track, broadcast request,
     * geolocation; a bundle carrying both the target and the track flag handles only the target.
     * Each flag is removed once acted on, so a later pass over the same arguments does nothing,
     * while a flag set to false stays in place.
     */
    private fun handleArguments(arguments: Bundle?) = arguments?.run {
        if (containsKey("has_target_to_send")) {
            // The flag and the target id are read with unchecked casts to Boolean and Int, so the
            // bundle must hold those types under these keys.
            if (get("has_target_to_send") as Boolean) {
                footerView()?.attachObject(
                    MilstdMapper.toObjectDto(
                        presenter.getTarget(get(DataRepository.targetIdKey) as Int)
                    )
                )
                remove(("has_target_to_send"))
            }
        } else if (containsKey("has_track_to_send")) {
            if (get("has_track_to_send") as Boolean) {
                // The track is attached only if the presenter finds the entry, but the flag is
                // removed either way.
                presenter.getTrackEntry(get(DataRepository.trackIdKey) as Int)?.let { footerView()?.attachTrack(it) }
                remove("has_track_to_send")
            }
        } else if (containsKey("has_request_to_start_broadcasting_geolocation")) {
            if (get("has_request_to_start_broadcasting_geolocation") as Boolean) {
                // A broadcast request shows the duration picker; the broadcast starts only if the
                // user confirms there.
                showBroadcastTimeDialog()
                remove("has_request_to_start_broadcasting_geolocation")
            }
        } else if (containsKey("has_geolocation_point_to_send")) {
            if (get("has_geolocation_point_to_send") as Boolean) {
                // Sends the point saved for this chat; onResume makes the same call again.
                presenter.sendPendingGeolocation()
                remove("has_geolocation_point_to_send")
            }
        }
    }

    /**
     * Re-bound on every selection change so the info button opens the profile of the message now
     * in focus.
     */
    private fun setOpenInfoListener(uid: String) {
        (findCachedViewById(R.id.message_details_panel) as MessageDetailsPanel)
            .setOnOpenInfoClickListener { openUserProfile(getActivity(), uid) }
    }

    /**
     * The picker's index selects both the label and the duration: labels come from the string
     * array and the confirm button takes the same index into BroadcastGeolocationTime.values(), so
     * both must have the same order and count. For example, the third label is index 2 and starts
     * a broadcast with values()[2].
     */
    private fun showBroadcastTimeDialog() {
        getActivity()?.let {
            it.showLayoutDialog(R.layout.dialog_broadcast_geolocation_time) { dialog ->
                val timeValues = resources.getStringArray(R.array.broadcasting_geoposition_time)
                val numberPicker: NumberPicker = dialog.findViewById(R.id.broadcast_geolocation_time)
                numberPicker.minValue = 0
                numberPicker.value = 0
                numberPicker.maxValue = timeValues.size - 1
                numberPicker.displayedValues = timeValues
                // Without wrapping, the wheel stops at the first and last entry instead of rolling
                // over.
                numberPicker.setWrapSelectorWheel(false)

                dialog.findViewById<Button>(R.id.time_cancel).setOnClickListener { dialog.dismiss() }
                dialog.findViewById<Button>(R.id.time_confirm)
                    .setOnClickListener {
                        dialog.dismiss()
                        val times = BroadcastGeolocationTime.values()
                        val picker: NumberPicker = dialog.findViewById(R.id.broadcast_geolocation_time)
                        val time = times[picker.value]
                        presenter.startBroadcast(time)
                    }
            }
        }
    }

    /**
     * Confirming adds the object to the layer even though it is already there.
     */
    private fun showTargetExistsDialog(message: MessageObjectDto, layer: Layer) = getActivity()?.let {
        it.showConfirmDialog(
            getString(R.string.target_title),
            getString(R.string.target_exist_in_layer)
        ) { presenter.addObjectToLayer(message, layer.layerId) }
    }

    override fun openGeolocationOnMap(geolocation: GeolocationPoint) {
        mainActivity()?.let { activity ->
            activity.openFragment(LocationPointMapFragment.newInstance(geolocation), true)
        }
    }

    /**
     * Two choices are offered: show the object on the map or add it to a layer.
     */
    private fun showObjectActions(dto: MessageObjectDto) {
        Analytics.logEvent(Analytics.AnalyticsEvent.messageOpenObject)
        getActivity()?.let {
            it.showObjectOpenOptions(
                { openObjectOnMap(dto) },
                { chooseLayerForObject(dto) }
            )
        }
    }

    /**
     * The dto's coordinates and scale are copied into a GeolocationPoint, and the presenter
     * decides how to open it.
     */
    private fun openLocation(dto: GeolocationPointDto) {
        Analytics.logEvent(Analytics.AnalyticsEvent.messageOpenLocation)
        presenter.openGeolocation(
            GeolocationPoint(
                dto.latitude,
                dto.longitude,
                dto.scale
            )
        )
    }

    /**
     * The track map is opened with false, while the other map screens here pass true.
     */
    private fun openTrackOnMap(trackId: Int) {
        mainActivity()?.let {
            it.openFragment(TrackMapFragment.newInstance(trackId), false)
        }

        Logger.debug("openOnMap: trackId - $trackId")
    }

    /**
     * Three actions: send the current location, choose a point on the map, or send a track;
     * without the map the track action is hidden along with the divider under the location action.
     */
    private fun showGeolocationDialog() = getActivity()?.let {
        it.showLayoutDialog(R.layout.dialog_broadcast_geolocation) { dialog ->
            if (!presenter.isMapEnabled()) {
                dialog.findViewById<DialogItemView>(R.id.action_send_track).visibility = View.GONE
                dialog.findViewById<DialogItemView>(R.id.action_send_location).setDividerVisibility(false)
            }

            dialog.findViewById<DialogItemView>(R.id.action_send_location).setOnClickListener {
                dialog.dismiss()
                // The ready listener set in onViewCreated opens the broadcast duration dialog once
                // a location is available.
                locationRequester().requestLocation()
            }

            dialog.findViewById<DialogItemView>(R.id.action_choose_location).setOnClickListener {
                dialog.dismiss()
                // The point chooser is opened for this chat's id.
                val fragment = LocationPointMapFragment.newInstanceForChat(presenter.getChatId())
                mainActivity()?.let { activity ->
                    activity.openFragment(fragment, true)
                }
            }

            dialog.findViewById<DialogItemView>(R.id.action_send_track).setOnClickListener {
                dialog.dismiss()
                showTracks()
            }
        }
    }

    /**
     * Three choices: show the track on the map, open an external GPX app, or export the file.
     */
    private fun showTrackActions(trackId: Int) {
        Analytics.logEvent(Analytics.AnalyticsEvent.messageOpenTrack)
        getActivity()?.let {
            it.showTrackOpenOptions(
                { openTrackOnMap(trackId) },
                { openGpxApps() },
                { saveTrackToFile(trackId) }
            )
        }
    }

    /**
     * Stopping everything logs both the stop-receive and the stop-broadcast events before asking
     * the presenter.
     */
    private fun showStopAllBroadcastsDialog() = getActivity()?.let {
        it.showConfirmDialog(
            getString(R.string.comp_broadcasts),
            getString(R.string.comp_broadcast_ask)
        ) {
            Analytics.logEvent(Analytics.AnalyticsEvent.stopReceive)
            Analytics.logEvent(Analytics.AnalyticsEvent.stopBroadcast)
            presenter.stopAllBroadcasts()
        }
    }

    private fun showStopBroadcastDialog(broadcast: BroadcastGeolocation) = getActivity()?.let {
        it.showConfirmDialog(
            getString(R.string.comp_broadcasts),
            getString(R.string.comp_your_broadcasting)
        ) {
            Analytics.logEvent(Analytics.AnalyticsEvent.stopBroadcast)
            presenter.stopBroadcast(broadcast)
        }
    }

    /**
     * The question names the sender through the presenter's contact lookup.
     */
    private fun showStopReceiveDialog(receive: BroadcastGeolocation) = getActivity()?.let {
        it.showConfirmDialog(
            getString(R.string.comp_broadcasts),
            getString(R.string.stop_receive_geolocation_from, presenter.getContactName(receive.senderId))
        ) {
            Analytics.logEvent(Analytics.AnalyticsEvent.stopReceive)
            presenter.stopReceive(receive)
        }
    }

    /**
     * A new bottom sheet is built on each call and replaces the field; the shared adapter gets the
     * presenter's current broadcast list before it is attached.
     */
    private fun showBroadcastList() {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_broadcast_geolocation_list, null)

        // With no context on the inflated view no sheet is built and the field keeps its previous
        // value.
        view.context?.let { context ->
            bottomSheetDialog = BottomSheetDialog(context, R.style.Dialog_Bottom).apply {
                setContentView(view)
                // A color value of 0 is fully transparent, so only the layout's own background
                // shows.
                window?.setBackgroundDrawable(ColorDrawable(0))
            }
            broadcastAdapter?.setItems(presenter.getBroadcasts())
            val layoutManager = LinearLayoutManager(view.context)

            bottomSheetDialog.apply {
                findViewById<RecyclerView>(R.id.broadcasting_list).layoutManager = layoutManager
                findViewById<RecyclerView>(R.id.broadcasting_list).setHasFixedSize(true)
                findViewById<RecyclerView>(R.id.broadcasting_list).adapter = broadcastAdapter
                findViewById<TextView>(R.id.title)
                    .text = context.getString(R.string.all_group_broadcasts)
                show()
            }
        }
    }

    /**
     * When no installed app handles the GPX intent, the exception becomes a toast instead of a
     * crash.
     */
    private fun openGpxApps() = try {
        getActivity()?.startActivity(gpxAppsIntent())
        Logger.debug("parseGpxApps")
    } catch (ex: ActivityNotFoundException) {
        getContext()?.let { it.showToast(it.getString(R.string.no_app_for_opening_file), true) }
    }

    /**
     * The dialog text includes the number of selected messages; on confirm the selected messages
     * are deleted and the selection UI closes.
     */
    private fun showDeleteMessagesDialog() = getActivity()?.let {
        it.showConfirmDialog(
            getString(R.string.action_delete),
            getString(R.string.ask_delete_messages, messageAdapter?.messageManager?.size())
        ) {
            // Messages are collected before any delete runs, so every position still refers to the
            // list as it was when the selection was made.
            val chatMessages = mutableListOf<ChatMessage>()
            messageAdapter?.messageManager?.items()?.forEach { item ->
                messageAdapter?.D(item.position())?.let { message ->
                    chatMessages.add(message)
                }
            }

            chatMessages.forEach { m -> presenter.deleteMessage(m) }
            messageAdapter?.j()
            messageAdapter?.clearSelection()

            onSelectionModeFinished()
            resetSelection()
        }
    }

    /**
     * With no layers the user is asked to create one; otherwise the layer picker opens for this
     * object.
     */
    private fun chooseLayerForObject(message: MessageObjectDto) = presenter.getLayers().let {
        if (it.isEmpty()) showCreateLayerDialog()
        else showLayersForObject(it, message)
    }

    /**
     * An unknown track id does nothing; otherwise the path is stored before the picker opens so
     * onActivityResult can copy the file to the chosen location.
     */
    private fun saveTrackToFile(trackId: Int) {
        presenter.trackRepository().findTrack(trackId)?.let { track ->
            trackPath = track.filePath
            val saveFileIntent = createDocumentIntent("${track.title}.gpx")

            Logger.debug("saveToFile: trackPath - $trackPath, trackName - ${track.title}.gpx")
            // 308: request code for saving a track to a file
            startActivityForResult(saveFileIntent, 308)
        }
    }

    /**
     * The chosen track goes into the footer as a pending attachment and is sent through
     * footerListener.
     */
    private fun showTracks() = showTrackPicker(presenter.getTracks()) { _, track ->
        footerView()?.attachTrack(track)
    }

    /**
     * Runs on the first load when the last message from others is read, and again on every change
     * to the message list.
     */
    private fun resetFreshMessages(chat: Chat?) {
        // Skipping a counter that is already 0 avoids a Realm write on every message change.
        if (chat == null || chat.freshForMeMsg != 0) {
            realm?.run {
                // When this check on the realm passes, the field is written directly; otherwise
                // the write is wrapped between beginTransaction and the closing call.
                if (D0()) {
                    chat?.freshForMeMsg = 0
                } else {
                    beginTransaction()
                    chat?.freshForMeMsg = 0
                    v()
                }
            }
        }
    }

    /**
     * Registered in onCreate; when LayerCreateFragment reports a new layer, the picker reopens for
     * the object tapped before, so the user can go on from where they left off.
     */
    private fun setLayerFragmentResultListener() = setFragmentResultListener(
        "request_layer_status_key"
    ) { key, result ->
        val isLayerCreated = result.getBoolean("result_layer_status_key")
        // The object field is lateinit and set only by an object tap, so this check keeps a layer
        // created from elsewhere from reading it.
        val isObjectInitialized = this::objectForEmptyLayer.isInitialized

        if (isLayerCreated && isObjectInitialized) {
            showLayersForObject(presenter.getLayers(), objectForEmptyLayer)
        }

        Logger.debug("setLayerFragmentResultListener: key - $key, isLayerCreated - $isLayerCreated, isObjectInitialized - $isObjectInitialized")
    }

    /**
     * The object's map point and its symbol id both go to the map screen so it can draw the symbol
     * there.
     */
    private fun openObjectOnMap(dto: MessageObjectDto) {
        Analytics.logEvent(Analytics.AnalyticsEvent.messageOpenObject)
        val objectLocationPoint = MilstdMapper.toGeolocationPoint(dto)

        mainActivity()?.let {
            it.openFragment(LocationObjectMapFragment.newInstance(objectLocationPoint, dto.symbolId), true)
        }
    }

    /**
     * The listeners are set again on each show. A tap scrolls to the pinned message, or reports an
     * error when the adapter is missing or does not contain it, both of which give -1.
     */
    private fun showPinnedMessageView() {
        pinnedMessageView?.visibility = View.VISIBLE
        pinnedMessageView?.setUnpinMessageListener { showUnpinDialog() }
        pinnedMessageView?.setOnPinMessageClickListener { message ->
            val position = messageAdapter?.getPosition(message) ?: -1
            if (position == -1) {
                showError(getContext()?.getString(R.string.message_not_found) ?: "Message not found")
            } else {
                (findCachedViewById(R.id.chat_msg_list) as RecyclerView)
                    .v1(position)
                onPinnedMessageShown()
            }
        }
    }

    /**
     * The checkbox chooses unpin for everyone or only for this user; both hide the pinned view,
     * and only the second shows a notice, since the message stays pinned for others.
     */
    private fun showUnpinDialog() = mainActivity()?.let {
        it.showLayoutDialog(R.layout.dialog_unpin_message) { dialog ->
            dialog.findViewById<Button>(R.id.unpin_cancel).setOnClickListener { dialog.dismiss() }
            dialog.findViewById<Button>(R.id.unpin_confirm).setOnClickListener {
                if (dialog.findViewById<AppCompatCheckBox>(R.id.unpin_for_all_checkbox).isChecked) {
                    presenter.unpinForAll()
                    pinnedMessageView?.visibility = View.GONE
                } else {
                    presenter.unpinForMe()
                    pinnedMessageView?.visibility = View.GONE
                    showNotice(
                        dialog.context?.getString(R.string.message_unpinned_for_me)
                            ?: "Message unpinned only for you"
                    )
                }

                dialog.dismiss()
            }
        }
    }

    /**
     * The map is created on first use. A missing root view returns null without caching, and a
     * null result is stored but treated as a miss, so it is looked up again next time.
     */
    override fun findCachedViewById(viewId: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![viewId]
        if (view == null) {
            val root = getView() ?: return null
            view = root.findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    /**
     * The footer shows the broadcast message and collapses.
     */
    override fun showBroadcastMessage(broadcastGeolocationMessage: BroadcastGeolocationMessage) {
        footerView()?.setBroadcastMessage(broadcastGeolocationMessage)
        footerView()?.collapse()
    }

    /**
     * The dialog shows the member's name from the contact repository and the group's member count.
     */
    override fun showMemberActions(userId: String, isAdmin: Boolean) {
        showUserDialog(
            userId,
            presenter.contactRepository().getName(userId),
            isAdmin,
            getString(R.string.group_title_total_members, presenter.getMemberCount())
        )
    }

    /**
     * Maps view ids to found views; onDestroyView clears it so no view from a destroyed hierarchy
     * is returned.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun clearFindViewByIdCache() {
        viewCache?.clear()
    }

    /**
     * The counter drops by one, and when exactly one message is left the panel switches back to
     * single-message mode; the count label is refreshed in every case. For example, going from 3
     * to 2 changes only the label, while going from 2 to 1 restores the pin or unpin action and
     * possibly the info action.
     */
    override fun onMessageDeselected(uid: String) {
        (findCachedViewById(R.id.fab) as CounterFab).decrease()
        if ((findCachedViewById(R.id.fab) as CounterFab).count == 1) {
            footerView()?.showSingleSelectionActions()
            (findCachedViewById(R.id.message_details_panel) as MessageDetailsPanel)
                .findViewById<View>(R.id.select_message_counter).visibility = View.GONE

            // The single-message controls change only when the manager also holds exactly one
            // item.
            if (messageAdapter?.messageManager?.size() == 1) {
                // The remaining selected item decides pin or unpin; the uid passed in is used only
                // when the manager returns no first item.
                if (presenter.isPinned(messageAdapter?.messageManager?.firstItem()?.uid() ?: uid)) {
                    (findCachedViewById(R.id.message_details_panel) as MessageDetailsPanel)
                        .findViewById<View>(R.id.action_pin).visibility = View.GONE
                    (findCachedViewById(R.id.message_details_panel) as MessageDetailsPanel)
                        .findViewById<View>(R.id.action_unpin).visibility = View.VISIBLE

                } else {
                    (findCachedViewById(R.id.message_details_panel) as MessageDetailsPanel)
                        .findViewById<View>(R.id.action_pin).visibility = View.VISIBLE
                    (findCachedViewById(R.id.message_details_panel) as MessageDetailsPanel)
                        .findViewById<View>(R.id.action_unpin).visibility = View.GONE
                }

                // The info action is shown and bound to the remaining item when the presenter
                // allows it.
                if (presenter.canShowInfo(messageAdapter?.messageManager?.firstItem()?.uid() ?: uid)) {
                    (findCachedViewById(R.id.message_details_panel) as MessageDetailsPanel)
                        .findViewById<View>(R.id.action_info).visibility = View.VISIBLE
                    setOpenInfoListener(messageAdapter?.messageManager?.firstItem()?.uid() ?: uid)
                }
            }
        }

        (findCachedViewById(R.id.message_details_panel) as MessageDetailsPanel)
            .findViewById<TextView>(R.id.message_count)
            .text = (findCachedViewById(R.id.fab) as CounterFab).count.toString()
    }

    /**
     * The counter rises by one, and from the second message on the panel shows the counter and
     * hides info, pin and unpin, which apply to one message only. For example, the second
     * selection makes the count 2 and switches to the multi-message actions.
     */
    override fun onMessageSelected(uid: String) {
        (findCachedViewById(R.id.fab) as CounterFab).increase()
        if ((findCachedViewById(R.id.fab) as CounterFab).count > 1) {
            footerView()?.showMultiSelectionActions()
            (findCachedViewById(R.id.message_details_panel) as MessageDetailsPanel)
                .findViewById<View>(R.id.select_message_counter).visibility = View.VISIBLE
            (findCachedViewById(R.id.message_details_panel) as MessageDetailsPanel)
                .findViewById<View>(R.id.action_info).visibility = View.GONE
            (findCachedViewById(R.id.message_details_panel) as MessageDetailsPanel)
                .findViewById<View>(R.id.action_pin).visibility = View.GONE
            (findCachedViewById(R.id.message_details_panel) as MessageDetailsPanel)
                .findViewById<View>(R.id.action_unpin).visibility = View.GONE
        }

        (findCachedViewById(R.id.message_details_panel) as MessageDetailsPanel)
            .findViewById<TextView>(R.id.message_count)
            .text = (findCachedViewById(R.id.fab) as CounterFab).count.toString()
    }

    /**
     * Swaps the group header for the details panel and sets it up for one message: pin or unpin by
     * current state, info if the presenter allows it, and no counter. It also binds the close, pin
     * and unpin handlers used for the rest of this selection.
     */
    override fun onFirstMessageSelected(uid: String) {
        (findCachedViewById(R.id.group_info) as RelativeLayout).visibility = View.GONE
        (findCachedViewById(R.id.message_details_panel) as MessageDetailsPanel).visibility = View.VISIBLE

        if (presenter.isPinned(uid)) {
            (findCachedViewById(R.id.message_details_panel) as MessageDetailsPanel)
                .findViewById<View>(R.id.action_pin).visibility = View.GONE
            (findCachedViewById(R.id.message_details_panel) as MessageDetailsPanel)
                .findViewById<View>(R.id.action_unpin).visibility = View.VISIBLE
        } else {
            (findCachedViewById(R.id.message_details_panel) as MessageDetailsPanel)
                .findViewById<View>(R.id.action_pin).visibility = View.VISIBLE
            (findCachedViewById(R.id.message_details_panel) as MessageDetailsPanel)
                .findViewById<View>(R.id.action_unpin).visibility = View.GONE
        }
        if ((presenter.canShowInfo(uid))) {
            (findCachedViewById(R.id.message_details_panel) as MessageDetailsPanel)
                .findViewById<View>(R.id.action_info).visibility = View.VISIBLE
            (findCachedViewById(R.id.message_details_panel) as MessageDetailsPanel)
                .findViewById<View>(R.id.select_message_counter).visibility = View.GONE

            setOpenInfoListener(uid)
        } else {
            (findCachedViewById(R.id.message_details_panel) as MessageDetailsPanel)
                .findViewById<View>(R.id.action_info).visibility = View.GONE
            (findCachedViewById(R.id.message_details_panel) as MessageDetailsPanel)
                .findViewById<View>(R.id.select_message_counter).visibility = View.GONE
        }

        (findCachedViewById(R.id.message_details_panel) as MessageDetailsPanel)
            .setOnCloseClickListener {
                // Closing drops the selection on the adapter, resets it in the base class and
                // restores the normal footer.
                messageAdapter?.clearSelection()
                resetSelection()
                onSelectionModeFinished()
            }

        (findCachedViewById(R.id.message_details_panel) as MessageDetailsPanel)
            .setOnPinClickListener {
                // After confirmation the pin is logged as a message event and applied to the first
                // selected item, or to the uid that started the selection, and selection mode
                // ends.
                mainActivity()?.let {
                    it.showConfirmationDialog(
                        R.string.pin_message_dialog_title,
                        R.string.pin_message_dialog_text
                    ) {
                        Analytics.logMessageEvent(Analytics.AnalyticsEvent.sendMessage, AnalyticsMessageType.PIN)

                        presenter.pinMessage(messageAdapter?.messageManager?.firstItem()?.uid() ?: uid)
                        clearMessageSelection()
                        resetSelection()
                        onSelectionModeFinished()
                    }
                }
            }

        (findCachedViewById(R.id.message_details_panel) as MessageDetailsPanel)
            .setOnUnpinClickListener {
                // Selection mode ends right away; the message is unpinned only if the user
                // confirms in the dialog.
                showUnpinDialog()
                clearMessageSelection()
                resetSelection()
                onSelectionModeFinished()
            }
    }

    /**
     * The result listener is registered here rather than in onViewCreated, so it is set once for
     * the fragment's lifetime.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Brings back the export path after recreation so a pending save result can still find the
        // file.
        savedInstanceState?.getString("track_path")?.let { trackPath = it }
        setLayerFragmentResultListener()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The path is lateinit, so it is saved only after an export has started.
        if (this::trackPath.isInitialized) outState.putString("track_path", trackPath)
    }

    /**
     * Opens the realm before super.onViewCreated, so any work started there already finds it, and
     * then wires every control on the screen. The launch arguments are handled only after the
     * footer and all click handlers are set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (realm == null) realm = Realm.getDefaultInstance()
        super.onViewCreated(view, savedInstanceState)
        pinnedMessageView = view.findViewById(R.id.pinned_message)

        getActivity()?.let { activity ->
            Analytics.logScreen(activity, "Group chat")
        }

        // Resolves the selected-message background into themeValue, which each ChatAdapter
        // receives.
        context?.theme?.resolveAttribute(
            R.attr.background_message_selected,
            themeValue, true
        )

        // The footer needs to know whether the map is enabled and that this is a group chat before
        // it shows any actions.
        footerView()?.setMapEnabled(presenter.isMapEnabled())
        footerView()?.setGroup(true)
        footerView()?.collapse()

        getActivity()?.let { activity ->
            actionSheet = ChatActionSheet(activity)
        }

        // The list adapter reports stop and profile taps to broadcastListListener.
        broadcastAdapter = BroadcastListAdapter(context, presenter).also { it.setListener(broadcastListListener) }

        // Restores a point already chosen for this chat into the footer.
        if (presenter.geolocationService().hasPoint(presenter.getChatId())) {
            presenter.geolocationService().getPoint(presenter.getChatId())?.let { footerView()?.setGeolocationPoint(it) }
        }

        (findCachedViewById(R.id.action_menu) as ImageView).setOnClickListener {
            // The archived state chooses between the two menus; both send their clicks to
            // menuItemClickListener.
            if (presenter.isZipped()) {
                getActivity()?.let { activity ->
                    activity.showPopupMenu(it, R.menu.group_chat_zip, menuItemClickListener)
                }
            } else {
                getActivity()?.let { activity ->
                    activity.showPopupMenu(it, R.menu.group_chat, menuItemClickListener)
                }
            }
        }

        (findCachedViewById(R.id.action_back) as ImageView).setOnClickListener {
            getActivity()?.onBackPressed()
        }

        (findCachedViewById(R.id.chat_header) as RelativeLayout).setOnClickListener {
            openChatInfo(presenter.getChatId())
        }

        (findCachedViewById(R.id.message_action_delete) as LinearLayout).setOnClickListener {
            showDeleteMessagesDialog()
        }

        (findCachedViewById(R.id.message_action_reply) as LinearLayout).setOnClickListener {
            // A reply targets the last selected message, and the selection ends only if that
            // message is found.
            messageAdapter?.messageManager?.lastItem()?.let { item ->
                messageAdapter?.D(item.position())?.let { message ->
                    footerView()?.setReply(
                        presenter.getSenderName(message.userId),
                        message
                    )

                    clearMessageSelection()
                    onSelectionModeFinished()
                    resetSelection()
                }
            }
        }

        (findCachedViewById(R.id.message_action_copy) as LinearLayout).setOnClickListener {
            // Copies the selected messages in the manager's order, then ends selection mode.
            val messages = mutableListOf<ChatMessage>()
            messageAdapter?.messageManager?.items()?.forEach { item ->
                messageAdapter?.D(item.position())?.let { message ->
                    messages.add(message)
                }
            }

            clearMessageSelection()
            presenter.copyMessages(messages)
            onSelectionModeFinished()
            resetSelection()
        }

        (findCachedViewById(R.id.message_action_forward) as LinearLayout).setOnClickListener {
            // Text and other message types are always forwarded. Files and images are forwarded
            // only once their attachment is downloaded; one missing attachment shows a toast and
            // the return ends the whole handler, so nothing is forwarded and the selection stays.
            val messages = mutableListOf<ChatMessage>()
            messageAdapter?.messageManager?.items()?.forEach { item ->
                messageAdapter?.D(item.position())?.let { message ->
                    if (message.type != MessageType.FILE.ordinal &&
                            message.type != MessageType.IMAGE.ordinal
                    ) {
                        messages.add(message)
                    } else {
                        if (presenter
                                .getAttachmentMessage(message)
                                .attachment
                                .isEmpty()
                        ) {
                            getActivity()?.let { activity ->
                                activity.showToast(
                                    getString(R.string.forward_not_downloaded_file),
                                    false
                                )
                            }
                            return@setOnClickListener
                        } else messages.add(message)
                    }
                }
            }

            clearMessageSelection()
            presenter.forwardMessages(messages)
            // After forwarding, this chat is closed with a back press.
            getActivity()?.onBackPressed()
        }

        (findCachedViewById(R.id.action_close) as ImageView).setOnClickListener {
            clearMessageSelection()
            onSelectionModeFinished()
            resetSelection()
        }

        (findCachedViewById(R.id.attach_contact) as LinearLayout).setOnClickListener {
            // An empty contact list only shows a snackbar; otherwise the chosen contact becomes a
            // pending footer attachment.
            val contactList = presenter.getContacts()

            if (contactList?.isEmpty()!!) {
                showSnackbar(getString(R.string.empty_contact_list))
            } else {
                showContactPicker(contactList) { _, contact ->
                    footerView()?.attachContact(contact)
                }
            }
        }

        (findCachedViewById(R.id.attach_object) as LinearLayout).setOnClickListener {
            // There are three outcomes: no layers, no layer with objects, or the picker. The
            // picker gets every layer, including empty ones; picking one with no targets shows a
            // snackbar whose action reopens the picker through the stored onLayerSelected.
            val layers: List<Layer> = presenter.getLayers()
            if (layers.isEmpty()) {
                showSnackbar(getString(R.string.layer_list_empty))
            } else {
                val layersWithObjects = mutableListOf<Layer>()

                layers.forEach { layer ->
                    if (layer.milstObjects.isNotEmpty()) layersWithObjects.add(layer)
                }

                if (layersWithObjects.isEmpty()) {
                    showSnackbar(getString(R.string.map_object_list_empty))
                } else {
                    onLayerSelected = { layerList ->
                        showLayerPicker(layerList) { _, selectedLayer ->
                            val targets = presenter.getTargets(selectedLayer.layerId)

                            if (targets.isEmpty()) {
                                showSnackbar(
                                    getString(R.string.map_object_list_empty),
                                    layers = layerList,
                                    onLayersAction = {
                                        onLayerSelected(layerList)
                                    }
                                )
                            } else {
                                // Targets are cast to CydazoTarget before mapping, so the picker
                                // must only offer that type.
                                showTargetPicker(selectedLayer, targets) { _, target ->
                                    footerView()
                                        ?.attachObject(
                                            MilstdMapper.toObjectDto(
                                                (target as CydazoTarget)
                                            )
                                        )

                                    footerView()?.collapse()
                                }
                            }
                        }
                    }

                    onLayerSelected(layers)
                }
            }
        }

        (findCachedViewById(R.id.attach_geolocation) as LinearLayout).setOnClickListener {
            footerView()?.closeAttachMenu()
            showGeolocationDialog()
        }

        // Runs after all listeners are set, so an attachment or dialog started by the arguments
        // finds the footer ready.
        handleArguments(arguments)

        footerView()?.setChatActions(footerListener)
        broadcastingPanel()?.setBroadcastingAction(panelListener)

        // Each time a location becomes ready, the broadcast duration dialog opens.
        locationRequester().setOnLocationReadyListener {
            showBroadcastTimeDialog()
        }
    }

    /**
     * Called after every send from the footer, using the adapter's value or 0 when there is no
     * adapter.
     */
    private fun scrollToLatest() {
        (findCachedViewById(R.id.chat_msg_list) as RecyclerView)
            .v1(messageAdapter?.f() ?: 0)
    }

    /**
     * Reloads the chat 500 ms later on the view's queue; with no view nothing is scheduled.
     */
    override fun invalidate() {
        view?.postDelayed({
            loadChat(presenter.getChatId())
        }, 500)
    }

    /**
     * Marks the chat as no longer on top and saves the footer's unsent text as the draft that
     * loadChat restores.
     */
    override fun onPause() {
        super.onPause()
        presenter.setOnTop(false)
        footerView()?.lastMessage?.let { presenter.saveDraft(it) }
    }

    /**
     * Binding comes first, before the presenter is asked to send, refresh pinned and broadcast
     * state, mark the chat on top and update read status.
     */
    override fun onResume() {
        super.onResume()
        presenter.bindFragment(this)
        presenter.sendPendingGeolocation()
        presenter.refreshBroadcasts()
        presenter.refreshPinnedMessage()
        presenter.setOnTop(true)
        presenter.updateReadStatus()
        onChatResumed()
    }

    /**
     * A granted storage permission reloads messages, location results go to the location
     * requester, and a granted tracks permission opens the track picker; any other code goes to
     * the superclass.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            DataRepository.storagePermissionCode -> {
                // An empty result array counts as denied.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    presenter.loadMessages()
                }
            }
            DataRepository.locationPermissionCode -> locationRequester().onRequestPermissionsResult(permissions, grantResults)
            DataRepository.tracksPermissionCode -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showTracks()
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 308 is the export request from saveTrackToFile; without a returned URI nothing is
        // written.
        if (requestCode == 308) {
            data?.data?.let { uri ->
                Logger.debug("onActivityResult: TRACK_SAVE_TO_FILE_REQUEST - $uri")
                requireContext().saveFileToUri(uri, trackPath)
            }
        }
    }

    /**
     * Listeners on the chat row and on the message list are removed and the presenter is released
     * before the realm closes, since the chat lookup and the listener removal both need an open
     * realm.
     */
    override fun onDestroy() {
        super.onDestroy()
        val chat = realm?.where(Chat::class.java)
            ?.m("chatId", presenter.getChatId())
            ?.x() as Chat?

        chat?.removeAllChangeListeners()
        removeMessagesListener?.invoke()
        presenter.dispose()
        presenter.release()
        realm?.close()
    }

    /**
     * Dropping the cache here means a new view hierarchy never gets views from the old one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearFindViewByIdCache()
    }

    override fun onCloseChat() {
        presenter.closeChat()
    }

    /**
     * Assigned in the attach-object handler just before its first call; the snackbar action calls
     * it again to reopen the picker.
     */
    private lateinit var onLayerSelected: (List<Layer>) -> Unit

    /**
     * Set by an object tap; the layer-result listener checks it is initialized before reading it.
     */
    private lateinit var objectForEmptyLayer: MessageObjectDto

    /**
     * Each action first confirms through the action sheet, then logs and calls the presenter; the
     * listener returns true for every item, so all menu clicks count as handled.
     */
    private val menuItemClickListener = q1_2.c_2 { item ->
        when (item.itemId) {
            R.id.menu_group_action_zip -> actionSheet?.showZipDialog {
                Analytics.logEvent(Analytics.AnalyticsEvent.zipChat)
                presenter.zipChat()
            }

            R.id.menu_group_action_unzip -> actionSheet?.showUnzipDialog {
                Analytics.logEvent(Analytics.AnalyticsEvent.unzipChat)
                presenter.unzipChat()
            }

            R.id.menu_group_action_clear -> actionSheet?.showClearDialog {
                Analytics.logEvent(Analytics.AnalyticsEvent.clearGroupChat)
                presenter.clearChat()
            }
        }

        true
    }

    /**
     * Profile and member taps dismiss the sheet before moving on, while stop taps keep it open
     * behind the confirmation dialog.
     */
    private val broadcastListListener = object : BroadcastListAdapter.Listener {
        override fun onStopBroadcastClick(broadcast: BroadcastGeolocation) {
            showStopBroadcastDialog(broadcast)
        }

        override fun onProfileClick(userId: String) {
            openUserProfile(getActivity(), userId)
            bottomSheetDialog.dismiss()
        }

        override fun onMemberClick(userId: String) {
            if (presenter.canManageMember(userId)) {
                showMemberMenu(userId, false)
            } else showMemberProfile(userId)

            bottomSheetDialog.dismiss()
        }

        override fun onStopReceiveClick(receive: BroadcastGeolocation) {
            showStopReceiveDialog(receive)
        }
    }

    /**
     * Each send logs an analytics event, passes the content and reply id to the presenter, then
     * scrolls to the newest message.
     */
    private val footerListener = object : ChatFooterView.ChatActions {
        override fun onSendGeolocationPoint(
            point: GeolocationPoint,
            replyId: String?
        ) {
            Analytics.logMessageEvent(Analytics.AnalyticsEvent.sendMessage, AnalyticsMessageType.GEO_POINT)
            presenter.sendGeolocation(replyId)
            scrollToLatest()
        }

        override fun onSendTrack(trackEntry: TrackEntry, replyId: String?) {
            Analytics.logMessageEvent(Analytics.AnalyticsEvent.sendMessage, AnalyticsMessageType.TRACK)
            presenter.sendTrack(trackEntry, replyId)
            scrollToLatest()
        }

        override fun onAttachMenuOpened() {}

        override fun onAttachMenuClosed() {}

        override fun onSendObject(objectDto: MessageObjectDto, replyId: String?) {
            Analytics.logMessageEvent(Analytics.AnalyticsEvent.sendMessage, AnalyticsMessageType.OBJECT_MESSAGE)
            presenter.sendObject(objectDto, replyId)
            scrollToLatest()
        }

        override fun onSendContact(contact: Contact, replyId: String?) {
            Analytics.logMessageEvent(Analytics.AnalyticsEvent.sendMessage, AnalyticsMessageType.CONTACT)
            presenter.sendContact(contact, replyId)
            scrollToLatest()
        }

        override fun onSendText(messageText: String) {
            Analytics.logMessageEvent(Analytics.AnalyticsEvent.sendMessage, AnalyticsMessageType.TEXT)
            presenter.sendText(messageText)
            scrollToLatest()
        }

        override fun onSendFile(
            attachmentPath: String,
            attachmentType: AttachmentType,
            replyId: String?
        ) {
            Analytics.logMessageEvent(Analytics.AnalyticsEvent.sendMessage, AnalyticsMessageType.FILE)
            presenter.sendFile(attachmentPath, attachmentType, replyId)
            scrollToLatest()
        }

        // Both events are logged before any check, even when nothing is sent. With location
        // disabled the permission is requested instead; otherwise the broadcast is skipped when
        // the view tree already holds a view tagged with this sender id.
        override fun onSendBroadcast(broadcastGeolocationMessage: BroadcastGeolocationMessage, replyId: String?) {
            Analytics.logEvent(Analytics.AnalyticsEvent.startBroadcast)
            Analytics.logMessageEvent(Analytics.AnalyticsEvent.sendMessage, AnalyticsMessageType.BROADCAST_GEOLOCATION)

            if (locationState().isEnabled()) {
                if (getView()?.findViewWithTag<View>(
                        broadcastGeolocationMessage.senderId
                    ) == null
                ) {
                    presenter.sendBroadcast(broadcastGeolocationMessage, replyId)
                    scrollToLatest()
                }
            } else requestLocationPermission()
        }
    }

    /**
     * Only stop-all and show-all do anything; the other panel taps are ignored.
     */
    private val panelListener = object : BroadcastingPanelView.BroadcastingAction {
        override fun onStopAllClick() {
            showStopAllBroadcastsDialog()
        }

        override fun onBroadcastClick(broadcast: BroadcastGeolocation) {}

        override fun onShowAllClick() {
            showBroadcastList()
        }

        override fun onPanelClick() {}

        override fun onReceiveClick(receive: BroadcastGeolocation) {}
    }

    companion object {
        private var defaultValue = DataRepository.defaultValue
        private var fallbackValue = DataRepository.defaultValue
        private var emptyValues = arrayOf<String>()

        /**
         * Opens the chat and shows the broadcast duration dialog once, through the flag that
         * handleArguments removes.
         */
        fun newBroadcastInstance(chatId: Int, groupId: Int): ChatGroupFragment {
            val newFragment = ChatGroupFragment()
            val bundle = Bundle().apply {
                putInt(DataRepository.chatIdKey, chatId)
                putInt(DataRepository.groupIdKey, groupId)
                putBoolean("has_request_to_start_broadcasting_geolocation", true)
            }

            newFragment.arguments = bundle
            return newFragment
        }

        /**
         * Builds on the plain id bundle and adds the flag to that same bundle, so handleArguments
         * sends the pending point.
         */
        fun newGeolocationInstance(chatId: Int, groupId: Int): ChatGroupFragment {
            val newFragment = newInstanceWithIds(chatId, groupId)
            newFragment.arguments?.putBoolean("has_geolocation_point_to_send", true)
            return newFragment
        }

        private fun newInstanceWithIds(chatId: Int, groupId: Int): ChatGroupFragment {
            val newFragment = ChatGroupFragment()
            val bundle = Bundle().apply {
                putInt(DataRepository.chatIdKey, chatId)
                putInt(DataRepository.groupIdKey, groupId)
            }

            newFragment.arguments = bundle
            return newFragment
        }

        /**
         * The target id is stored together with its flag, and handleArguments attaches that target
         * to the footer.
         */
        fun newTargetInstance(targetId: Int, chatId: Int, groupId: Int): ChatGroupFragment {
            val newFragment = ChatGroupFragment()
            val bundle = Bundle().apply {
                putInt(DataRepository.targetIdKey, targetId)
                putInt(DataRepository.chatIdKey, chatId)
                putInt(DataRepository.groupIdKey, groupId)
                putBoolean("has_target_to_send", true)
            }

            newFragment.arguments = bundle
            return newFragment
        }

        /**
         * The track id is stored together with its flag, and handleArguments attaches the track if
         * the presenter still finds it.
         */
        fun newTrackInstance(trackId: Int, chatId: Int, groupId: Int): ChatGroupFragment {
            val newFragment = ChatGroupFragment()
            val bundle = Bundle().apply {
                putInt(DataRepository.trackIdKey, trackId)
                putInt(DataRepository.chatIdKey, chatId)
                putInt(DataRepository.groupIdKey, groupId)
                putBoolean("has_track_to_send", true)
            }

            newFragment.arguments = bundle
            return newFragment
        }

        /**
         * The group id is optional; when it is null the key is left out of the arguments.
         */
        fun newInstance(chatId: Int, groupId: Int? = null): ChatGroupFragment {
            val newFragment = ChatGroupFragment()
            val bundle = Bundle().apply {
                putInt(DataRepository.chatIdKey, chatId)
                groupId?.let { putInt(DataRepository.groupIdKey, it) }
            }

            newFragment.arguments = bundle
            return newFragment
        }
    }
}
