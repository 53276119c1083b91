/*
 * Tracks received geolocation broadcasts, each with a stop time, and drives the map observers tied
 * to them as they start, pause, stop or run out. Callers build intents with the companion
 * factories. onStartCommand handles each intent at once: handleCommand first sets the
 * started/paused flags, or forwards map points and ends sessions, and onHandleIntent then applies
 * those flags to the geolocation carried in the intent. A one-second Timer reports remaining time
 * to observers and drops receivers whose stop time has passed. The intent path and each timer tick
 * both run inside synchronized(receivers), since they share the receivers list and the observers
 * map.
 */
package com.gardavio.artos.milchat.service.geolocation

import android.app.IntentService
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.flow.map.common.broadcast.observer.BroadcastObserver
import com.gardavio.artos.milchat.flow.map.common.broadcast.observer.impl.ListObserver
import com.gardavio.artos.milchat.flow.map.common.broadcast.observer.impl.MarkerObserver
import com.gardavio.artos.milchat.flow.map.common.broadcast.observer.impl.OverlayObserver
import com.gardavio.artos.milchat.flow.map.common.broadcast.observer.impl.TrackObserver
import com.gardavio.artos.milchat.flow.map.maps.main_map.MapFragment
import com.gardavio.artos.milchat.model.chat.Destination
import com.gardavio.artos.milchat.model.chat.message.BroadcastGeolocation
import com.gardavio.artos.milchat.model.map.BroadcastMapPoint
import com.gardavio.artos.milchat.service.sender.GeolocationSender
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

class ReceivedGeolocationService : IntentService("ReceivedGeolocationService") {

    @Inject
    lateinit var sender: GeolocationSender
    @Inject
    lateinit var geolocationService: GeolocationService

    private var timer: Timer? = null
    private var currentGeolocation: BroadcastGeolocation? = null
    /**
     * Set when the Timer is created and reset only in onDestroy, so startReceiving creates at most
     * one Timer per service instance.
     */
    private var timerRunning = false
    /**
     * started and paused are written only by handleCommand and persist across intents, so an
     * intent with no command extra leaves them as the last command set them.
     */
    private var started = false
    private var paused = false

    /**
     * Holds one observer per geolocation key, so registering a second observer for the same key
     * replaces the first.
     */
    private val observers = mutableMapOf<BroadcastGeolocation, BroadcastObserver>()
    /**
     * Geolocations currently being received; startReceiving checks contains first, so the list
     * holds no duplicates.
     */
    private val receivers = mutableListOf<BroadcastGeolocation>()

    init {
        // Injection runs at construction, so sender and geolocationService are set before any
        // intent arrives.
        ChatApp.appComponent().inject(this)
    }

    companion object {
        // Observers handed over by the intent factories, each registered and dropped when its receive intent is handled
        private val pendingObservers = mutableMapOf<Int, BroadcastObserver>()
        /**
         * Starts at 0 and only increases, so the -1 default that onHandleIntent reads for a
         * missing id matches no stored entry.
         */
        private var nextObserverId = 0

        fun createStartIntent(context: Context, receive: BroadcastGeolocation, observer: BroadcastObserver?): Intent {
            val intent = createReceiveIntent(context, receive, observer)
            intent.putExtra("com.gardavio.artos.milchat.services.extra.start", true)
            return intent
        }

        fun createStopIntent(context: Context, receive: BroadcastGeolocation, observer: BroadcastObserver?): Intent {
            val intent = createReceiveIntent(context, receive, observer)
            intent.putExtra("com.gardavio.artos.milchat.services.extra.stop", true)
            return intent
        }

        fun createGeoPointIntent(context: Context, geoPoint: BroadcastMapPoint): Intent {
            val intent = Intent(context, ReceivedGeolocationService::class.java)
            intent.putExtra("com.gardavio.artos.milchat.services.extra.geopos", geoPoint)
            return intent
        }

        fun createEndSessionIntent(context: Context, lastPoint: BroadcastMapPoint, destination: Destination): Intent {
            val intent = Intent(context, ReceivedGeolocationService::class.java)
            intent.putExtra("com.gardavio.artos.milchat.services.extra.geopos", lastPoint)
            intent.putExtra("com.gardavio.artos.milchat.services.extra.destination", destination)
            intent.putExtra("com.gardavio.artos.milchat.services.extra.endSession", true)
            return intent
        }

        fun createPauseIntent(context: Context, receive: BroadcastGeolocation, observer: BroadcastObserver?): Intent {
            val intent = createReceiveIntent(context, receive, observer)
            intent.putExtra("com.gardavio.artos.milchat.services.extra.pause", true)
            return intent
        }

        /**
         * The observer object stays in the companion map and only its integer id goes into the
         * intent; the first call stores under 0 and puts 0, the next uses 1, and so on.
         */
        private fun createReceiveIntent(context: Context, geolocation: BroadcastGeolocation, observer: BroadcastObserver?): Intent {
            val intent = Intent(context, ReceivedGeolocationService::class.java)
            intent.putExtra("com.gardavio.artos.milchat.services.extra.receive", geolocation)
            observer?.let {
                pendingObservers[nextObserverId] = it
                intent.putExtra("com.gardavio.artos.milchat.services.extra.observer", nextObserverId++)
            }

            return intent
        }
    }

    /**
     * Handles the intent directly on the calling thread instead of through the IntentService
     * worker, holding the same lock the timer tick takes; START_NOT_STICKY keeps the system from
     * recreating the service just to restart it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        synchronized(receivers) {
            onHandleIntent(intent)
        }
        return Service.START_NOT_STICKY
    }

    override fun onHandleIntent(intent: Intent?) {
        if(null != intent) {
            handleCommand(intent)
            // Only start, stop and pause intents carry this extra, so map-point and end-session
            // intents stop after handleCommand.
            if (intent.hasExtra("com.gardavio.artos.milchat.services.extra.receive")) {
                currentGeolocation = intent.extras!!.get("com.gardavio.artos.milchat.services.extra.receive") as BroadcastGeolocation
                intent.removeExtra("com.gardavio.artos.milchat.services.extra.receive")
                // The pending observer is removed as it is registered, so each id is used once;
                // with no observer extra, nothing is registered.
                currentGeolocation?.let { geo ->
                    pendingObservers.remove(intent.getIntExtra("com.gardavio.artos.milchat.services.extra.observer", -1))?.let { registerObserver(geo, it) }

                    // A start intent leads to startReceiving, a pause intent (paused true, started
                    // false) to pauseReceiving, and a stop intent (both false) to stopReceiving.
                    if (started) {
                        startReceiving(geo)
                    } else if (!started) {
                        if (!paused) {
                            stopReceiving(geo)
                        } else {
                            pauseReceiving(geo)
                        }
                    }
                }
            }
        }
    }

    private fun startTimer() {
        timerRunning = true
        timer = Timer()
        // Delay 0 and period 1000 ms, so the first tick runs immediately and then once per second
        // on the Timer's own thread.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                synchronized(receivers) {
                // With no receivers, the timer is cancelled and the service stops; the loop below
                // then has nothing to visit.
                if (receivers.isEmpty()) {
                    timer?.cancel()
                    timer?.purge()
                    stopSelf()
                }

                // An explicit iterator lets expired receivers be removed while the list is being
                // walked.
                val it = receivers.iterator()
                while (it.hasNext()) {
                    val receiver = it.next()
                    // With stopTime 2500 ms ahead, ticks report about 2500, 1500 and 500 ms; the
                    // next tick sees a value of 0 or less, stops the observers and drops the
                    // receiver.
                    if (receiver.stopTime - Date().time <= 0) {
                        stopObservers(receiver)
                        it.remove()
                        continue
                    }
                    updateRemainingTime(receiver, receiver.stopTime - Date().time)
                }
                }
            }
        }, 0, 1000)
    }

    /**
     * Adds the geolocation, refreshes its observer, and starts the countdown timer if it is not
     * already running.
     */
    private fun startReceiving(geolocation: BroadcastGeolocation) {
        if (!receivers.contains(geolocation))
            receivers.add(geolocation)
        updateObserver(geolocation)
        if (!timerRunning) {
            startTimer()
            if (receivers.isEmpty()) {
                stopSelf()
            }
        }
    }

    /**
     * Removes the geolocation and pauses its observer, which pauseObservers also unregisters, then
     * stops the service once no receivers remain.
     */
    private fun pauseReceiving(geolocation: BroadcastGeolocation) {
        if (receivers.contains(geolocation)) {
            receivers.remove(geolocation)
            pauseObservers(geolocation)
        }
        if (receivers.isEmpty())
            stopSelf()
    }

    /**
     * Like pauseReceiving, but observers are told to stop rather than pause.
     */
    private fun stopReceiving(geolocation: BroadcastGeolocation) {
        if (receivers.contains(geolocation)) {
            receivers.remove(geolocation)
            stopObservers(geolocation)
        }

        if (receivers.isEmpty()) {
            stopSelf()
        }
    }

    /**
     * Checks pause, start, stop, endSession and geopos in that order, and the first match wins, so
     * an end-session intent, which also carries geopos, never reaches the geopos branch; an intent
     * with none of these stops the service.
     */
    private fun handleCommand(intent: Intent) {
        if (intent.hasExtra("com.gardavio.artos.milchat.services.extra.pause")) {
            paused = true
            started = false
            intent.removeExtra("com.gardavio.artos.milchat.services.extra.stop")
        } else if (intent.hasExtra("com.gardavio.artos.milchat.services.extra.start")) {
            started = true
            paused = false
            intent.removeExtra("com.gardavio.artos.milchat.services.extra.start")
        } else if (intent.hasExtra("com.gardavio.artos.milchat.services.extra.stop")) {
            started = false
            paused = false
            intent.removeExtra("com.gardavio.artos.milchat.services.extra.stop")
        } else if (intent.hasExtra("com.gardavio.artos.milchat.services.extra.endSession")) {
            val geoPoint = intent.extras!!.get("com.gardavio.artos.milchat.services.extra.geopos") as BroadcastMapPoint
            val destination = intent.extras!!.get("com.gardavio.artos.milchat.services.extra.destination") as Destination
            for(geolocation in receivers) {
                // Only receivers from the point's sender are considered, and only when the point
                // itself is marked as a session end.
                if (geolocation.senderId == geoPoint.senderId && geoPoint.isEndSession) {
                    if (destination is Destination.Group) {
                        if(geolocation.groupId == destination.id) {
                            geolocationService.endSession(geolocation, destination)
                        }
                    } else if (destination is Destination.User) {
                        // A user destination matches only receivers from that user whose groupId
                        // is -1L.
                        if(geolocation.senderId == destination.id && geolocation.groupId == -1L) {
                            geolocationService.endSession(geolocation, destination)
                        }
                    }
                }
            }
        } else if (intent.hasExtra("com.gardavio.artos.milchat.services.extra.geopos")) {
            val geoPoint = intent.extras!!.get("com.gardavio.artos.milchat.services.extra.geopos") as BroadcastMapPoint

            // The point is broadcast once for each receiver from its sender, so two such receivers
            // produce two broadcasts.
            for (geolocation in receivers) {
                if (geolocation.senderId == geoPoint.senderId) {
                    sendBroadcast(MapFragment.createGeoPointIntent(geoPoint))
                }
            }
        } else {
            stopSelf()
        }
    }

    /**
     * The timer is cancelled before the lock is taken, and observers are released before the map
     * is cleared, so each observer still in the map gets release().
     */
    override fun onDestroy() {
        timer?.cancel()
        timer = null
        synchronized(receivers) {
            releaseObservers()
            timerRunning = false
            currentGeolocation = null

            receivers.clear()
            observers.clear()
        }
        super.onDestroy()
    }

    /**
     * Returns no binder, so the service can only be started.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    //region Observers

    fun registerObserver(receive: BroadcastGeolocation, observer: BroadcastObserver) {
        observers.put(receive, observer)
    }

    /**
     * An entry is removed only when both key and observer match, and removal goes through the
     * iterator so the map can change during the walk.
     */
    fun unregisterObserver(receiver: BroadcastGeolocation, observer: BroadcastObserver) {
        val iterator = observers.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.key == receiver && entry.value == observer)
                iterator.remove()
        }
    }

    /**
     * Each observer registered under this geolocation gets the remaining milliseconds with the
     * flag false.
     */
    fun updateRemainingTime(receive: BroadcastGeolocation, time: Long) {
        for ((key, value) in observers) {
            if (key == receive)
                value.updateRemainingTime(time, false)
        }
    }

    /**
     * Marker and overlay observers receive the geolocation, while list and track observers update
     * without arguments; other observer types are left alone.
     */
    fun updateObserver(geolocation: BroadcastGeolocation) {
        val observer = observers[geolocation]

        if (observer is MarkerObserver) {
            observer.update(geolocation)
        } else if (observer is ListObserver) {
            observer.update()
        } else if (observer is OverlayObserver) {
            observer.update(geolocation)
        } else if(observer is TrackObserver) {
            observer.update()
        }
    }

    /**
     * Track observers are not paused here but are still unregistered below; unregistering after
     * the loop avoids changing the map while it is being iterated.
     */
    fun pauseObservers(geolocation: BroadcastGeolocation) {
        var observer: BroadcastObserver? = null
        for ((key, value) in observers) {
            if (key == geolocation) {
                observer = value

                if (value is MarkerObserver) {
                    value.pause(geolocation)
                } else if (value is OverlayObserver) {
                    value.pause(geolocation)
                } else if (value is ListObserver) {
                    value.pause(geolocation)
                }
            }
        }
        observer?.let { unregisterObserver(geolocation, it) }
    }

    /**
     * Stops each observer registered under this geolocation, including track observers, then
     * unregisters it after the loop.
     */
    fun stopObservers(geolocation: BroadcastGeolocation) {
        var observer: BroadcastObserver? = null
        for ((key, value) in observers) {
            if (key == geolocation) {
                observer = value

                if (value is MarkerObserver) {
                    value.stop(geolocation)
                } else if (value is ListObserver) {
                    value.stop(geolocation)
                } else if (value is OverlayObserver) {
                    value.stop(geolocation)
                } else if(value is TrackObserver) {
                    value.stop(geolocation)
                }
            }
        }
        observer?.let { unregisterObserver(geolocation, it) }
    }

    /**
     * Calls release on every observer without removing it; onDestroy clears the map afterwards.
     */
    fun releaseObservers() {
        for ((_, value) in observers) {
            value.release()
        }
    }

    //endregion
}
