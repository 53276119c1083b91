/*
 * Drives the broadcast map screen for one received broadcast. On the first view attach it shows
 * the sender's name and any stored point, sets the countdown from the broadcast's stop time, and
 * offers Pause only when the broadcaster reports that broadcast active. It then follows the
 * broadcast state stream on the main thread until onDestroy disposes the subscription.
 */
package com.gardavio.artos.milchat.flow.map.maps.broadcasting

import app.analytics2.TimeFormatter
import app.geolocation.di.BroadcastDirection
import app.geolocation.di.BroadcastStateHolder
import app.map.view.BroadcastLocationMapView
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.model.map.broadcast.GeolocationBroadcastData
import com.gardavio.artos.milchat.service.geolocation.broadcasting.BroadcastEvent
import com.gardavio.artos.milchat.service.geolocation.broadcasting.GeolocationBroadcaster
import contacts.UserNameResolver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import moxy.InjectViewState
import moxy.MvpPresenter
import javax.inject.Inject

/**
 * The received [broadcast] on its map: the sender's last stored point and name, each new location
 * the broadcasting service publishes, the time left until the broadcast's end, and its pause.
 */
@InjectViewState
class BroadcastLocationMapPresenter(private val broadcast: GeolocationBroadcastData) : MvpPresenter<BroadcastLocationMapView>() {

    @Inject
    lateinit var userNameResolver: UserNameResolver

    @Inject
    lateinit var geolocationBroadcaster: GeolocationBroadcaster

    @Inject
    lateinit var broadcastStateHolder: BroadcastStateHolder

    private var events: Disposable? = null

    init {
        // Injection runs in the constructor, so the lateinit fields are set before Moxy calls
        // onFirstViewAttach.
        ChatApp.appComponent.injectBroadcastLocationMap(this)
    }

    private val userId get() = broadcast.senderId

    override fun onFirstViewAttach() {
        viewState.showUserInfo(userId, userNameResolver.getDisplayNameOrDefault(userId))
        // With no stored point, the marker, camera and last-update text stay as they were.
        geolocationBroadcaster.getMapPointForUser(userId)?.let {
            viewState.showUserLocation(userId, it.latitude, it.longitude)
            viewState.focusOnLocation(it.latitude, it.longitude)
            viewState.updateLastUpdateTime(TimeFormatter.formatDateTimeString(it.updateDate))
        }
        // Example: a stop time 90000 ms after now gives left = 90000 and a formatted countdown; a
        // stop time already past gives left <= 0, the ended text, and no Pause button.
        val left = broadcast.stopTime - System.currentTimeMillis()
        if (left <= 0) {
            viewState.setStopwatchTimeIsEnded()
        } else {
            viewState.updateStopwatchTime(TimeFormatter.formatDuration(left))
            // A broadcast that is missing, or has no state, counts as inactive.
            if (geolocationBroadcaster.findBroadcastByUser(userId, broadcast.chatId)?.getBroadcastState()?.isActive == true) {
                viewState.enablePauseIncomingBroadcast(userId)
            }
        }
        events = broadcastStateHolder.observeState().observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
            when (event) {
                is BroadcastEvent.BroadcastLocationUpdate -> if (event.chatMemberId == userId) {
                    viewState.showNewUserLocation(userId, event.latitude, event.longitude)
                    geolocationBroadcaster.getMapPointForUser(userId)?.let { viewState.updateLastUpdateTime(TimeFormatter.formatDateTimeString(it.updateDate)) }
                }
                is BroadcastEvent.BroadcastTimeUpdateEvent ->
                    if (event.broadcast == broadcast && event.type == BroadcastDirection.INCOMING) viewState.updateStopwatchTime(TimeFormatter.formatDuration(event.time))
                is BroadcastEvent.BroadcastPausedEvent -> if (event.broadcast == broadcast) viewState.disablePauseIncomingBroadcast()
                is BroadcastEvent.BroadcastStoppedEvent ->
                    if (event.type == BroadcastDirection.INCOMING && event.broadcast.senderId == userId && event.broadcast.chatId == broadcast.chatId) {
                        // Stop events are matched by direction, sender and chat id, while time and
                        // pause events compare the whole broadcast data with ==.
                        viewState.disablePauseIncomingBroadcast()
                        viewState.setStopwatchTimeIsEnded()
                    }
                else -> {}
            }
        }
    }

    /** Stops following the broadcast: the service publishes no more of its locations. */
    fun pauseIncomingBroadcast() = geolocationBroadcaster.publishPauseEvent(broadcast)

    override fun onDestroy() {
        events?.dispose()
    }
}
