/*
 * Keeps the socket connected as an unbound, sticky service. Each start command shows the
 * notification where required, connects, then either arms an idle stop timer or latches a stop
 * flag. Background starts also run a sync. The timer lives in the companion, so all instances
 * share it.
 */
package com.gardavio.artos.milchat.app

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.gardavio.artos.milchat.R
import app.socket.SocketManager
import app.analytics2.Logger
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import sync.SyncManager

class WebSocketConnectService : Service() {

    @Inject
    lateinit var webSocketService: SocketManager
    @Inject
    lateinit var secureService: SocketManager
    @Inject
    lateinit var syncService: SyncManager

    /**
     * Injection runs in the constructor, before onCreate, so the app component must already exist
     * when the system creates the service.
     */
    init {
        ChatApp.appComponent.injectWebSocketConnectService(this)
    }

    companion object {

        private val TAG = WebSocketConnectService::class.java.simpleName
        private const val CONNECTION_NOTIFICATION_ID = 11
        /**
         * Each start command cancels any pending timer before replacing or clearing it, so at most
         * one idle stop is pending from here.
         */
        private var reconnectTimer: Timer? = null
        private var startFromActivityKey = "startFromActivity"

        fun setReconnectTimer(reconnectTimer: Timer?) {
            Companion.reconnectTimer = reconnectTimer
        }

        fun getStartFromActivityKey(): String {
            return startFromActivityKey
        }

        fun getReconnectTimer(): Timer? {
            return reconnectTimer
        }

        fun createIntent(context: Context): Intent {
            return Intent(context, WebSocketConnectService::class.java)
        }

        fun createStartFromActivityIntent(context: Context): Intent =
            createIntent(context).putExtra(startFromActivityKey, true)

        fun createBackgroundIntent(context: Context): Intent =
            createIntent(context).putExtra(startFromActivityKey, false)
    }

    private var stopRequested = false

    /**
     * Idle time in milliseconds: 1000 * 60 * 15 = 900000, i.e. 15 minutes.
     */
    private val idleTimeout = 1000 * 60 * 15L

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // StartReceiver and InternetConnectionReceiver start it with startForegroundService, which
        // Android 8 on answers only if the service shows its notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(CONNECTION_NOTIFICATION_ID, NotificationCompat.Builder(this, "ACCOUNTS")
                .setSmallIcon(R.drawable.ic_logo).setContentTitle(getString(R.string.app_name)).build())
        }
        //create 15 minute counter
        checkSocketWork()
        // A missing extra, or a null intent after a sticky restart, falls back to stopRequested;
        // once a stop is latched, such starts keep the timer off.
        val startFromActivity = intent?.getBooleanExtra(startFromActivityKey, stopRequested)
            ?: stopRequested
        if (!startFromActivity)
            syncService.startSync()
        if (!startFromActivity && !stopRequested) {
            reconnectTimer?.cancel()
            reconnectTimer = null
            reconnectTimer = Timer()
            // Re-checks the flag when it fires, since a stop may be latched after scheduling.
            reconnectTimer?.schedule(object : TimerTask() {
                override fun run() {
                    if (!stopRequested)
                        stopSelf()
                }
            }, idleTimeout)
        } else {
            reconnectTimer?.cancel()
            reconnectTimer = null
            // Stays true until onDestroy; while set, later background starts still sync but arm no
            // timer.
            stopRequested = true
        }

        return START_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    fun checkSocketWork() {
        Logger.log(TAG, "checkIsSocketWork()")
        secureService.connect()
    }

    override fun onDestroy() {
        webSocketService.disconnect()
        reconnectTimer?.cancel()
        reconnectTimer = null
        stopRequested = false
        super.onDestroy()
    }
}
