/*
 * Runs geolocation broadcasts as a started Android service. Callers build intents with startIntent
 * or stopIntent, which park the observer in the companion's pendingObserver. onStartCommand passes
 * each intent to handleCommand and then clears that field. A START command subscribes to the GPS
 * and network providers, shows the foreground notification, records the broadcast in
 * activeBroadcasts and starts a one-second timer. Every location fix is sent through
 * geolocationService once for each active broadcast, and each timer tick expires finished
 * broadcasts or reports their remaining time to the observers. The service stops itself once
 * activeBroadcasts is empty, and onDestroy tears down the listener, timer and both collections.
 */
package com.gardavio.artos.milchat.service.geolocation

import environment.AppEnvironmentState
import environment.AppEnvironmentStateEventService
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Parcelable
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.model.chat.message.BroadcastGeolocation
import com.gardavio.artos.milchat.service.notification.NotificationService
import com.gardavio.artos.milchat.util.location.LocationChecker
import broadcasting.AlertBroadcastObserver
import broadcasting.BroadcastObserver
import broadcasting.GroupBroadcastObserver
import broadcasting.MessageBroadcastObserver
import broadcasting.SimpleBroadcastObserver
import app.analytics2.Logger as AppLogger
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

class BroadcastingAndroidService : Service() {

    @Inject
    lateinit var geolocationService: GeolocationService

    @Inject
    lateinit var notificationService: NotificationService

    @Inject
    lateinit var appEnvironmentStateEventService: AppEnvironmentStateEventService

    /**
     * Injection runs in the constructor, so the lateinit services are set before onCreate or any
     * command is handled.
     */
    init {
        ChatApp.component.inject(this)
    }

    private var timer: Timer? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    private var currentGeolocation: BroadcastGeolocation? = null

    /**
     * Prevents a second Timer from starting. Only onDestroy sets it back to false, which also
     * makes ticks that were already posted return early.
     */
    private var timerRunning = false

    private var locationManager: LocationManager? = null

    /**
     * Keeps showForegroundNotification from posting twice. It is cleared whenever the notification
     * is removed, so the next START posts it again.
     */
    private var foregroundActive = false

    private fun stopForegroundNotification() {
        foregroundActive = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later, passing true removes the notification as well as leaving the
            // foreground state.
            stopForeground(true)
        } else {
            val notificationManager = getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
            // Before Android O this clears only notification 9.
            notificationManager.cancel(9)
        }
    }

    private fun getBroadcastFromIntent(intent: Intent): BroadcastGeolocation? {
        // Uses the same extra key as createIntent. The as? cast yields null for a missing or
        // differently typed extra, and both handlers then do nothing.
        val extra = intent.getParcelableExtra<Parcelable?>("com.gardavio.artos.milchat.services.extra.broadcast") as? BroadcastGeolocation
        return extra
    }

    private fun handleStartBroadcast(intent: Intent) {

        val geolocation = getBroadcastFromIntent(intent)
        currentGeolocation = geolocation
        geolocation?.let { broadcast ->

            pendingObserver?.let { addObserver(broadcast, it) }

            // Membership uses equals, so a repeated START for an equal broadcast does not add it
            // twice.
            if (!activeBroadcasts.contains(broadcast)) {
                activeBroadcasts.add(broadcast)
            }

            notifyObserver(broadcast)

            if (!timerRunning) {
                // Sends the passive provider's last fix right away so recipients get a position
                // without waiting for the first update. This happens only when the timer is not
                // yet running, which means only for the first start.
                if (locationChecker.isAvailable()) {
                    locationManager?.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)?.let { location ->
                        broadcastLocation(location)
                    }
                }

                startTimer()
                if (activeBroadcasts.isEmpty()) {
                    stopSelf()
                }
            }
        }
    }

    private fun handleStopBroadcast(intent: Intent) {

        val geolocation = getBroadcastFromIntent(intent)
        currentGeolocation = geolocation
        geolocation?.let { broadcast ->

            locationManager?.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)?.let {
                geolocationService.updateLastLocation(broadcast, it.latitude, it.longitude)
            }

            // The observer is added first so that stopBroadcast below finds it, notifies it and
            // then removes it from the map.
            pendingObserver?.let { addObserver(broadcast, it) }

            if (activeBroadcasts.contains(broadcast)) {
                activeBroadcasts.remove(broadcast)
                stopBroadcast(broadcast)
            }
            if (activeBroadcasts.isEmpty()) {
                stopSelf()
            }
        }
    }

    private fun handleCommand(intent: Intent?) {
        // Commands are dropped entirely when the location check fails, and a null intent is
        // ignored.
        if (locationChecker.isAvailable()) {
            intent?.run {
                when (action) {
                    "START_BROADCAST" -> {

                        showForegroundNotification(
                            notificationService.buildNotification()
                        )

                        // If neither GPS nor network is enabled, the notification stays up but the
                        // broadcast is not started. Otherwise both providers are asked for updates
                        // at intervals of at least 1000 ms and 1 m.
                        when {
                            locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true ||
                            locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true -> {
                                locationManager?.requestLocationUpdates(
                                    LocationManager.GPS_PROVIDER,
                                    1000,
                                    1f,
                                    locationListener
                                )
                                // The replayed last fixes go only to broadcasts that are already
                                // active, because the new one is added later in
                                // handleStartBroadcast.
                                locationManager?.getLastKnownLocation(LocationManager.GPS_PROVIDER)?.run {
                                    locationListener.onLocationChanged(this)
                                }
                                locationManager?.requestLocationUpdates(
                                    LocationManager.NETWORK_PROVIDER,
                                    1000,
                                    1f,
                                    locationListener
                                )
                                locationManager?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)?.run {
                                    locationListener.onLocationChanged(this)
                                }

                                handleStartBroadcast(this)
                            }
                        }
                    }
                    "STOP_BROADCAST" -> {
                        // The notification is removed even if other broadcasts keep running.
                        stopForegroundNotification()
                        handleStopBroadcast(this)
                    }
                    else -> Unit
                }
            }
        }
    }

    private fun showForegroundNotification(notification: Notification) {
        if (!foregroundActive) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Uses id 9, the same id that stopForegroundNotification clears.
                startForeground(9, notification)
            } else {
                val mNM = getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as NotificationManager
                mNM.notify(9, notification)
            }
            foregroundActive = true
        }
    }

    // Ticks every second: finishes expired broadcasts and reports the remaining time of the others
    private fun startTimer() {
        timerRunning = true
        // The first run has no delay. Later runs come every 1000 ms; the Timer's thread hands each
        // tick to the main thread.
        Timer().also { timer = it }.apply {
            schedule(
                object : TimerTask() {
                    override fun run() {
                        mainHandler.post {
                            // Ticks posted before onDestroy reset this flag end here.
                            if (!timerRunning) return@post
                            if (activeBroadcasts.isEmpty()) {
                                timer?.cancel()
                                timer?.purge()
                                stopForegroundNotification()
                                stopSelf()
                            }
                            // Removal goes through the iterator, because removing inside a forEach
                            // would throw ConcurrentModificationException.
                            val iterator = activeBroadcasts.iterator()
                            while (iterator.hasNext()) {
                                iterator.next().run {
                                    // stopTime is compared with epoch milliseconds. For example,
                                    // with a stopTime 3000 ms ahead, the ticks report about 3000,
                                    // 2000 and 1000, and the next tick reaches 0 or less, stops
                                    // the broadcast and drops it.
                                    if (stopTime - Date().time <= 0) {
                                        stopBroadcast(this)
                                        iterator.remove()
                                    } else {
                                        // Date().time is read again, so the reported value can be
                                        // a few milliseconds lower than the one just checked.
                                        updateRemainingTime(this, stopTime - Date().time)
                                    }
                                }
                            }
                        }
                    }
                },
                0,
                1000
            )
        }
    }

    /**
     * Updates are requested from onStartCommand on the main thread, so these callbacks run on the
     * main looper, like the timer ticks. The two collections are therefore shared without locking.
     */
    private val locationListener = object : LocationListener {

        override fun onLocationChanged(location: Location) {
            broadcastLocation(location)
        }

        override fun onStatusChanged(provider: String, status: Int, bundle: Bundle?) {
            AppLogger.error("BroadcastingService", "$provider status changed: $status")
        }

        override fun onProviderEnabled(provider: String) {
            AppLogger.error("BroadcastingService", "provider enabled: $provider")
        }

        override fun onProviderDisabled(provider: String) {
            AppLogger.error("BroadcastingService", "provider disabled: $provider")
            // Only a disabled GPS provider is posted as an app state, while a disabled network
            // provider is only logged.
            if (LocationManager.GPS_PROVIDER == provider) {
                appEnvironmentStateEventService.postState(AppEnvironmentState.GPS_DISABLED)
            }
        }
    }

    /**
     * Holds one observer per broadcast, and put replaces the observer of an equal key.
     */
    private val observers: MutableMap<BroadcastGeolocation, BroadcastObserver> = mutableMapOf()

    private var activeBroadcasts: MutableList<BroadcastGeolocation> = mutableListOf()

    companion object {

        // Observer handed over to the service with the next start or stop command
        private var pendingObserver: BroadcastObserver? = null

        // As a side effect, this sets the shared observer, so it belongs to whichever intent was
        // built most recently.
        private fun createIntent(context: Context,
                                 chatGeolocation: BroadcastGeolocation,
                                 observer: BroadcastObserver?): Intent {
            pendingObserver = observer
            return Intent(context, BroadcastingAndroidService::class.java).apply {
                putExtra("com.gardavio.artos.milchat.services.extra.broadcast", chatGeolocation)
            }
        }

        fun startIntent(context: Context,
                        broadcast: BroadcastGeolocation,
                        observer: BroadcastObserver?): Intent = createIntent(context, broadcast, observer).apply {
            action = "START_BROADCAST"
        }

        fun stopIntent(context: Context,
                       broadcast: BroadcastGeolocation,
                       observer: BroadcastObserver?): Intent = createIntent(context, broadcast, observer).apply {
            action = "STOP_BROADCAST"
        }
    }

    fun addObserver(broadcast: BroadcastGeolocation, observer: BroadcastObserver) {
        observers.put(broadcast, observer)
    }

    fun stopAllObservers() {
        observers.iterator().forEach {
            it.value.stopAll()
        }
    }

    fun notifyObserver(broadcast: BroadcastGeolocation) {
        // Each observer type has its own notify signature. A missing observer or any other type is
        // ignored.
        when (val observer = observers[broadcast]) {
            is SimpleBroadcastObserver ->
                observer.notifyBroadcast(broadcast)
            is MessageBroadcastObserver ->
                observer.notifyBroadcast()
            is GroupBroadcastObserver ->
                observer.notifyBroadcast(broadcast)
            is AlertBroadcastObserver ->
                observer.notifyBroadcast()
        }
    }

    fun updateRemainingTime(broadcast: BroadcastGeolocation, time: Long) {
        // Scans the map for an equal key and passes the time in milliseconds, together with true,
        // to that observer.
        observers.iterator().forEach {
            if (it.key == broadcast) {
                it.value.updateRemainingTime(time, true)
            }
        }
    }

    fun stopBroadcast(broadcast: BroadcastGeolocation) {
        // The matching observer is remembered and removed after the loop, because removing during
        // forEach would break the iteration.
        var observer: BroadcastObserver? = null
        observers.iterator().forEach {
            if (it.key == broadcast) {
                when (it.value) {
                    is SimpleBroadcastObserver ->
                        (it.value as SimpleBroadcastObserver).stopBroadcast(broadcast)
                    is MessageBroadcastObserver ->
                        (it.value as MessageBroadcastObserver).stopBroadcast(broadcast)
                    is GroupBroadcastObserver ->
                        (it.value as GroupBroadcastObserver).stopBroadcast(broadcast)
                    is AlertBroadcastObserver ->
                        (it.value as AlertBroadcastObserver).stopBroadcast(broadcast)
                }
                observer = it.value
            }
        }
        if (observer != null) {
            removeObserver(broadcast, observer!!)
        }
    }

    fun removeObserver(broadcast: BroadcastGeolocation, observer: BroadcastObserver) {
        val iterator = observers.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            // An entry is removed only when both its key and its observer match.
            if (next.key == broadcast && next.value == observer) {
                iterator.remove()
            }
        }
    }

    fun broadcastLocation(location: Location) {
        AppLogger.info("BroadcastingService", "Broadcast loc")
        activeBroadcasts.forEach {
            // A groupId of -1 routes the fix to receiverId. Any other value, for example 7, sends
            // it to the broadcast's chatId instead.
            if (it.groupId != -1L) {
                geolocationService.sendChatLocation(it.chatId, location.latitude, location.longitude)
            } else {
                geolocationService.sendReceiverLocation(it.receiverId, location.latitude, location.longitude)
            }
        }
    }

    /**
     * Created on first use, which is the first handleCommand call.
     */
    private val locationChecker by lazy { LocationChecker(this) }

    /**
     * The service is only ever started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        // Assigned before any onStartCommand, and every use goes through ?. because onDestroy sets
        // it back to null.
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        super.onCreate()
    }

    override fun onDestroy() {

        // Updates are removed first so no fix arrives after the lists are cleared. Posted ticks
        // are then dropped, and observers are stopped before the map is emptied.
        locationManager?.removeUpdates(locationListener)

        locationManager = null
        timer?.cancel()
        timer = null
        mainHandler.removeCallbacksAndMessages(null)
        stopAllObservers()
        timerRunning = false
        currentGeolocation = null
        activeBroadcasts.clear()
        observers.clear()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int) : Int {
        handleCommand(intent)
        // Clearing the field keeps one command's observer from being attached by a later command
        // built without one.
        pendingObserver = null
        // The system will not recreate the service after it is killed, unless start intents are
        // still pending.
        return START_NOT_STICKY
    }

}
