/*
 * Tracks location broadcasts from other chat members and turns each incoming action into database
 * writes and BroadcastEvent publications with the INCOMING direction. Callers feed actions through
 * send, which is synchronized on this instance. The one-second countdown timer locks the same
 * instance, so the list and the timer change only under that monitor. Starting a broadcast inserts
 * a row and starts the timer, which publishes remaining time and ends broadcasts as they expire.
 * Pausing deletes rows, and ending updates them. The timer stops once no broadcast is left.
 */
package com.gardavio.artos.milchat.service.geolocation.broadcasting

import app.geolocation.di.BroadcastDirection
import app.geolocation.di.BroadcastStateHolder
import app.chat.messages.ChatRepository
import com.gardavio.artos.milchat.data.db.entity.map.common.BroadcastMapPoint
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.model.map.broadcast.GeolocationBroadcastData
import com.gardavio.artos.milchat.model.map.broadcast.GeolocationBroadcastPointData
import app.chat.message.GroupEventNotifier
import app.storage.BroadcastGeolocationDao
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Отвечает за отправку события.
 *   [send]     обработка сообщений из сервиса
 */
@Singleton
class BroadcastSender @Inject constructor(
    private val userRepository: CurrentUserHolder,
    private val geolocationBroadcastStateRepository: BroadcastStateHolder,
    private val broadcastRepository: BroadcastGeolocationDao,
    private val eventService: GroupEventNotifier
) {

    /**
     * Read on every use; together with sender and chat id it keys the stored geolocation rows.
     */
    private val currentUserId: String
        get() = userRepository.currentUserId

    /**
     * null means no countdown is running; startTimer relies on this to avoid creating a second
     * Timer.
     */
    private var timer: Timer? = null

    private val activeBroadcasts = mutableListOf<GeolocationBroadcastData>()

    private fun handleEndSession(
        geoPoint: GeolocationBroadcastPointData,
        chatId: Int
    ) {
        // The sender event is posted only when ChatRepository returns a destination for the chat.
        ChatRepository.getDestination(chatId)?.let {
            eventService.postSenderEvent(geoPoint.senderId, it, true)
        }

        val broadcasts = activeBroadcasts.filter {
            it.senderId == geoPoint.senderId && it.chatId == chatId
        }

        // Нет активной трансляции — сразу публикуется её остановка.
        if (broadcasts.isEmpty()) {
            // If no broadcast is active, a placeholder with stopTime 0 is built so the row is
            // still updated and a stopped event still goes out.
            publishEnd(GeolocationBroadcastData(geoPoint.senderId, chatId, 0L))
            return
        }

        for (broadcast in broadcasts) {
            handleEnd(broadcast)
        }
    }

    private fun handleReceive(
        geoPoint: GeolocationBroadcastPointData
    ) {
        // The point is stored even when the sender has no active broadcast.
        broadcastRepository.saveMapPoint(
            BroadcastMapPoint(
                latitude = geoPoint.latitude,
                longitude = geoPoint.longitude,
                senderId = geoPoint.senderId
            )
        )

        // Обновление публикуется, только если у отправителя есть активная трансляция.
        activeBroadcasts.find {
            // Matching is by sender only, so the first active broadcast of that sender, in any
            // chat, triggers the update.
            it.senderId == geoPoint.senderId
        }?.also {
            geolocationBroadcastStateRepository.publishState(
                BroadcastEvent.BroadcastLocationUpdate(
                    latitude = geoPoint.latitude,
                    longitude = geoPoint.longitude,
                    chatMemberId = geoPoint.senderId
                )
            )
        }
    }

    private fun handleStart(
        data: GeolocationBroadcastData
    ) {
        // The rows are deleted and a paused event is published only if the broadcast was active;
        // an unknown one is ignored.
        if (activeBroadcasts.contains(data)) {
            activeBroadcasts.remove(data)
            removeRecord(data)
        }

        if (activeBroadcasts.isEmpty()) {
            stopTimer()
        }
    }

    private fun handleStop(
        data: GeolocationBroadcastData
    ) {
        // A duplicate is not added again, but publishStart still runs and inserts its row again.
        if (!activeBroadcasts.contains(data)) {
            activeBroadcasts.add(data)
        }

        publishStart(data)

        startTimer()
    }

    private fun handleEnd(
        data: GeolocationBroadcastData
    ) {
        // An end for a broadcast that is not active publishes nothing.
        if (activeBroadcasts.contains(data)) {
            activeBroadcasts.remove(data)
            publishEnd(data)
        }
        if (activeBroadcasts.isEmpty()) {
            stopTimer()
        }
    }

    private fun removeRecord(
        data: GeolocationBroadcastData
    ) {
        // Deletes the rows for this sender, the current user and the chat.
        broadcastRepository.deleteGeolocations(
            data.senderId,
            currentUserId,
            data.chatId
        )
        geolocationBroadcastStateRepository.publishState(
            BroadcastEvent.BroadcastPausedEvent(
                data
            )
        )
    }

    private fun publishStart(
        data: GeolocationBroadcastData
    ) {
        // Stores stopTime with the row, so the end time is kept in the database.
        broadcastRepository.insertGeolocation(
            data.senderId,
            currentUserId,
            data.chatId,
            data.stopTime
        )
        geolocationBroadcastStateRepository.publishState(
            BroadcastEvent.BroadcastStartedEvent(
                data,
                BroadcastDirection.INCOMING
            )
        )
    }

    private fun publishEnd(
        data: GeolocationBroadcastData
    ) {
        // Updates the row by the same key that removeRecord deletes.
        broadcastRepository.updateGeolocation(
            data.senderId,
            currentUserId,
            data.chatId
        )
        geolocationBroadcastStateRepository.publishState(
            BroadcastEvent.BroadcastStoppedEvent(
                broadcast = data,
                type = BroadcastDirection.INCOMING
            )
        )
    }

    private fun startTimer() {
        if (timer != null) {
            return
        }

        timer = Timer()
        timer?.schedule(
            object : TimerTask() {
                // Locks on this instance, the same monitor @Synchronized uses on send, so a tick
                // never overlaps an action.
                override fun run() = synchronized(this@BroadcastSender) {
                    if (activeBroadcasts.isEmpty()) {
                        stopTimer()
                    }

                    val iterator = activeBroadcasts.iterator()

                    // Expired entries are collected first and removed after the loop, because
                    // removing them during the iteration would break it.
                    val expiredBroadcasts = mutableListOf<GeolocationBroadcastData>()

                    while (iterator.hasNext()) {
                        val geolocationBroadcastData = iterator.next()
                        // For example, with stopTime 1500 ms ahead, ticks publish about 1500 and
                        // 500 ms left; the next tick finds a negative value and ends the
                        // broadcast. The timer then stops on the following tick, once the list is
                        // empty.
                        if (geolocationBroadcastData.stopTime - Date().time <= 0L) {
                            expiredBroadcasts.add(geolocationBroadcastData)
                            continue
                        }

                        publishTimeUpdate(
                            geolocationBroadcastData,
                            geolocationBroadcastData.stopTime - Date().time
                        )
                    }

                    for (expired in expiredBroadcasts) {
                        publishEnd(expired)
                        activeBroadcasts.remove(expired)
                    }
                }
            },
            0L,
            1000L
        )
    }

    private fun stopTimer() {
        timer?.cancel()
        timer?.purge()
        timer = null
        // Clearing the list here means any stopTimer call also forgets every tracked broadcast.
        activeBroadcasts.clear()
    }

    private fun publishTimeUpdate(data: GeolocationBroadcastData, time: Long) {
        geolocationBroadcastStateRepository.publishState(
            BroadcastEvent.BroadcastTimeUpdateEvent(
                data,
                time,
                BroadcastDirection.INCOMING
            )
        )
    }

    /**
     * Pause maps to handleStart, Start to handleStop and Stop to handleEnd. An end-of-session
     * location update stores the point before ending the session.
     */
    @Synchronized
    fun send(intent: BroadcastServiceAction) {
        when (intent) {
            is BroadcastServiceAction.BroadcastLocationUpdate -> {
                handleReceive(intent.geoPoint)
                if (intent.geoPoint.isEndSession) {
                    handleEndSession(intent.geoPoint, intent.chatId)
                }
            }
            is BroadcastServiceAction.BroadcastPauseRequest -> handleStart(intent.data)
            is BroadcastServiceAction.Start -> handleStop(intent.data)
            is BroadcastServiceAction.BroadcastStopRequest -> handleEnd(intent.data)
        }
    }

    /**
     * Lists the actions send accepts; only BroadcastStopRequest holds its data in a var.
     */
    sealed class BroadcastServiceAction {
        data class BroadcastLocationUpdate(
            val geoPoint: GeolocationBroadcastPointData,
            val chatId: Int
        ) : BroadcastServiceAction()

        data class BroadcastPauseRequest(
            val data: GeolocationBroadcastData
        ) : BroadcastServiceAction()

        data class Start(
            val data: GeolocationBroadcastData
        ) : BroadcastServiceAction()

        data class BroadcastStopRequest(
            var data: GeolocationBroadcastData
        ) : BroadcastServiceAction()
    }
}
