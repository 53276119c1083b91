/*
 * Retries the socket connection with growing delays. When the network is up, scheduleReconnect
 * schedules a device check on a single-thread executor; otherwise it registers a network callback
 * that resets the delay and retries once a network appears. The device check reports
 * CONNECTION_INIT and registers the device. On success it sends CONNECT through the intent
 * listener; on failure it maps the error to a state, a logout or an error notice, then grows the
 * delay and schedules again. disableReconnect stops attempts until enableReconnect is called.
 */
package app.socket

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import account.AccountManager
import account.DeviceManager
import app.analytics2.Logger
import app.extensions.isNetworkAvailable
import app.extensions.registerNetworkCallback
import app.extensions.unregisterNetworkCallback2
import app.state.ConnectionState
import app.state.ConnectionStateManager
import app.state.ErrorListenerHolder
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import org.whispersystems.service.CreateListener
import retrofit2.HttpException

@Singleton
class WebSocketReconnectService @Inject constructor(
    private val context: Context,
    private val deviceServiceApi: DeviceManager,
    private val secureService: AccountManager,
    private val appConnectionStateEventService: ConnectionStateManager,
    private val socketIntentManager: SocketIntentListener,
    private val appErrorHandler: ErrorListenerHolder
) {
    /**
     * Set back to 0 by resetReconnectDelay, which both StompSocketListener.onConnected and the
     * network callback call.
     */
    private var reconnectDelaySeconds = 0L
    private var reconnectExecutor: ScheduledExecutorService? = null
    /**
     * Checked when scheduling and again inside the scheduled check and its success callback, so
     * disabling also stops attempts that are already queued or in flight.
     */
    @Volatile
    private var reconnectEnabled = true
    /**
     * Keeps the same callback from being registered twice while the network stays down.
     */
    @Volatile
    private var networkCallbackRegistered = false

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            Logger.d(logTag, "NetworkCallback: Network is available!")
            // The reset makes the first attempt after the network returns wait 0 seconds.
            resetReconnectDelay()
            scheduleReconnect()
        }
    }

    private val createListener = object : CreateListener {
        override fun onSuccess() {
            Logger.i(logTag, "on success check device")
            requestConnect()
        }

        override fun onFailed(error: Throwable?) {
            Logger.d(logTag, "onFailed(): " + error?.message)
            when (error) {
                is HttpException -> {
                    when {
                        // 423 and 401 end in a logout and return before the delay update, so this
                        // failure schedules no further attempt.
                        error.code() == 423 -> {
                            secureService.logout(AccountManager.LogoutType.DROP_USER)
                            return
                        }
                        error.code() == 401 -> {
                            secureService.logout(AccountManager.LogoutType.EXIT)
                            return
                        }
                        error.code() == 500 || error.code() == 502 || error.code() == 404 -> appConnectionStateEventService.updateState(ConnectionState.SERVER_STOPPED)
                        else -> appErrorHandler.notifyFailed(error.code().toString())
                    }
                }
                is UnknownHostException -> {
                    appConnectionStateEventService.updateState(ConnectionState.UNKNOWN_SERVER)
                }
                is ConnectException -> {
                    appConnectionStateEventService.updateState(ConnectionState.UNKNOWN_SERVER)
                }
                is SocketTimeoutException -> {
                    appConnectionStateEventService.updateState(ConnectionState.SERVER_STOPPED)
                }
                is SocketException -> {
                    appConnectionStateEventService.updateState(ConnectionState.NO_INTERNET)
                }
                else -> appErrorHandler.notifyFailed(error?.message.toString())
            }
            when {
                // Starting from 0, the delay becomes 2, then 4, 8, 16 and 32; at 32 the second
                // branch no longer matches, so later failures keep waiting 32 seconds.
                reconnectDelaySeconds == 0L -> reconnectDelaySeconds = 2
                reconnectDelaySeconds < 30 -> reconnectDelaySeconds *= 2
            }
            scheduleReconnect()
        }
    }

    private fun recreateExecutor(): ScheduledExecutorService {
        // shutdownNow cancels any check still waiting, so at most one scheduled check exists at a
        // time.
        reconnectExecutor?.shutdownNow()
        reconnectExecutor = Executors.newScheduledThreadPool(1)
        return reconnectExecutor!!
    }

    private fun checkDeviceAndConnect() {
        if (!reconnectEnabled) {
            return
        }
        appConnectionStateEventService.updateState(ConnectionState.CONNECTION_INIT)
        deviceServiceApi.registerDevice(createListener)
    }

    private fun requestConnect() {
        if (reconnectEnabled) {
            socketIntentManager.perform(SocketIntent.CONNECT)
        }
    }

    fun disableReconnect() {
        reconnectEnabled = false
        reconnectExecutor?.shutdownNow()
        reconnectExecutor = null
        try {
            // If unregistering throws IllegalArgumentException, the exception is ignored and
            // networkCallbackRegistered keeps its value.
            context.unregisterNetworkCallback2(networkCallback)
            networkCallbackRegistered = false
        } catch (ignore: IllegalArgumentException) {
        }
    }

    fun resetReconnectDelay() {
        reconnectDelaySeconds = 0
    }

    fun enableReconnect() {
        // Only sets the flag; attempts resume on the next scheduleReconnect call.
        reconnectEnabled = true
    }

    fun scheduleReconnect() {
        if (!reconnectEnabled) return
        Logger.d(logTag, "reconnect(): " + "isReconnectEnabled=" + reconnectEnabled
                + ", time between reconnect=" + reconnectDelaySeconds)
        if (context.isNetworkAvailable()) {
            Logger.d(logTag, "Network available, so try check api")
            try {
                // A rejected schedule is only logged; no attempt follows until scheduleReconnect
                // is called again.
                recreateExecutor().schedule(Runnable { checkDeviceAndConnect() }, reconnectDelaySeconds, TimeUnit.SECONDS)
            } catch (e: RejectedExecutionException) {
                Logger.e(logTag, "Concurrent execution exception")
            }
        } else {
            if (!networkCallbackRegistered) {
                Logger.d(logTag, "Registered NetworkCallback - NET_CAPABILITY")
                context.registerNetworkCallback(networkCallback)
                networkCallbackRegistered = true
            }
        }
    }

    companion object {
        private val logTag = WebSocketReconnectService::class.java.simpleName
    }
}
