/*
 * Shares the device's position for a set of timed geolocation broadcasts and keeps map and info
 * observers in step with them. Callers build intents with startIntent or stopIntent, which carry a
 * BroadcastGeolocation extra and an action. onStartCommand handles each intent directly on the
 * main thread instead of the IntentService worker. A start request subscribes to GPS and network
 * updates, adds the broadcast and starts a one-second timer; the timer pushes remaining time to
 * observers and drops broadcasts that have expired. Each location fix is sent through
 * GeolocationService for every active broadcast, and the service stops itself once none remain.
 */
package com.gardavio.artos.milchat.service.geolocation

import android.Manifest
import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Parcelable
import android.util.Log
import androidx.core.content.ContextCompat
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.flow.map.presentation.broadcast.observer.BroadcastObserver
import com.gardavio.artos.milchat.flow.map.presentation.broadcast.observer.impl.BroadcastGeolocationMarkerObserver
import com.gardavio.artos.milchat.flow.map.presentation.broadcast.observer.impl.BroadcastCircleObserver
import com.gardavio.artos.milchat.flow.map.presentation.broadcast.observer.impl.BroadcastLineObserver
import com.gardavio.artos.milchat.flow.map.presentation.broadcast.observer.impl.BroadcastInfoObserver
import com.gardavio.artos.milchat.model.chat.message.BroadcastGeolocation
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

class BroadcastingService : IntentService("BroadcastingService") {

    @Inject
    lateinit var geolocationService: GeolocationService
    /**
     * Set in onCreate and cleared in onDestroy, so every use goes through a safe call.
     */
    private var locationManager: LocationManager? = null
    private var timer: Timer? = null
    /**
     * Keeps startTimer to a single run however many start intents arrive; only onDestroy resets
     * it.
     */
    private var isTracking = false
    private var currentBroadcast: BroadcastGeolocation? = null
    /**
     * Holds one observer per broadcast, keyed by BroadcastGeolocation equality, so registering
     * again for an equal broadcast replaces the earlier observer.
     */
    private val observers = mutableMapOf<BroadcastGeolocation, BroadcastObserver>()
    /**
     * Active broadcasts; each one gets location sends and timer updates until its stopTime passes
     * or a stop intent removes it.
     */
    private val broadcasts = arrayListOf<BroadcastGeolocation>()
    /**
     * Timer ticks fire on the Timer's own thread; posting through this handler moves list and
     * observer work onto the main thread, where intents are handled too.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        // Runs in the initializer, before onCreate, so geolocationService is injected before any
        // intent is handled.
        ChatApp.appComponent().inject(this)
    }

    /**
     * Forwards only non-null fixes to handleLocation; the other callbacks only log.
     */
    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location?) {
            location?.let { handleLocation(it) }
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
            Log.i("BroadcastingService", "$provider status changed: $status")
        }

        override fun onProviderEnabled(provider: String?) {
            Log.i("BroadcastingService", "provider enabled: $provider")
        }

        override fun onProviderDisabled(provider: String?) {
            Log.i("BroadcastingService", "provider disabled: $provider")
        }
    }

    companion object {
        // Observer passed with the most recent intent; registered when that intent is handled.
        private var observer: BroadcastObserver? = null
        private const val EXTRA_BROADCAST = "com.gardavio.artos.milchat.services.extra.broadcast"

        private fun createIntent(
            context: Context,
            geolocation: BroadcastGeolocation,
            observer: BroadcastObserver?
        ): Intent {
            // The observer is kept in a static field rather than put in the intent, so the value
            // read when an intent is handled is the one set by the most recent createIntent call.
            Companion.observer = observer
            val intent = Intent(context, BroadcastingService::class.java)
            intent.putExtra(EXTRA_BROADCAST, geolocation)
            return intent
        }

        fun startIntent(
            context: Context,
            broadcast: BroadcastGeolocation,
            observer: BroadcastObserver?
        ): Intent {
            val intent = createIntent(context, broadcast, observer)
            // These action strings must match the branches in onHandleIntent.
            intent.action = "START_BROADCAST"
            return intent
        }

        fun stopIntent(
            context: Context,
            broadcast: BroadcastGeolocation,
            observer: BroadcastObserver?
        ): Intent {
            val intent = createIntent(context, broadcast, observer)
            intent.action = "STOP_BROADCAST"
            return intent
        }
    }

    override fun onCreate() {
        // Fetched before super.onCreate so it is ready before any start command is delivered.
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        super.onCreate()
    }

    private fun startBroadcast(intent: Intent) {
        currentBroadcast = extractBroadcast(intent)
        currentBroadcast?.let { broadcast ->
            observer?.let { registerObserver(broadcast, it) }
            // Starting an already active broadcast again only re-registers its observer and
            // refreshes the display; it is not added twice.
            if (!broadcasts.contains(broadcast)) {
                broadcasts.add(broadcast)
            }
            updateObserver(broadcast)
            if (!isTracking) {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // Sends the last passive fix at once, so recipients get a position before the
                    // first listener update arrives.
                    locationManager?.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
                        ?.let { handleLocation(it) }
                }
                startTimer()
                if (broadcasts.isEmpty()) {
                    stopSelf()
                }
            }
        }
    }

    private fun startTimer() {
        isTracking = true
        timer = Timer()
        // Ticks every 1000 ms from now; each tick's work runs on the main thread. Expired
        // broadcasts are dropped through the iterator so the list is not changed under the loop.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                mainHandler.post {
                    if (broadcasts.isEmpty()) {
                        timer?.cancel()
                        timer?.purge()
                        stopSelf()
                    }
                    val iterator = broadcasts.iterator()
                    while (iterator.hasNext()) {
                        val broadcast = iterator.next()
                        // Example: with stopTime 10,000 ms ahead, observers get 10,000, then 9,000
                        // and so on; once the difference reaches zero or below, the broadcast is
                        // finished and removed.
                        if (broadcast.stopTime - Date().time <= 0) {
                            finishBroadcast(broadcast)
                            iterator.remove()
                        } else {
                            updateRemainingTime(broadcast, broadcast.stopTime - Date().time)
                        }
                    }
                }
            }
        }, 0, 1000)
    }

    /**
     * Sends the final position along with the stop, and registers the passed observer so
     * finishBroadcast can hide the broadcast in it; the broadcast is only finished if it was still
     * active.
     */
    private fun stopBroadcast(intent: Intent) {
        currentBroadcast = extractBroadcast(intent)
        currentBroadcast?.let { broadcast ->
            locationManager?.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)?.let {
                geolocationService.sendStopLocation(broadcast, it.latitude, it.longitude)
            }
            observer?.let { registerObserver(broadcast, it) }
            if (broadcasts.contains(broadcast)) {
                broadcasts.remove(broadcast)
                finishBroadcast(broadcast)
            }
            if (broadcasts.isEmpty()) {
                stopSelf()
            }
        }
    }

    /**
     * Every intent must carry the extra; without it the extra is null and the non-null cast
     * throws.
     */
    private fun extractBroadcast(intent: Intent): BroadcastGeolocation {
        return intent.getParcelableExtra<Parcelable>(EXTRA_BROADCAST) as BroadcastGeolocation
    }

    /**
     * Neither action runs without fine location permission. A start returns early when neither GPS
     * nor network is enabled, so that broadcast is never added.
     */
    override fun onHandleIntent(intent: Intent) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            when (intent.action) {
                "START_BROADCAST" -> {
                    if (locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) != true &&
                        locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) != true
                    ) {
                        return
                    }
                    // Asks for updates at most once per 1000 ms and only after at least 1 m of
                    // movement; the network provider is added only when the device has one.
                    locationManager?.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER, 1000L, 1f, locationListener
                    )
                    if (locationManager?.allProviders?.contains(LocationManager.NETWORK_PROVIDER) == true) {
                        locationManager?.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER, 1000L, 1f, locationListener
                        )
                    }
                    startBroadcast(intent)
                }
                "STOP_BROADCAST" -> stopBroadcast(intent)
            }
        }
    }

    /**
     * Calls onHandleIntent itself and skips super, so the intent is handled on the main thread.
     * START_NOT_STICKY keeps the system from restarting the service after killing it.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        onHandleIntent(intent)
        return START_NOT_STICKY
    }

    /**
     * Stops location updates and the timer, tells each registered observer to stop, then clears
     * all state so a new instance starts empty.
     */
    override fun onDestroy() {
        locationManager?.removeUpdates(locationListener)
        locationManager = null
        timer?.cancel()
        timer = null
        finishAllObservers()
        observer = null
        isTracking = false
        currentBroadcast = null
        broadcasts.clear()
        observers.clear()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    fun registerObserver(broadcast: BroadcastGeolocation, observer: BroadcastObserver) {
        observers[broadcast] = observer
    }

    /**
     * Removes an entry only when both the broadcast and the observer match.
     */
    fun unregisterObserver(broadcast: BroadcastGeolocation, observer: BroadcastObserver) {
        val iterator = observers.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.key == broadcast &&
                entry.value == observer
            ) {
                iterator.remove()
            }
        }
    }

    /**
     * Passes the milliseconds left, with the flag set to true, to the observer registered for this
     * broadcast.
     */
    fun updateRemainingTime(broadcast: BroadcastGeolocation, remainingTime: Long) {
        observers.forEach {
            if (it.key == broadcast) {
                it.value.updateRemainingTime(remainingTime, true)
            }
        }
    }

    /**
     * Chooses the call by observer subtype: the marker and line observers show the broadcast, the
     * circle observer is cleared and the info observer shows everything. Nothing happens if no
     * observer is registered.
     */
    fun updateObserver(broadcast: BroadcastGeolocation) {
        val observer = observers[broadcast]
        when (observer) {
            is BroadcastGeolocationMarkerObserver -> observer.showBroadcast(broadcast)
            is BroadcastCircleObserver -> observer.clear()
            is BroadcastLineObserver -> observer.showBroadcast(broadcast)
            is BroadcastInfoObserver -> observer.showAll()
        }
    }

    /**
     * Hides the broadcast in its observer inside the loop, but unregisters only after the loop, so
     * the map is not changed while forEach walks it.
     */
    fun finishBroadcast(broadcast: BroadcastGeolocation) {
        var observer: BroadcastObserver? = null
        observers.forEach {
            if (it.key == broadcast) {
                observer = it.value
                when (it.value) {
                    is BroadcastGeolocationMarkerObserver ->
                        (it.value as BroadcastGeolocationMarkerObserver).hideBroadcast(broadcast)
                    is BroadcastCircleObserver -> (it.value as BroadcastCircleObserver).hideBroadcast(
                        broadcast
                    )
                    is BroadcastLineObserver -> (it.value as BroadcastLineObserver).hideBroadcast(
                        broadcast
                    )
                    is BroadcastInfoObserver -> (it.value as BroadcastInfoObserver).hideBroadcast(
                        broadcast
                    )
                }
            }
        }
        observer?.let { unregisterObserver(broadcast, it) }
    }

    fun handleLocation(location: Location) {
        Log.v("BroadcastingService", "Broadcast loc")
        broadcasts.forEach {
            // A groupId of -1 sends the position to receiverId; any other value sends it to
            // chatId.
            if (it.groupId != -1L) {
                geolocationService.sendLocation(
                    it.chatId, location.latitude, location
                        .longitude
                )
            } else {
                geolocationService.sendLocation(
                    it.receiverId,
                    location.latitude, location.longitude
                )
            }
        }
    }

    fun finishAllObservers() {
        // Stops every observer but leaves the map as is; onDestroy clears it afterwards.
        observers.forEach { it.value.stop() }
    }
}
