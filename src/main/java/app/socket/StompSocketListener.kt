/*
 * Reacts to STOMP WebSocket events by updating the shared connection state, driving the reconnect
 * service and starting data sync. After a connect, onConnectionEstablished starts a heartbeat on
 * the current client, subscribes the message queue to it and runs sync, which reports SYNCHRONIZED
 * only after a profile update whose callback finds registration complete. Disconnects report
 * CONNECTION_LOST, stop the heartbeat and schedule a reconnect. onError sorts failures into state
 * updates or a switch to sync with reconnecting disabled.
 */
package app.socket

import app.account.AccountService
import app.analytics2.Logger
import app.crypto.PreKeyFetcher
import app.state.ConnectionState
import app.state.ConnectionStateManager
import com.neovisionaries.ws.client.OpeningHandshakeException
import com.neovisionaries.ws.client.WebSocketException
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.model.contact.RegistrationState
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.network.stomp.StompEventListener
import com.gardavio.artos.network.stomp.StompWebSocketClient
import app.di.factory.QueueDispatcher
import java.net.UnknownHostException
import java.nio.ByteBuffer
import javax.inject.Inject
import javax.security.auth.login.LoginException
import sync.SyncManager
import server.HeartbeatScheduler

class StompSocketListener : StompEventListener {
    @Inject
    lateinit var webSocketReconnectService: WebSocketReconnectService
    @Inject
    lateinit var localDataUpdater: AccountService
    @Inject
    lateinit var keyFresherService: PreKeyFetcher
    @Inject
    lateinit var synchronizeService: SyncManager
    @Inject
    lateinit var userConfigurationManager: ConfigurationFacade
    @Inject
    lateinit var appConnectionStateEventService: ConnectionStateManager
    @Inject
    lateinit var webSocketMessagesQueueService: QueueDispatcher
    private var heartbeat: HeartbeatScheduler? = null

    /**
     * Volatile so a write from one thread, such as the connect thread started by
     * WebSocketConnector, is seen by readers of isConnected.
     */
    @Volatile
    private var connected = false
    private var stompClient: StompWebSocketClient? = null

    init {
        ChatApp.appComponent.injectMapLoader(this)
    }

    private fun handleDisconnect() {
        Logger.i(logTag, "socketDisconnected()")
        connected = false
        appConnectionStateEventService.updateState(ConnectionState.CONNECTION_LOST)
        heartbeat?.stop()
        keyFresherService.reset()
    }

    private fun startDataSync() {
        Logger.i(logTag, "start syncData...")
        localDataUpdater.updateMe { runSyncIfRegistered() }
    }

    private fun runSyncIfRegistered() {
        // Any registration state other than COMPLETE skips sync without touching the connection
        // state.
        if (userConfigurationManager.registrationState == RegistrationState.COMPLETE) {
            synchronizeService.startSync({ onSyncSucceeded() }) { onSyncFailed() }
        }
    }

    private fun onSyncSucceeded() {
        Logger.i(logTag, "success synchronize data")
        appConnectionStateEventService.updateState(ConnectionState.SYNCHRONIZED)
    }

    private fun onSyncFailed() {
        Logger.i(logTag, "failed synchronize data")
    }

    override fun onConnected() {
        Logger.i(logTag, "ws connection opened")
        // Resetting here makes the reconnect backoff start again from zero after any successful
        // opening.
        webSocketReconnectService.resetReconnectDelay()
    }

    override fun onTextMessage(text: String?) {
    }

    override fun onBinaryMessage(buffer: ByteBuffer?) {
    }

    override fun onDisconnected(code: Int, reason: String?, remote: Boolean) {
        Logger.i(logTag, "onClose()")
        handleDisconnect()
        // handleDisconnect runs first, so CONNECTION_LOST is reported before a scheduled check can
        // replace it with CONNECTION_INIT.
        webSocketReconnectService.scheduleReconnect()
    }

    val isConnected: Boolean
        get() = connected

    override fun onError(ex: Throwable?) {
        ex?.apply {
            Logger.e(logTag, "onError: $ex")
            val isOpeningHandshakeException = ex is OpeningHandshakeException
            // An unauthorized handshake (401) is deliberately ignored here
            if (!(isOpeningHandshakeException && (ex as OpeningHandshakeException).statusLine.statusCode == 401)) {
                // Only handshake status 502 is handled here; OpeningHandshakeException is a
                // WebSocketException, so other handshake statuses reach the WebSocketException
                // branch below.
                if (isOpeningHandshakeException && (ex as OpeningHandshakeException).statusLine.statusCode == 502) {
                    appConnectionStateEventService.updateState(ConnectionState.SERVER_STOPPED)
                } else when (ex) {
                    is LoginException -> {
                        Logger.i(logTag, "emergencySocketWork()")
                        webSocketReconnectService.disableReconnect()
                        startDataSync()
                    }
                    is WebSocketException -> when {
                        ex.cause is UnknownHostException -> appConnectionStateEventService.updateState(ConnectionState.NO_INTERNET)
                        ex.message?.contains("connection timed out", ignoreCase = true) == true || ex.message?.contains("Broken pipe", ignoreCase = true) == true || ex.message?.contains("Socket closed", ignoreCase = true) == true ||
                                ex.message?.contains("Software caused connection abort", ignoreCase = true) == true -> appConnectionStateEventService.updateState(ConnectionState.NO_INTERNET)
                        else -> {
                            Logger.i(logTag, "emergencySocketWork()")
                            webSocketReconnectService.disableReconnect()
                            startDataSync()
                        }
                    }
                }
            }
        }
    }

    fun onConnectionEstablished() {
        Logger.i(logTag, "onConnectionEstablished()")
        appConnectionStateEventService.updateState(ConnectionState.CONNECTION_SUCCESS)
        connected = true
        // With no client set, CONNECTION_SUCCESS is still reported and sync still runs, but no
        // heartbeat or queue subscription is created.
        stompClient?.let {
            heartbeat = HeartbeatScheduler(it).also { scheduler -> scheduler.start() }
            webSocketMessagesQueueService.subscribe(it)
        }
        startDataSync()
    }

    fun setStompClient(stompClient: StompWebSocketClient?) {
        this.stompClient = stompClient
    }

    companion object {
        private val logTag: String = StompSocketListener::class.java.simpleName
    }
}
