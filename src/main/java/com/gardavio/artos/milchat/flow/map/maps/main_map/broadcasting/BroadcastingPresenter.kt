/*
 * Keeps the main map's view of incoming broadcasts up to date. resume shows each sender's last
 * stored point once and subscribes to the broadcast state stream, and pause drops that
 * subscription. The stop and dismiss methods end broadcasts: received ones through broadcaster
 * events, sent ones through the outgoing service. The view is set from outside; while it is null,
 * events still arrive but are shown nowhere.
 */
package com.gardavio.artos.milchat.flow.map.maps.main_map.broadcasting

import android.content.Context
import app.geolocation.di.BroadcastDirection
import app.geolocation.di.BroadcastStateHolder
import app.mapevent.MapEventDispatcher
import broadcasting.BroadcastingView
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.model.map.broadcast.GeolocationBroadcastData
import com.gardavio.artos.milchat.service.geolocation.broadcasting.BroadcastEvent
import com.gardavio.artos.milchat.service.geolocation.broadcasting.BroadcastOutgoingAndroidService
import com.gardavio.artos.milchat.service.geolocation.broadcasting.GeolocationBroadcaster
import contacts.UserNameResolver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * The live locations on the main map: while resumed, the view shows where the senders of the
 * broadcasts the user receives were last, and follows their moves and ends.
 */
class BroadcastingPresenter {

    @Inject
    lateinit var userNameResolver: UserNameResolver

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var geolocationBroadcaster: GeolocationBroadcaster

    @Inject
    lateinit var broadcastStateHolder: BroadcastStateHolder

    @Inject
    lateinit var mapEventDispatcher: MapEventDispatcher

    @Inject
    lateinit var currentUserHolder: CurrentUserHolder

    var view: BroadcastingView? = null
    private var events: Disposable? = null

    init {
        ChatApp.appComponent.injectBroadcasting(this)
    }

    private fun incoming(): List<GeolocationBroadcastData> =
        geolocationBroadcaster.getActiveBroadcasts().orEmpty().map { GeolocationBroadcastData(it) }

    fun resume() {
        // Senders are deduplicated, so a user broadcasting to two chats gets one point, and
        // senders with no stored point are left out. Points are passed as location update events,
        // the same type the stream delivers.
        view?.showUsersLocationFromIncomingBroadcast(incoming().map { it.senderId }.distinct().mapNotNull { sender ->
            geolocationBroadcaster.getMapPointForUser(sender)?.let { BroadcastEvent.BroadcastLocationUpdate(it.latitude, it.longitude, sender) }
        })
        // Disposing any earlier subscription first means two resumes in a row leave a single
        // subscription.
        events?.dispose()
        events = broadcastStateHolder.observeState().observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
            when (event) {
                is BroadcastEvent.BroadcastLocationUpdate -> view?.updateUserLocationFromIncomingBroadcast(event)
                is BroadcastEvent.BroadcastStoppedEvent ->
                    if (event.type == BroadcastDirection.INCOMING) view?.incomingBroadcastStopped(event.broadcast)
                else -> {}
            }
        }
    }

    fun pause() {
        events?.dispose()
        events = null
    }

    fun getUserName(userId: String): String = userNameResolver.getDisplayNameOrDefault(userId)

    /** Stops receiving [receive]. */
    fun stopReceive(receive: GeolocationBroadcastData) = geolocationBroadcaster.publishStopEvent(receive)

    /** Stops the user's own [broadcast]. */
    fun stopBroadcast(broadcast: GeolocationBroadcastData) {
        // Sent broadcasts are stopped by sending a stop intent to the outgoing service, not
        // through a broadcaster event.
        context.startService(BroadcastOutgoingAndroidService.createStopIntent(context, broadcast))
    }

    /** Stops every broadcast the user sends and receives. */
    fun stopAll() {
        geolocationBroadcaster.getCurrentBroadcasts().orEmpty().forEach { stopBroadcast(GeolocationBroadcastData(it)) }
        incoming().forEach { stopReceive(it) }
    }

    /** Puts aside every broadcast the user receives, and stops those the user sends. */
    fun dismissAll() {
        geolocationBroadcaster.getCurrentBroadcasts().orEmpty().forEach { stopBroadcast(GeolocationBroadcastData(it)) }
        // Differs from stopAll only for received broadcasts, which get a pause event instead of a
        // stop event.
        incoming().forEach { geolocationBroadcaster.publishPauseEvent(it) }
    }
}
