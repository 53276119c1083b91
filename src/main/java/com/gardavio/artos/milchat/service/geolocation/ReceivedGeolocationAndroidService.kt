/*
 * Runs as an Android started service that tracks received broadcast geolocations until each one's
 * stop time and reports their state to observers. Callers build intents with the companion
 * factory. onStartCommand hands each intent to processIntent, which first applies the intent's
 * action extra through dispatchIntentAction, then adds, removes or pauses the geolocation in any
 * receive extra according to the resulting flags. Observers reach the service through the shared
 * pendingObservers map, under an id carried in the intent. A one-second timer counts down active
 * geolocations under the same instance lock as processIntent and onDestroy, and the service stops
 * itself once its list is empty.
 */
package com.gardavio.artos.milchat.service.geolocation

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.flow.map.maps.main_map.MapFragment
import com.gardavio.artos.milchat.model.chat.Destination
import com.gardavio.artos.milchat.model.chat.message.BroadcastGeolocation
import com.gardavio.artos.milchat.model.map.BroadcastMapPoint

import java.util.ArrayList
import java.util.Date
import java.util.Timer
import java.util.TimerTask

import javax.inject.Inject

import observer.BroadcastObserver
import observer.GeolocationSessionObserver
import observer.GeolocationStateObserver
import observer.PausableGeolocationObserver
import observer.StoppableGeolocationObserver

class ReceivedGeolocationAndroidService : Service() {
    private var timer: Timer? = null
    /**
     * Guards against scheduling a second Timer, and is reset only in onDestroy.
     */
    private var timerRunning = false

    @Inject
    lateinit var geolocationService: GeolocationService

    /**
     * Active geolocations, each held once because startReceiving checks contains first; read and
     * changed by both intents and the timer thread under the instance lock.
     */
    private var geolocations: MutableList<BroadcastGeolocation> = ArrayList()
    /**
     * Holds one observer per geolocation; registering again with an equal key replaces the earlier
     * observer.
     */
    private val observers = mutableMapOf<BroadcastGeolocation, BroadcastObserver>()
    /**
     * These two flags are set by dispatchIntentAction and persist across intents: pause and stop
     * clear started, start clears paused, and both false means stop.
     */
    private var started = false
    private var paused = false
    private var receivedGeolocation: BroadcastGeolocation? = null


    /**
     * Injection runs at construction, so geolocationService is set before any intent is handled.
     */
    init {
        ChatApp.appComponent().inject(this)
    }

    /**
     * Handles an intent delivered to the service
     */
    @Synchronized
    fun processIntent(intent: Intent?) {
        intent?.let {
            // Dispatch runs first so the flags already describe this intent's action when its
            // receive extra is applied below.
            dispatchIntentAction(it)

            if (intent.hasExtra("com.gardavio.artos.milchat.services.extra.receive")) {
                receivedGeolocation =
                    intent.extras?.get("com.gardavio.artos.milchat.services.extra.receive") as? BroadcastGeolocation
                intent.removeExtra("com.gardavio.artos.milchat.services.extra.receive")

                // Removing the entry consumes the pending observer, so each id registers at most
                // once; an intent without an observer id looks up -1 and registers nothing.
                receivedGeolocation?.let { geolocation ->
                    // set observer for that intent for that time
                    pendingObservers.remove(intent.getIntExtra("com.gardavio.artos.milchat.services.extra.observer", -1))?.let { observer ->
                        registerObserver(geolocation, observer)
                    }

                    // For example, a start intent sets started and adds the geolocation, a stop
                    // intent leaves both flags false and removes it, and a pause intent sets
                    // paused.
                    if (started) {
                        startReceiving(geolocation)
                    } else if (!started && !paused) {
                        stopReceiving(geolocation)
                    } else if (paused) {
                        pauseReceiving(geolocation)
                    }
                }
            }
        }
    }

    /**
     * Dropping the entry stops the timer's countdown for it; notifyPaused also unregisters its
     * observer.
     */
    private fun pauseReceiving(geolocation: BroadcastGeolocation) {
        if (geolocations.contains(geolocation)) {
            geolocations.remove(geolocation)
            notifyPaused(geolocation)
        }

        if (geolocations.isEmpty()) {
            stopSelf()
        }
    }

    /**
     * Starts receiving the chat geolocation
     */

    private fun startReceiving(geolocation: BroadcastGeolocation) {
        // A repeated start leaves the list unchanged but notifies the observer again.
        if (!geolocations.contains(geolocation)) {
            geolocations.add(geolocation)
        }

        notifyStarted(geolocation)

        // Only the first start while no timer runs schedules one.
        if (!timerRunning) {
            scheduleTimer()

            if (geolocations.isEmpty()) {
                stopSelf()
            }
        }
    }

    /**
     * stops receiving the chat geolocation
     */


    private fun stopReceiving(receivedGeolocation: BroadcastGeolocation) {
        // Stopping a geolocation that is not active notifies nobody, but still stops the service
        // if nothing is active.
        if (geolocations.contains(receivedGeolocation)) {
            geolocations.remove(receivedGeolocation)
            notifyStopped(receivedGeolocation)
        }

        if (geolocations.isEmpty()) {
            stopSelf()
        }
    }

    /**
     * Dispatches the intents provided by the service
     *
     * @param intent the provided intent
     */

    private fun dispatchIntentAction(intent: Intent) {
        // The first matching extra wins, so the check order sets priority; endSession must come
        // before geopos because end-session intents also carry a geopos extra. An intent with none
        // of these extras requests a stop, though processIntent still goes on to its receive
        // extra.
        when {
            intent.hasExtra("com.gardavio.artos.milchat.services.extra.pause") -> {
                paused = true
                started = false
                intent.removeExtra("com.gardavio.artos.milchat.services.extra.pause")
            }
            intent.hasExtra("com.gardavio.artos.milchat.services.extra.start") -> {
                started = true
                paused = false
                intent.removeExtra("com.gardavio.artos.milchat.services.extra.start")
            }
            intent.hasExtra("com.gardavio.artos.milchat.services.extra.stop") -> {
                started = false
                paused = false
                intent.removeExtra("com.gardavio.artos.milchat.services.extra.stop")
            }
            intent.hasExtra("com.gardavio.artos.milchat.services.extra.endSession") -> {
                val mapPoint: BroadcastMapPoint? =
                    intent.extras?.get("com.gardavio.artos.milchat.services.extra.geopos") as? BroadcastMapPoint
                val destination: Destination? =
                    intent.extras?.get("com.gardavio.artos.milchat.services.extra.destination") as? Destination

                // Example: a point from sender 7 flagged as end of session with a Group
                // destination of id 3 ends sessions whose groupId is 3; with a User destination of
                // id 7 it ends those whose senderId is 7 and groupId is -1L.
                for (geolocation in geolocations) {
                    mapPoint?.let {
                        if (geolocation.senderId == mapPoint.senderId && mapPoint.isEndSession) {
                            if (destination is Destination.Group) {
                                if (geolocation.groupId == destination.id) geolocationService.endSession(
                                    geolocation,
                                    destination
                                )
                            } else if (destination is Destination.User) {
                                if (geolocation.senderId == destination.id && geolocation.groupId == -1L) geolocationService.endSession(
                                    geolocation,
                                    destination
                                )
                            }
                        }
                    }
                }
            }
            intent.hasExtra("com.gardavio.artos.milchat.services.extra.geopos") -> {
                val mapPoint: BroadcastMapPoint? =
                    intent.extras?.get("com.gardavio.artos.milchat.services.extra.geopos") as? BroadcastMapPoint
                mapPoint.let {
                    // One broadcast is sent per active geolocation whose sender matches the point,
                    // so two matching entries send the position twice.
                    for (geolocation in geolocations) {
                        if (geolocation.senderId == mapPoint?.senderId) {
                            sendBroadcast(MapFragment.createPositionIntent(mapPoint))
                        }
                    }
                }
            }
            else -> stopSelf()
        }
    }

    /**
     * Schedules a timer that updates the remaining time every second and stops expired geolocations
     */

    private fun scheduleTimer() {
        // Set before scheduling so no later start schedules another timer.
        timerRunning = true

        timer = Timer()
        // The task runs at once and then every 1000 ms on the Timer's own thread; the qualified
        // this locks the service rather than the task, matching the @Synchronized methods.
        timer?.schedule(object : TimerTask() {
            override fun run() = synchronized(this@ReceivedGeolocationAndroidService) {
                // With nothing left to track the timer is cancelled and the service asks to stop;
                // the loop below then runs over an empty list.
                if (geolocations.isEmpty()) {
                    timer?.cancel()
                    timer?.purge()
                    stopSelf()
                }

                // Removal goes through the iterator so expired entries can be dropped during the
                // walk without a ConcurrentModificationException.
                val iterator = geolocations.iterator()
                while (iterator.hasNext()) {
                    val geolocation = iterator.next()

                    // Example: a stop time 2500 ms ahead reports about 2500, 1500 and 500 ms on
                    // successive ticks, then reaches zero or less, notifies the stop, unregisters
                    // the observer and drops the entry.
                    if ((geolocation.stopTime - Date().time) <= 0) {
                        notifyStopped(geolocation)
                        iterator.remove()
                        continue
                    }

                    updateRemainingTime(geolocation, geolocation.stopTime - Date().time)
                }
            }
        }, 0, 1000)
    }

    /**
     * Replaces any observer already held for an equal geolocation.
     */
    fun registerObserver(receive: BroadcastGeolocation, observer: BroadcastObserver) {
        observers.put(receive, observer)
    }

    /**
     * Returning null means the service cannot be bound and is driven only through intents.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Handles the intents post to the service
     *
     * @param intent the provided intent by the system
     * @param flags the flags provided
     * @param startId the start id for the start command
     *
     * @return always [Service.START_NOT_STICKY]
     */

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_NOT_STICKY tells the system not to recreate the service after it is killed unless
        // start intents are still pending.
        processIntent(intent)
        return Service.START_NOT_STICKY
    }

    /**
     * The type checks run in order, so an observer of several of these interfaces gets only the
     * first matching onPaused; a StoppableGeolocationObserver gets no call but is still
     * unregistered. Removal waits until after the loop so the map is not changed while being
     * iterated.
     */
    fun notifyPaused(receive: BroadcastGeolocation) {

        var disposable: BroadcastObserver? = null

        for (pair in observers) {
            if (pair.key == receive) {
                val value = pair.value
                if (value is GeolocationStateObserver) {
                    value.onPaused(receive)
                } else if (value is GeolocationSessionObserver) {
                    value.onPaused(receive)
                } else if (value is PausableGeolocationObserver) {
                    value.onPaused(receive)
                }

                disposable = value
            }
        }

        disposable?.run { removeObserver(receive, this) }
    }

    /**
     * Unlike pause and stop, starting leaves the observer registered so it keeps receiving
     * remaining-time updates.
     */
    fun notifyStarted(receive: BroadcastGeolocation) {
        when (val observer = observers[receive]) {
            is GeolocationStateObserver -> {
                observer.onStarted(receive)
            }
            is PausableGeolocationObserver -> {
                observer.onStarted()
            }
            is GeolocationSessionObserver -> {
                observer.onStarted(receive)
            }
            is StoppableGeolocationObserver -> {
                observer.onStarted()
            }
        }
    }

    /**
     * Same pattern as notifyPaused: the first matching type gets onStopped, then the observer is
     * unregistered after the loop.
     */
    fun notifyStopped(receive: BroadcastGeolocation) {
        var disposable: BroadcastObserver? = null
        for (pair in observers) {
            if (pair.key == receive) {
                val value = pair.value
                when (value) {
                    is GeolocationStateObserver -> {
                        value.onStopped(receive)
                    }
                    is PausableGeolocationObserver -> {
                        value.onStopped(receive)
                    }
                    is GeolocationSessionObserver -> {
                        value.onStopped(receive)
                    }
                    is StoppableGeolocationObserver -> {
                        value.onStopped(receive)
                    }
                }

                disposable = value
            }
        }

        disposable?.run { removeObserver(receive, this) }
    }

    /**
     * Both key and value must match, so an observer that replaced this one under the same key is
     * kept.
     */
    fun removeObserver(receiver: BroadcastGeolocation, observer: BroadcastObserver) {
        val iterator = observers.iterator()
        while (iterator.hasNext()) {
            val pair = iterator.next()
            if (pair.key == receiver && pair.value == observer) {
                iterator.remove()
            }
        }
    }

    /**
     * Only disposes; onDestroy clears the map afterwards.
     */
    fun disposeObservers() {
        for (pair in observers) {
            pair.value.dispose()
        }
    }

    /**
     * The time is in milliseconds, computed from the geolocation's stopTime by the timer task.
     */
    fun updateRemainingTime(receive: BroadcastGeolocation, time: Long) {
        for (observer in observers) {
            if (observer.key == receive) {
                observer.value.onRemainingTime(time, false)
            }
        }
    }

    companion object IntentFactory {
        /**
         * Lives in the companion, so it is shared by the factory and every service instance;
         * entries leave it when processIntent reads their id.
         */
        private val pendingObservers = mutableMapOf<Int, BroadcastObserver>()
        private var nextObserverId = 0


        fun createStartIntent(
            context: Context,
            receive: BroadcastGeolocation,
            observer: BroadcastObserver?
        ): Intent {
            val intent = buildIntent(context, receive, observer)
            intent.putExtra("com.gardavio.artos.milchat.services.extra.start", true)

            return intent
        }

        fun createStopIntent(
            context: Context,
            receive: BroadcastGeolocation,
            observer: BroadcastObserver?
        ): Intent {
            val intent = buildIntent(context, receive, observer)
            intent.putExtra("com.gardavio.artos.milchat.services.extra.stop", true)

            return intent
        }

        fun createPauseIntent(
            context: Context,
            receive: BroadcastGeolocation,
            observer: BroadcastObserver?
        ): Intent {
            val intent = buildIntent(context, receive, observer)
            intent.putExtra("com.gardavio.artos.milchat.services.extra.pause", true)

            return intent
        }

        /**
         * Carries no receive extra, so processIntent only dispatches it as a position update.
         */
        fun createPositionIntent(context: Context, geoPoint: BroadcastMapPoint): Intent {
            val intent = Intent(context, ReceivedGeolocationAndroidService::class.java).apply {
                putExtra("com.gardavio.artos.milchat.services.extra.geopos", geoPoint)
            }

            return intent
        }

        /**
         * Also carries geopos, so it relies on dispatchIntentAction checking endSession first.
         */
        fun createEndSessionIntent(
            context: Context,
            lastPoint: BroadcastMapPoint,
            destination: Destination
        ): Intent {
            val intent = Intent(context, ReceivedGeolocationAndroidService::class.java).apply {
                putExtra("com.gardavio.artos.milchat.services.extra.geopos", lastPoint)
                putExtra("com.gardavio.artos.milchat.services.extra.destination", destination)
                putExtra("com.gardavio.artos.milchat.services.extra.endSession", true)
            }

            return intent
        }

        private fun buildIntent(
            context: Context,
            geolocation: BroadcastGeolocation,
            observer: BroadcastObserver?
        ): Intent {
            // Observers cannot travel in Intent extras, so each one is held here under an id the
            // intent carries until the service processes that receive intent.
            return Intent(context, ReceivedGeolocationAndroidService::class.java).apply {
                putExtra("com.gardavio.artos.milchat.services.extra.receive", geolocation)
                observer?.let {
                    pendingObservers[nextObserverId] = it
                    // The post-increment stores the observer under the current id and advances the
                    // counter for the next intent.
                    putExtra("com.gardavio.artos.milchat.services.extra.observer", nextObserverId++)
                }
            }
        }
    }

    /**
     * Synchronized so teardown cannot interleave with a timer tick or intent handling; the timer
     * is cancelled before observers are disposed and all state is cleared.
     */
    @Synchronized
    override fun onDestroy() {
        timer?.cancel()
        timer = null
        disposeObservers()
        this.timerRunning = false
        this.receivedGeolocation = null
        this.geolocations.clear()
        this.observers.clear()
        super.onDestroy()
    }
}
