/*
 * Runs a foreground Android service that shares the device's location with one or more chats until
 * each broadcast's stop time. Other code starts it with intents from the companion factories. A
 * START intent enters foreground, registers GPS and network listeners when no broadcast is active
 * yet, records the broadcast and sends the last known fix. It then starts a one-second timer that
 * publishes remaining time and ends expired broadcasts. Location fixes are throttled to one per 2
 * s and sent to every active chat id. The broadcast list is shared between the main thread and the
 * timer thread, and the service leaves foreground and stops itself once the list is empty.
 */
package com.gardavio.artos.milchat.service.geolocation.broadcasting

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import app.geolocation.di.BroadcastDirection
import app.geolocation.di.BroadcastStateHolder
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.model.map.broadcast.GeolocationBroadcastData
import app.analytics2.Logger as DebugLogger
import app.geolocation.GeolocationBroadcaster
import app.analytics2.Logger
import app.notification2.AppNotifier
import app.location.permission.LocationPermissionChecker
import app.state.GpsStatus
import app.state.GpsStatusManager
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.abs

class BroadcastOutgoingAndroidService : Service() {

    /**
     * This field and the next have different GeolocationBroadcaster types: this one, from the
     * service's own package, removes broadcast records and members; the next one, from
     * app.geolocation, sends location and stop-location messages.
     */
    @Inject
    lateinit var geolocationBroadcastGeolocation: com.gardavio.artos.milchat.service.geolocation.broadcasting.GeolocationBroadcaster

    @Inject
    lateinit var broadcastOutgoingMessageService: GeolocationBroadcaster

    @Inject
    lateinit var notificationService: AppNotifier

    @Inject
    lateinit var appEnvironmentStateEventService: GpsStatusManager

    @Inject
    lateinit var geolocationBroadcastStateRepository: BroadcastStateHolder

    init {
        // Injection runs in the constructor, so every injected field is set before onCreate or any
        // other callback uses it.
        ChatApp.appComponent.injectBroadcastOutgoingService(this)
    }

    private var isForegroundStarted = false

    /**
     * The checker is created lazily, on first use, rather than in the constructor, where the
     * service Context is not yet attached.
     */
    private val permissionHelper by lazy {
        LocationPermissionChecker(this)
    }

    /**
     * The stop message carries the passive provider's cached fix. It is sent only if location
     * permission is held and such a fix exists; otherwise no stop location goes out.
     */
    private fun sendStopSession(data: GeolocationBroadcastData) {
        if (permissionHelper.hasAnyLocationPermission()) {
            locationManager?.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)?.let {
                DebugLogger.log("sendStopSession:$it")
                broadcastOutgoingMessageService.sendStopLocation(
                    data.chatId,
                    it.latitude,
                    it.longitude
                )
            }
        }
    }

    /**
     * Lists the outgoing broadcasts that are still running. The timer thread reads it and removes
     * entries while holding this list's monitor, and the add and remove calls also lock on it.
     */
    private val activeBroadcasts = mutableListOf<GeolocationBroadcastData>()

    private var timer: Timer? = null
    /**
     * Keeps startTimer from scheduling a second Timer while one already exists.
     */
    private var timerStarted = false
    private var locationManager: LocationManager? = null

    /**
     * Holds the elapsed-realtime time, in ms, of the last fix that was sent; it starts at 0.
     */
    private var lastLocationTime = 0L // in millis

    private val locationListener = object : LocationListener {
        // Both GPS and network updates arrive here, so the 2 s throttle in sendNewLocation drops
        // fixes that come too close together.
        override fun onLocationChanged(location: Location) {
            sendNewLocation(location)
        }

        override fun onProviderDisabled(provider: String) {
            Logger.log("BroadcastingService", "provider disabled: $provider")
            // Only loss of GPS is reported as a status change; a disabled network provider is just
            // logged.
            if (LocationManager.GPS_PROVIDER == provider) {
                appEnvironmentStateEventService.update(GpsStatus.GPS_DISABLED)
            }
        }

        override fun onProviderEnabled(provider: String) {
            Logger.log("BroadcastingService", "provider enabled: $provider")
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {
            Logger.log("BroadcastingService", "$provider status changed: $status")
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Не нужно.
        return null
    }

    override fun onCreate() {
        // Until this runs, and again after onDestroy, locationManager is null, so the provider
        // checks return false and the location calls do nothing.
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        super.onCreate()
    }

    override fun onDestroy() {
        // Unregisters the listener, cancels the timer and clears the list, so nothing keeps
        // sending after the service is destroyed.
        locationManager?.removeUpdates(locationListener)
        locationManager = null
        timer?.cancel()
        timer?.purge()
        timer = null
        timerStarted = false
        synchronized(activeBroadcasts) { activeBroadcasts.clear() }

        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        handleAction(intent)

        // If the system kills the service, it is not recreated with a null intent.
        return START_NOT_STICKY
    }

    /**
     * The isForegroundStarted flag keeps repeated START intents from entering foreground again.
     * Notification id 9 is shared with the pre-O fallback, and cancel(9) removes it there.
     */
    private fun startForegroundNotification(notification: Notification) {
        if (isForegroundStarted) return
        isForegroundStarted = true

        when {
            // From Q on, the location foreground-service type is passed along with the
            // notification.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                startForeground(
                    9,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
                )
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                startForeground(
                    9,
                    notification
                )
            }
            else -> (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).notify(
                9,
                notification
            )
        }
    }

    private fun startTimer() {
        // A repeated START only adds to the list; the running timer already walks every entry each
        // second.
        if (timerStarted) return

        timerStarted = true

        timer = Timer()
        // The first tick runs at once, then every 1000 ms.
        timer?.schedule(
            object : TimerTask() {
                // Locking the list keeps START and STOP calls from changing it while it is
                // iterated here.
                override fun run() = synchronized(activeBroadcasts) {
                    // This branch does not return; the loop below simply finds nothing to do on an
                    // empty list.
                    if (activeBroadcasts.isEmpty()) {
                        timer?.cancel()
                        timer?.purge()

                        clearForegroundNotification()

                        stopSelf()
                    }

                    val iterator = activeBroadcasts.iterator()
                    while (iterator.hasNext()) {
                        val data = iterator.next()

                        // For example, with stopTime 3 s ahead, the ticks publish about 3000, 2000
                        // and 1000 ms left; at the next tick the difference is at most 0, so the
                        // stop is sent and the entry is dropped.
                        if (data.stopTime - Date().time <= 0L) {
                            sendStopSession(data)
                            stopBroadcastMember(data)
                            // Removal goes through the iterator because removing from the list
                            // inside the loop would break the iteration.
                            iterator.remove()
                            continue
                        }

                        publishTimeUpdate(data, data.stopTime - Date().time)
                    }
                }
            },
            0L,
            1000L
        )
    }

    private fun requestLocationUpdates() {
        // The listeners are registered only while the list is empty, that is, before the first
        // broadcast is added, so later STARTs do not register them again.
        if (activeBroadcasts.isEmpty()) {
            // Updates are asked for at most every 2000 ms and only after a move of 1 m or more.
            locationManager?.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                2000,
                1f,
                locationListener
            )
            locationManager?.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER,
                2000,
                1f,
                locationListener
            )
        }
    }

    private fun publishTimeUpdate(data: GeolocationBroadcastData, time: Long) {
        // Publishes the remaining milliseconds with the OUTGOING direction, so observers can tell
        // it apart from incoming broadcasts.
        geolocationBroadcastStateRepository.publishState(
            BroadcastEvent.BroadcastTimeUpdateEvent(
                data,
                time,
                BroadcastDirection.OUTGOING
            )
        )
    }

    private fun handleStarted(data: GeolocationBroadcastData) {
        // This runs for every START that carries data, even when the broadcast was already in the
        // list.
        geolocationBroadcastGeolocation.removeBroadcastRecord(data)
        geolocationBroadcastStateRepository.publishState(
            BroadcastEvent.BroadcastStartedEvent(
                data,
                BroadcastDirection.OUTGOING
            )
        )
    }

    private fun stopBroadcastMember(data: GeolocationBroadcastData) {
        // Publishes the stopped event whether or not the broadcast was in the active list.
        geolocationBroadcastGeolocation.removeBroadcastMember(data)
        geolocationBroadcastStateRepository.publishState(
            BroadcastEvent.BroadcastStoppedEvent(
                data,
                BroadcastDirection.OUTGOING
            )
        )
    }

    private fun clearForegroundNotification() {
        // Resetting the flag lets a later START enter foreground again.
        isForegroundStarted = false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true)
        } else {
            (getSystemService(
                    NOTIFICATION_SERVICE
                )
                    as NotificationManager).also {
                it.cancel(9)
            }
        }
    }

    /**
     * From TIRAMISU on, the typed overload is used. Both paths return null when the extra is
     * missing, and the caller then ignores the intent.
     */
    private fun extractBroadcast(intent: Intent): GeolocationBroadcastData? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                EXTRA_BROADCAST,
                GeolocationBroadcastData::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(
                EXTRA_BROADCAST
            )
        }

    private fun startBroadcast(intent: Intent) {
        val data = extractBroadcast(intent)
        if (data != null) {
            synchronized(activeBroadcasts) {
                // Duplicates are kept out according to GeolocationBroadcastData equality, so a
                // repeated START does not double-send.
                if (!activeBroadcasts.contains(data)) {
                    activeBroadcasts.add(data)
                }
            }

            // The started event is published and the last fix sent before the timer starts, so the
            // chat gets a position before the first countdown tick.
            handleStarted(data)

            sendLastKnownLocation(data)

            startTimer()
        }
    }

    private fun stopBroadcast(intent: Intent) {
        val data = extractBroadcast(intent)
        if (data != null) {
            // The stop location is sent before the broadcast leaves the list.
            sendStopSession(data)

            synchronized(activeBroadcasts) {
                if (activeBroadcasts.contains(data)) {
                    activeBroadcasts.remove(data)
                }
            }

            stopBroadcastMember(data)

            // When the last broadcast stops, the notification is removed and the service ends
            // itself.
            if (activeBroadcasts.isEmpty()) {
                clearForegroundNotification()

                stopSelf()
            }
        }
    }

    /**
     * Returns false when locationManager is null.
     */
    private fun isGpsProviderEnabled() =
        locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false

    private fun isNetworkProviderEnabled() =
        locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ?: false

    private fun handleAction(intent: Intent?) {
        when (intent?.action) {
            "START_BROADCAST" -> {
                // Foreground is entered before the permission and provider checks. If those checks
                // fail, nothing is added and the block below undoes it.
                startForegroundNotification(notificationService.createBroadcastingNotification())

                if (permissionHelper.hasAnyLocationPermission()) {
                    // With neither GPS nor network enabled, no listener is registered and the
                    // broadcast is not started.
                    if (isGpsProviderEnabled() || isNetworkProviderEnabled()) {
                        requestLocationUpdates()
                        startBroadcast(intent)
                    }
                }

                // Covers a failed permission check, disabled providers, or a missing extra: the
                // service does not stay in foreground with nothing to share.
                if (activeBroadcasts.isEmpty()) {
                    clearForegroundNotification()

                    stopSelf()
                }
            }
            "STOP_BROADCAST" -> stopBroadcast(intent)
        }
    }

    private fun sendLastKnownLocation(data: GeolocationBroadcastData) {
        if (permissionHelper.hasAnyLocationPermission()) {
            // The provider is chosen by whether it is enabled, not by whether it has a cached fix.
            // If GPS is on but has no fix, nothing is sent and the network provider is not tried.
            if (isGpsProviderEnabled()) {
                val loc =
                    locationManager?.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                if (loc != null) {
                    sendLocationTo(loc, data)
                }
            } else if (isNetworkProviderEnabled()) {
                val loc =
                    locationManager?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                if (loc != null) {
                    sendLocationTo(loc, data)
                }
            } else {
                val loc =
                    locationManager?.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
                if (loc != null) {
                    sendLocationTo(loc, data)
                }
            }
        }
    }

    private fun sendLocationTo(
        location: Location,
        data: GeolocationBroadcastData
    ) {
        DebugLogger.log("sendLastLocation:$location")
        // Only the chat of the broadcast that just started gets this fix.
        broadcastOutgoingMessageService.sendNewLocation(
            chatIdList = listOf(data.chatId),
            latitude = location.latitude,
            longitude = location.longitude
        )
    }

    fun sendNewLocation(location: Location) {
        DebugLogger.log("sendNewLocation:$location")
        // Throttling example: the last sent fix was at 10000 ms; a fix at 11500 ms is skipped, and
        // one at 12000 ms is sent and becomes the new mark. abs also lets through a fix stamped 2
        // s or more earlier.
        if (activeBroadcasts.isNotEmpty()) {
            TimeUnit.NANOSECONDS.toMillis(location.elapsedRealtimeNanos).also {
                if (abs(lastLocationTime - it) >= 2000L) {
                    lastLocationTime = it

                    broadcastOutgoingMessageService.sendNewLocation(
                        synchronized(activeBroadcasts) {
                            // The chat ids are copied under the lock, so the timer thread cannot
                            // change the list during the map.
                            activeBroadcasts.map { broadcast -> broadcast.chatId }
                        },
                        location.latitude,
                        location.longitude
                    )
                }
            }
        }
    }

    companion object {

        /**
         * Key of the extra that carries the GeolocationBroadcastData in start and stop intents.
         */
        private const val EXTRA_BROADCAST =
            "com.gardavio.artos.milchat.services.extra.broadcast"

        /**
         * Builds explicit intents that target this service; handleAction tells them apart by
         * action string.
         */
        fun createStartIntent(
            context: Context,
            broadcast: GeolocationBroadcastData
        ): Intent =
            putDataIntoIntent(context, broadcast).also {
                it.action = "START_BROADCAST"
            }

        fun createStopIntent(
            context: Context,
            broadcast: GeolocationBroadcastData
        ): Intent =
            putDataIntoIntent(context, broadcast).also {
                it.action = "STOP_BROADCAST"
            }

        private fun putDataIntoIntent(
            context: Context,
            data: GeolocationBroadcastData
        ) = Intent(
            context,
            BroadcastOutgoingAndroidService::class.java
        ).also {
            // The data travels as a Parcelable extra and is read back by extractBroadcast.
            it.putExtra(EXTRA_BROADCAST, data)
        }
    }
}
