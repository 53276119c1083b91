/*
 * Turns SocketIntent values into calls on a lazily loaded SocketManager and manages an offline
 * timer around them. Every intent first cancels any pending offline timer. START_CLOSE_TIMER also
 * subscribes to connection-state updates: when the state reaches SYNCHRONIZED while the app is in
 * the background, the timer starts, and when it fires it sends DISCONNECT back into perform.
 */
package app.socket

import app.analytics2.Logger
import app.state.AppVisibilityManager
import app.state.ConnectionState
import app.state.ConnectionStateManager
import com.gardavio.artos.milchat.app.ChatApp
import io.reactivex.disposables.Disposable
import javax.inject.Singleton

@Singleton
class SocketIntentDispatcher constructor(
    private val appConnectionStateEventService: ConnectionStateManager,
    private val appLifecycleStateEventService: AppVisibilityManager
) : SocketIntentListener {
    private val logTag = SocketIntentDispatcher::class.java.simpleName
    private val offlineTimer = OfflineTimer(this)
    /**
     * Resolved on first use, so the app component only has to be ready when the first CONNECT,
     * DISCONNECT or RECONNECT arrives.
     */
    private val chatService: SocketManager by lazy { loadChatService() }
    private var connectionSubscription: Disposable? = null

    private fun stopOfflineTimer() = offlineTimer.stopOfflineTimer()

    private fun subscribeConnectionState() {
        // Disposing the old subscription first keeps repeated START_CLOSE_TIMER intents from
        // stacking several observers.
        connectionSubscription?.dispose()
        connectionSubscription = appConnectionStateEventService.stateObservable.subscribe {
            onConnectionStateChanged(it)
        }
    }

    private fun onConnectionStateChanged(state: ConnectionState) {
        if (state == ConnectionState.SYNCHRONIZED && appLifecycleStateEventService.isBackground) {
            offlineTimer.startOfflineTimer()
        }
    }

    private fun loadChatService() = ChatApp.appComponent.mapRepository

    override fun perform(intent: SocketIntent) {
        Logger.d(logTag, "perform: $intent")
        when (intent) {
            SocketIntent.CONNECT -> {
                stopOfflineTimer()
                chatService.connect()
            }
            SocketIntent.DISCONNECT -> {
                stopOfflineTimer()
                chatService.disconnect()
            }
            SocketIntent.RECONNECT -> {
                stopOfflineTimer()
                chatService.reconnect()
            }
            SocketIntent.START_CLOSE_TIMER -> {
                stopOfflineTimer()
                subscribeConnectionState()
            }
            SocketIntent.STOP_CLOSE_TIMER -> {
                stopOfflineTimer()
            }
        }
    }
}
