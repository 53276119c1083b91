package com.gardavio.artos.milchat.flow.chats.broadcasting

import android.content.Context
import app.geolocation.di.BroadcastStateHolder
import com.gardavio.artos.milchat.service.geolocation.broadcasting.BroadcastEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import app.storage.RealmBroadcastGeolocationStore
import broadcast.BroadcastingPresenter
import broadcasting.BroadcastingAdapter
import broadcast.BroadcastingView
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.db.entity.chat.Chat
import com.gardavio.artos.milchat.data.db.entity.chat.message.BroadcastGeolocation
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import com.gardavio.artos.milchat.model.chat.message.BroadcastGeolocationState
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.model.map.broadcast.GeolocationBroadcastData
import com.gardavio.artos.milchat.service.geolocation.broadcasting.BroadcastOutgoingAndroidService
import com.gardavio.artos.milchat.service.geolocation.broadcasting.BroadcastSender
import moxy.MvpPresenter
import app.chat.broadcast.ChatBroadcastingView
import javax.inject.Inject

/**
 * The location broadcasts of the open chat: the user's own (outgoing) and the one the chat's
 * opponent shares with the user (incoming), as stored by the broadcasting services and as they
 * report their starts and stops.
 */
class ChatBroadcastingPresenter : MvpPresenter<ChatBroadcastingView>(), BroadcastingPresenter {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var broadcastSender: BroadcastSender

    @Inject
    lateinit var broadcastStateHolder: BroadcastStateHolder

    /** The broadcasting services' starts and stops while a view is attached. */
    private var events: Disposable? = null

    private val store = RealmBroadcastGeolocationStore()
    private var chatId = -1
    private var view: BroadcastingView? = null

    init {
        ChatApp.appComponent.injectChatBroadcasting(this)
    }

    private val currentUserId: String
        get() = ChatApp.appComponent.configurationStore.currentUserId

    fun setChat(chat: Chat) {
        chatId = chat.chatId
    }

    fun getSenderName(senderId: String): String = app.contacts2.ContactRepository.getDisplayName(senderId)

    fun getOutgoingBroadcast(): BroadcastGeolocation? = store.findGeolocation(currentUserId, chatId)

    fun getIncomingBroadcast(): BroadcastGeolocation? =
        store.findGeolocations(currentUserId, chatId).firstOrNull { it.senderId != currentUserId }

    fun isBroadcastActive(userId: String): Boolean =
        store.findGeolocation(userId, chatId)?.state == BroadcastGeolocationState.ACTIVE.ordinal

    /** A member's broadcast in this chat, while it is stored. */
    fun getBroadcast(userId: String): BroadcastGeolocation? = store.findGeolocation(userId, chatId)

    /** The chat's broadcasts as the group screen's sheet lists them: the user's own outgoing, the others incoming. */
    fun getBroadcastingItems(): List<BroadcastingAdapter.BroadcastingItem> = store.findGeolocations(currentUserId, chatId).map {
        val type = if (it.senderId == currentUserId) BroadcastingAdapter.BroadcastType.OUTGOING else BroadcastingAdapter.BroadcastType.INCOMING
        BroadcastingAdapter.BroadcastingItem(it.senderId, type, chatId, true, it.stopTime, null, getSenderName(it.senderId))
    }

    /** Stops [userId]'s broadcast in this chat: the user's own, or one the user receives. */
    fun stopBroadcast(userId: String) {
        val broadcast = getBroadcast(userId)?.toData() ?: return
        if (userId == currentUserId) stopOutgoingBroadcast(broadcast) else stopIncomingBroadcast(broadcast, getSenderName(userId))
    }

    /** Receives the broadcast a message announced: the broadcasting service follows it in this chat until it ends. */
    fun startReceiving(broadcast: CoveredMessage.GeolocationBroadcast) {
        val data = GeolocationBroadcastData(broadcast.userId, chatId, broadcast.broadcastEndTime)
        broadcastSender.send(BroadcastSender.BroadcastServiceAction.Start(data))
        view?.onBroadcastStarted(data, app.geolocation.di.BroadcastDirection.INCOMING)
    }

    /**
     * The state of the location broadcast a message of this chat announced; one that is no longer
     * stored has ended.
     */
    fun getBroadcastState(broadcast: CoveredMessage.GeolocationBroadcast): BroadcastGeolocationState {
        val geolocation = store.findGeolocationByTime(broadcast.userId, chatId, broadcast.broadcastEndTime)
        return geolocation?.let { BroadcastGeolocationState.entries[it.state] } ?: BroadcastGeolocationState.COMPLETED
    }

    override fun attachBroadcastingView(view: BroadcastingView) {
        this.view = view
        val incoming = store.findGeolocations(currentUserId, chatId).filter { it.senderId != currentUserId }
        val outgoing = listOfNotNull(getOutgoingBroadcast())
        view.showActiveBroadcasts(incoming.map { it.toData() }, outgoing.map { it.toData() })
        events?.dispose()
        events = broadcastStateHolder.observeState().observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
            when {
                event is BroadcastEvent.BroadcastStartedEvent && event.broadcast.chatId == chatId -> this.view?.onBroadcastStarted(event.broadcast, event.type)
                event is BroadcastEvent.BroadcastStoppedEvent && event.broadcast.chatId == chatId -> this.view?.onBroadcastStopped(event.broadcast, event.type)
            }
        }
    }

    override fun detachBroadcastingView() {
        events?.dispose()
        events = null
        view = null
    }

    /** The user's own broadcast: the outgoing service sends its last point and ends it. */
    override fun stopOutgoingBroadcast(broadcast: GeolocationBroadcastData) {
        context.startService(BroadcastOutgoingAndroidService.createStopIntent(context, broadcast))
        store.deleteGeolocations(broadcast.senderId, currentUserId, broadcast.chatId)
        view?.onBroadcastStopped(broadcast, app.geolocation.di.BroadcastDirection.OUTGOING)
    }

    /** One the user receives: the broadcasting service stops following it. */
    override fun stopIncomingBroadcast(broadcast: GeolocationBroadcastData, username: String) {
        broadcastSender.send(BroadcastSender.BroadcastServiceAction.BroadcastStopRequest(broadcast))
        store.deleteGeolocations(broadcast.senderId, currentUserId, broadcast.chatId)
        view?.onBroadcastStopped(broadcast, app.geolocation.di.BroadcastDirection.INCOMING)
    }

    private fun BroadcastGeolocation.toData() = GeolocationBroadcastData(senderId, chatId, stopTime)
}
