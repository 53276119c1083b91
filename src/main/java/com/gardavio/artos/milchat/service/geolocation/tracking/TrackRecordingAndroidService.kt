/*
 * An Android started service records a GPS track for one route id, driven by intents whose actions
 * come from the companion's factory methods. onStartCommand handles start, pause, resume, stop and
 * stop-and-save; start and resume show a notification and begin GPS updates and a one-second
 * timer. Each fix taken while not paused adds the distance from the previous fix, saves a
 * TrackPoint through GeolocationService and broadcasts it for the map. Timer ticks run on the main
 * thread, where they advance elapsed time, derive speed and report to the RouteListener held in
 * the companion object. onDestroy stops updates and the timer and resets the recording state.
 */
package com.gardavio.artos.milchat.service.geolocation.tracking

import com.gardavio.artos.milchat.service.geolocation.GeolocationService

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import androidx.core.content.ContextCompat
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.flow.map.maps.main_map.MapFragment
import com.gardavio.artos.milchat.flow.map.tracks.route.RouteListener
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackPoint
import com.gardavio.artos.milchat.service.notification.NotificationService
import app.geo.GeolocationPoint
import app.map.format.TrackCalculator
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import org.joda.time.DateTimeUtils

class TrackRecordingAndroidService : Service() {

    init {
        ChatApp.appComponent.injectTrackRecordingService(this)
    }

    @Inject
    lateinit var notificationService: NotificationService
    @Inject
    lateinit var geolocationService: GeolocationService

    companion object {

        private const val TAG = "TrackRecordingAndroidService"
        private const val EXTRA_ROUTE_ID = "com.gardavio.artos.milchat.service.EXTRA_ROUTE_ID"
        private const val START_ROUTE_RECORDING = "start_route_recording"
        private const val STOP_ROUTE_RECORDING = "stop_route_recording"
        private const val PAUSE_ROUTE_RECORDING = "pause_route_recording"
        private const val RESUME_ROUTE_RECORDING = "resume_route_recording"
        private const val STOP_AND_SAVE_ROUTE_RECORDING = "stop_and_save_route_recording"
        /**
         * One id serves startForeground, notify and cancel, so showing a notification replaces the
         * previous one and removing it clears the same one.
         */
        private const val NOTIFICATION_ROUTE_INDICATOR = 6

        /**
         * A missing extra yields 0, the same value onDestroy resets routeId to.
         */
        private fun getRouteId(intent: Intent): Int {
            return intent.getIntExtra(EXTRA_ROUTE_ID, 0)
        }

        /**
         * Being in the companion, this listener is shared by all instances and outlives each one
         * until onDestroy clears it; every factory call overwrites it, and passing null detaches
         * the current listener.
         */
        private var routeListener: RouteListener? = null

        private fun baseIntent(context: Context, listener: RouteListener?): Intent {
            routeListener = listener
            return Intent(context, TrackRecordingAndroidService::class.java)
        }

        /**
         * The factory methods differ only in the action string that onStartCommand dispatches on.
         */
        fun startIntent(context: Context, routeId: Int, listener: RouteListener?): Intent {
            val out = baseIntent(context, listener)
            out.action = START_ROUTE_RECORDING
            out.putExtra(EXTRA_ROUTE_ID, routeId)
            return out
        }

        fun stopIntent(context: Context, routeId: Int, listener: RouteListener?): Intent {
            val out = baseIntent(context, listener)
            out.action = STOP_ROUTE_RECORDING
            out.putExtra(EXTRA_ROUTE_ID, routeId)
            return out
        }

        fun pauseIntent(context: Context, routeId: Int, listener: RouteListener?): Intent {
            val out = baseIntent(context, listener)
            out.action = PAUSE_ROUTE_RECORDING
            out.putExtra(EXTRA_ROUTE_ID, routeId)
            return out
        }

        fun resumeIntent(context: Context, routeId: Int, listener: RouteListener?): Intent {
            val out = baseIntent(context, listener)
            out.action = RESUME_ROUTE_RECORDING
            out.putExtra(EXTRA_ROUTE_ID, routeId)
            return out
        }

        fun stopAndSaveIntent(context: Context, routeId: Int, listener: RouteListener?): Intent {
            val out = baseIntent(context, listener)
            out.action = STOP_AND_SAVE_ROUTE_RECORDING
            out.putExtra(EXTRA_ROUTE_ID, routeId)
            return out
        }

    }

    private var routeId = 0
    private var totalDistance: Float = 0f
    private var currentSpeed: Double = 0.0
    /**
     * Updated even while paused, so after a resume the next distance is measured from the last fix
     * seen during the pause, not from where recording stopped.
     */
    private var lastLocation: Location? = null
    private var timer: Timer? = null
    private var paused = false
    /**
     * Advanced only by timer ticks in 1000 ms steps, so paused time is not counted.
     */
    private var elapsedMillis = 0L
    private var gpsEnabled = false
    private val locationManager by lazy { getSystemService(Context.LOCATION_SERVICE) as LocationManager }
    private val locationListener = RouteLocationListener()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Registered from onStartCommand on the main thread, so its callbacks run on the main looper,
     * the same thread as the timer's posted blocks.
     */
    private inner class RouteLocationListener : LocationListener {

        override fun onLocationChanged(location: Location) {
            location?.let {
                if (!paused) {
                    // recordLocation must run before lastLocation is replaced, because it measures
                    // distance from the previous fix; in the other order every step would measure
                    // zero.
                    recordLocation(it)
                }
                lastLocation = it
            }
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
            Log.i(TAG, "$provider status changed: $status")
        }

        override fun onProviderEnabled(provider: String) {
            gpsEnabled = true
            Log.i(TAG, "provider enabled: $provider")
        }

        override fun onProviderDisabled(provider: String) {
            gpsEnabled = false
            // Saves the last fix again with gpsEnabled now false; it adds no distance, since it is
            // measured from lastLocation to itself.
            lastLocation?.let {
                if (!paused) {
                    recordLocation(it)
                }
            }
            Log.i(TAG, "provider disabled: $provider")
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private fun recordLocation(location: Location) {
        // The first fix has no previous location and adds 0f.
        totalDistance += lastLocation?.let {
            TrackCalculator.distanceBetween(GeolocationPoint(it.latitude, it.longitude), GeolocationPoint(location.latitude, location.longitude))
        } ?: 0f
        Log.d(TAG, "Route point saved: lon: ${location.latitude}, lat ${location.longitude}, alt: ${location.altitude}, totalDistance: $totalDistance, gps: $gpsEnabled")
        val point = TrackPoint(location.latitude, location.longitude, location.altitude, gpsEnabled)
        // The cumulative distance and the timer's elapsed time are stored with each point.
        geolocationService.saveRoutePoint(routeId, point, totalDistance, elapsedMillis)
        sendBroadcast(MapFragment.createTrackIntent(point))
    }

    private fun showNotification(notification: Notification) {
        // From Android O the service is promoted to the foreground; on older versions the
        // notification is only posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(NOTIFICATION_ROUTE_INDICATOR, notification)
        } else {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(NOTIFICATION_ROUTE_INDICATOR, notification)
        }
    }

    private fun removeNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Passing true also removes the notification started by startForeground.
            stopForeground(true)
        } else {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Clears only the route indicator notification.
            notificationManager.cancel(NOTIFICATION_ROUTE_INDICATOR)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // A null intent or an unknown action does nothing; START_NOT_STICKY means the system does
        // not recreate the service with a null intent after killing it.
        when (intent?.action) {
            START_ROUTE_RECORDING -> {
                showNotification(notificationService.recordingNotification())
                // A matched action implies the intent was non-null, so intent!! cannot throw here.
                routeId = getRouteId(intent!!)
                startLocationUpdates()
            }
            RESUME_ROUTE_RECORDING -> {
                showNotification(notificationService.recordingNotification())
                Log.d(TAG, "Route recording resumed")
                routeId = getRouteId(intent!!)
                paused = false
                // Restores the stored total distance, so a new instance continues the track's
                // distance instead of starting at zero.
                geolocationService.getTrackEntry(routeId)?.let {
                    // Keeps the timer's count, which excludes paused time; only when this instance
                    // has none does it fall back to wall-clock time since the track started: a start
                    // time of 10 000 ms and a resume at 70 000 ms give 60 000 ms.
                    if (elapsedMillis == 0L) {
                        elapsedMillis = DateTimeUtils.currentTimeMillis() - it.createTime
                    }
                    totalDistance = it.totalDistance
                }
                // startTimer's null check stops a second timer from being created; registering the
                // same listener again replaces its earlier request.
                geolocationService.resumeRoute(routeId)
                startLocationUpdates()
            }
            // Location updates and the timer keep running; only the paused flag stops points being
            // saved and time being counted.
            PAUSE_ROUTE_RECORDING -> {
                showNotification(notificationService.pausedNotification())
                Log.d(TAG, "Route recording paused")
                routeId = getRouteId(intent!!)
                paused = true
                geolocationService.pauseRoute(routeId)
            }
            STOP_AND_SAVE_ROUTE_RECORDING -> {
                Log.d(TAG, "Route recording stopped and saved")
                removeNotification()
                routeId = getRouteId(intent!!)
                // The timer's elapsed time is handed over as the route's duration.
                geolocationService.stopAndSaveRoute(routeId, elapsedMillis)
                routeListener?.onRouteStoppedAndSaved()
                // The intent targets this service class, so this stops the service and leads to
                // onDestroy, after the listener has been told.
                stopService(intent)
            }
            STOP_ROUTE_RECORDING -> {
                Log.d(TAG, "Route recording stopped")
                removeNotification()
                routeId = getRouteId(intent!!)
                geolocationService.stopRoute(routeId)
                routeListener?.onRouteStopped()
                stopService(intent)
            }
        }

        return START_NOT_STICKY
    }

    /**
     * Without fine location permission, or with the GPS provider off, neither updates nor the
     * timer start and nothing is reported.
     */
    private fun startLocationUpdates() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                gpsEnabled = true
                // Updates are requested at most once per 1000 ms and for movement of at least 1
                // metre.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1f, locationListener)
                startTimer()
            }
        }
    }

    // Ticks once a second; counts elapsed time and reports progress while not paused.
    private fun startTimer() {
        // The null guard keeps a single timer across repeated start and resume commands.
        if (timer == null) {
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    // Posting to the main handler puts every change to the shared fields on one
                    // thread with the location callbacks.
                    mainHandler.post {
                        // A block already posted when onDestroy nulls the timer does nothing; the
                        // first tick fires at once, so elapsedMillis reads 1000 right after start.
                        if (!paused && timer != null) {
                            elapsedMillis += 1000L
                            currentSpeed = computeSpeed()
                            onTrackUpdate(totalDistance, currentSpeed, elapsedMillis)
                        }
                    }
                }
            }, 0, 1000)
        }
    }

    /**
     * Uses the last fix's reported speed when it has one, otherwise the average of total distance
     * over elapsed time; with no fix yet it returns 0.0.
     */
    private fun computeSpeed(): Double {
        val temp = lastLocation
        return if (temp != null) {
            if (temp.hasSpeed()) {
                TrackCalculator.mpsToKmh(temp.speed.toDouble())
            } else {
                TrackCalculator.speedKmh(totalDistance, elapsedMillis)
            }
        } else {
            0.0
        }
    }

    fun onTrackUpdate(distance: Float, speed: Double, time: Long) {
        // With no listener attached the update is dropped.
        routeListener?.onTrackUpdate(distance, speed, time)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "Destroy!!!")
        // Removing updates first stops GPS callbacks into the destroyed instance.
        locationManager.removeUpdates(locationListener)
        // Clearing the shared listener drops the reference the companion would otherwise keep to
        // the caller.
        routeListener = null
        timer?.cancel()
        timer = null
        totalDistance = 0f
        currentSpeed = 0.0
        elapsedMillis = 0L
        lastLocation = null
        gpsEnabled = false
        paused = false
        routeId = 0
    }

}
