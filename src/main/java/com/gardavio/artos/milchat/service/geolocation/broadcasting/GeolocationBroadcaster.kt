/*
 * Manages geolocation broadcast records and services for the current user by wrapping a DAO and a
 * BroadcastSender. The query methods read records keyed by the current user id. The start methods
 * launch BroadcastOutgoingAndroidService. The record methods insert or delete rows whose receiver
 * is taken from the chat destination. The publish methods send stop, pause or location actions
 * through the sender. restoreBroadcasts combines these: it restarts services for current
 * broadcasts and pauses active ones, editing the stored rows as it goes.
 */
package com.gardavio.artos.milchat.service.geolocation.broadcasting

import android.content.Context
import android.location.LocationManager
import app.analytics2.Logger
import app.chat.messages.ChatRepository
import app.extensions.ForegroundServiceStarter
import app.location.permission.LocationPermissionChecker
import app.storage.BroadcastGeolocationDao
import com.gardavio.artos.milchat.data.db.entity.chat.message.BroadcastGeolocation
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.model.chat.ChatDestination
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.model.map.broadcast.GeolocationBroadcastData
import com.gardavio.artos.milchat.model.map.broadcast.GeolocationBroadcastPointData
import javax.inject.Inject

class GeolocationBroadcaster @Inject constructor(
        private val context: Context,
        private val userRepository: CurrentUserHolder,
        private val broadcastRepository: BroadcastGeolocationDao,
        private val broadcastIncomingService: BroadcastSender
) {
    companion object {
        val TAG = GeolocationBroadcaster::class.java.simpleName
    }

    /**
     * Lazy, so the checker is built only on the first startOutgoingBroadcast call.
     */
    private val permissionHelper by lazy { LocationPermissionChecker(context) }

    /**
     * A getter, not a stored value, so every query reads the user id at call time and follows a
     * change of current user.
     */
    private val currentUserId: String
        get() = userRepository.currentUserId

    fun findBroadcastByUser(userId: String, chatId: Int): BroadcastGeolocation? =
            broadcastRepository.findGeolocation(userId, chatId)

    fun findBroadcastForMessage(geolocationBroadcastMessage: CoveredMessage.GeolocationBroadcast,
                                chatId: Int): BroadcastGeolocation? =
            broadcastRepository.findGeolocationByTime(geolocationBroadcastMessage.userId,
                    chatId, geolocationBroadcastMessage.broadcastEndTime)

    fun getOwnBroadcasts(chatId: Int): List<BroadcastGeolocation> =
            broadcastRepository.findGeolocations(currentUserId, chatId)

    fun getMapPointForUser(userId: String) =
            broadcastRepository.findMapPoint(userId)

    fun getActiveBroadcasts(): List<BroadcastGeolocation>? =
            broadcastRepository.findAllGeolocations(currentUserId)

    fun getOwnBroadcast(chatId: Int) =
            broadcastRepository.findGeolocation(currentUserId, chatId)

    fun getCurrentBroadcasts() =
            broadcastRepository.findGeolocationsByChat(currentUserId)

    /**
     * Returns null when the location service is unavailable or the passive provider has no last
     * fix.
     */
    fun getLastKnownGeoPoint(): CoveredMessage.GeoPoint? {
        @Suppress("DEPRECATION")
        (context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)
                ?.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
                ?.also {
                    // This return leaves the function from inside also, so the null return below
                    // runs only when the chain yields null; the other GeoPoint fields get fixed
                    // values.
                    return CoveredMessage.GeoPoint("", it.latitude, it.longitude, 0.0)
                }

        return null
    }

    /**
     * True only when the list is non-null and holds at least one record.
     */
    fun hasActiveBroadcasts() =
            getCurrentBroadcasts().isNullOrEmpty().not()

    fun startOutgoingService(broadcast: GeolocationBroadcastData) {
        // Calls startService directly, with no permission check and no foreground handling, unlike
        // startOutgoingBroadcast.
        context.startService(BroadcastOutgoingAndroidService.createStartIntent(context, broadcast))
    }

    fun startOutgoingBroadcast(broadcast: GeolocationBroadcastData) {
        // Without any location permission, no service starts and the only effect is the error log.
        if (permissionHelper.hasAnyLocationPermission()) {
            val intent = BroadcastOutgoingAndroidService.createStartIntent(context, broadcast)

            ForegroundServiceStarter.startSafely(context, intent)
        } else {
            val errorMessage = "Cannot start BroadcastOutgoingAndroidService " +
                    "cause location permission is not granted!"

            Logger.e(TAG, errorMessage)
        }
    }

    /**
     * Inserts a record stamped with the broadcast's stopTime. For a user chat the receiver is that
     * user's id, otherwise an empty string; when the destination lookup returns null, nothing is
     * written.
     */
    fun removeBroadcastRecord(broadcast: GeolocationBroadcastData) {
        ChatRepository.getDestination(broadcast.chatId)?.let { chatDestination ->
            val receiverId = if (chatDestination is ChatDestination.User) chatDestination.id else ""

            broadcastRepository.insertGeolocation(broadcast.senderId,
                    receiverId, broadcast.chatId, broadcast.stopTime)
        }
    }

    fun removeBroadcastMember(broadcast: GeolocationBroadcastData) {
        ChatRepository.getDestination(broadcast.chatId)?.let { chatDestination ->
            val receiverId = if (chatDestination is ChatDestination.User) chatDestination.id else ""
            // Uses the same receiver rule as removeBroadcastRecord and does nothing when the
            // destination is null.
            broadcastRepository.deleteGeolocations(broadcast.senderId,
                    receiverId, broadcast.chatId)
        }
    }

    fun publishStopEvent(broadcast: GeolocationBroadcastData) =
            broadcastIncomingService.send(BroadcastSender.BroadcastServiceAction.BroadcastStopRequest(broadcast))

    fun publishPauseEvent(broadcast: GeolocationBroadcastData) =
            broadcastIncomingService.send(BroadcastSender.BroadcastServiceAction.BroadcastPauseRequest(broadcast))

    fun publishUserLocation(broadcast: CoveredMessage.GeolocationBroadcast,
                            chatId: Int) {
        // The sender is the broadcasting user and the receiver is the current user. This save runs
        // even when the message has no geoPoint.
        broadcastRepository.saveGeolocation(broadcast.userId, currentUserId, chatId, broadcast.broadcastEndTime)

        broadcast.geoPoint?.let {
            // Sent only when a geoPoint is present, and always marked as not ending the session.
            val action = BroadcastSender.BroadcastServiceAction.BroadcastLocationUpdate(GeolocationBroadcastPointData(
                    broadcast.userId,
                    it.latitude,
                    it.longitude,
                    isEndSession = false), chatId)

            broadcastIncomingService.send(action)
        }
    }

    /**
     * First each current broadcast gets its outgoing service restarted and its stored rows
     * deleted. Then each active broadcast is announced as paused and its row updated; both loops
     * are skipped when their query returns null.
     */
    fun restoreBroadcasts() {
        getCurrentBroadcasts()?.forEach { broadcast ->
            startOutgoingService(GeolocationBroadcastData(broadcast))
            broadcastRepository.deleteGeolocations(broadcast.senderId, broadcast.receiverId, broadcast.chatId)
        }

        getActiveBroadcasts()?.forEach { broadcast ->
            publishPauseEvent(GeolocationBroadcastData(broadcast))
            broadcastRepository.updateGeolocation(broadcast.senderId, broadcast.receiverId, broadcast.chatId)
        }
    }
}
