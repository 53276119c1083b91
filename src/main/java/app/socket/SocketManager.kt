/*
 * Brings up the server socket in two stages. First, connect refreshes the key store alias and
 * token under a lock and, if the socket is not connected and no registration is pending, calls
 * registerDevice with deviceListener. On success, and only if connected is still true,
 * initSocketThread rebuilds the client with the current token and starts a connect thread. On
 * failure the error is mapped to a ConnectionState and a reconnect is scheduled. disconnect clears
 * both flags and disables reconnect before closing the STOMP client, while reconnect only closes
 * it.
 */
package app.socket

import account.AccountManager
import account.DeviceManager
import account.KeyStoreCipher
import account.UserAccountSync
import android.content.Context
import app.analytics2.Logger
import app.config.DradaNixTokenHolder
import app.di.providers2.ConnectionLifecycle
import app.state.ConnectionState
import app.state.ConnectionStateManager
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import javax.inject.Singleton
import org.whispersystems.service.CreateListener
import org.whispersystems.util.crypto.TextSecurePreferences
import retrofit2.HttpException

/**
 * Both volatile flags are written outside the lock as well, by disconnect, reconnect and the
 * registration callbacks, which can run on other threads.
 */
@Singleton
class SocketManager @Inject constructor(
    private val context: Context,
    private val reconnectService: WebSocketReconnectService,
    private val userConfigurationManager: ConfigurationFacade,
    private val keyStoreService: KeyStoreCipher,
    private val deviceServiceApi: DeviceManager,
    private val secureService: AccountManager,
    private val disposableContainer: ConnectionLifecycle,
    private val appConnectionStateEventService: ConnectionStateManager,
    private val currentUserService: UserAccountSync,
) {

    private val tag = SocketManager::class.java.simpleName

    // Todo: Важно !!! - @Volatile - нужен или нет ??
    // Это отдельный механизм, определяющий видимость и синхронизацию работы с переменной в разных потоках
    @Volatile
    private var connected = false

    /**
     * True from registerDevice until deviceListener finishes; while it is true, connect skips
     * registration.
     */
    @Volatile
    private var deviceCheckerStarted = false

    // Для взаимодействия с сервером
    private var socketThread: Thread? = null
    /**
     * Kept for the manager's whole life; initSocketThread only recreates the web socket client
     * inside it.
     */
    private val socketClient = WebSocketConnector(context)

    /**
     * Completes the registration started in connect. Every path except 423 and 401 clears
     * deviceCheckerStarted, so a later connect can start another registration.
     */
    private val deviceListener = object : CreateListener {
        override fun onSuccess() {

            Logger.info(tag, "on success check device")
            // False here means disconnect ran while registration was in flight, so no thread is
            // started.
            if (connected) {
                initSocketThread()
            }
            deviceCheckerStarted = false
        }

        override fun onFailed(e: Throwable?) {
            Logger.debug(tag, "onFailed(): ${e?.message}")

            when (e) {
                is HttpException -> {
                    // 423 and 401 log out and return, which skips the reconnect; any other HTTP
                    // code, such as 403, sets no state but still reaches scheduleReconnect.
                    when (e.code()) {
                        423 -> {
                            secureService.logout(AccountManager.LogoutType.DROP_USER)
                            return
                        }

                        401 -> {
                            secureService.logout(AccountManager.LogoutType.EXIT)
                            return
                        }

                        500, 502, 404 -> {
                            appConnectionStateEventService.updateState(ConnectionState.SERVER_STOPPED)
                        }
                    }
                }

                is UnknownHostException -> {
                    appConnectionStateEventService.updateState(ConnectionState.UNKNOWN_SERVER)
                }

                is ConnectException -> {
                    // ConnectException is a subclass of SocketException, so this branch must stay
                    // above that one or a refused connection would be reported as NO_INTERNET.
                    appConnectionStateEventService.updateState(ConnectionState.UNKNOWN_SERVER)
                }

                is SocketTimeoutException -> {
                    appConnectionStateEventService.updateState(ConnectionState.SERVER_STOPPED)
                }

                is SocketException -> {
                    appConnectionStateEventService.updateState(ConnectionState.NO_INTERNET)
                }

                else -> {
                    // Matches by message only; a null e or any other message changes no state but
                    // still schedules a reconnect.
                    if (e?.message == "connect timed out") {
                        appConnectionStateEventService.updateState(ConnectionState.SERVER_STOPPED)
                    } else if (e?.message?.startsWith("Failed to connect to", true) == true) {
                        appConnectionStateEventService.updateState(ConnectionState.SERVER_STOPPED)
                    }
                }
            }

            reconnectService.scheduleReconnect()
            deviceCheckerStarted = false
        }
    }

    /**
     * Инициализация нового созданного сокет-потока
     */
    private fun initSocketThread() {
        val token = DradaNixTokenHolder.getToken()

        // Covers both a null token and an empty access token, so token is non-null past this
        // point.
        if (token?.accessToken.isNullOrEmpty()) {
            Logger.warn(tag, "access token is empty")
            return
        }

        socketClient.recreateWebSocketClient(token!!)

        // A thread that was created but never started is kept and started below rather than
        // replaced.
        if (socketThread == null || socketThread?.state == Thread.State.TERMINATED) {
            Logger.debug(tag, "create new socket thread")
            socketThread = socketClient.createConnectThread()
        }

        // A thread no longer in NEW has been started, and calling start() again would throw
        // IllegalThreadStateException.
        if (socketThread != null && socketThread?.state != Thread.State.NEW) {
            Logger.debug(tag, "socket thread in running state")
            return
        }

        Logger.debug(tag, "socket thread is started")
        socketThread?.start()

        // Устанавливаем сосотояние "Идет подключение"
        appConnectionStateEventService.updateState(ConnectionState.CONNECTION_INIT)
    }

    fun connect() {
        Logger.debug(tag, "connect()")

        // Without a loaded user nothing is touched, not even the token.
        if (!currentUserService.ensureUserLoaded()) {
            Logger.warn(tag, "Cannot connect to socket, cause current user isn't exists!")
            return
        }

        // Serializes connect callers, so only one of them can see deviceCheckerStarted as false
        // and register the device.
        synchronized(this) {
            // The alias and the token are refreshed on every call, even when the socket turns out
            // to be connected already.
            val localName = TextSecurePreferences.getLocalName(context)
            keyStoreService.setAlias(localName.orEmpty())

            val token = userConfigurationManager.dradaNixToken
            DradaNixTokenHolder.setToken(token)

            if (!socketClient.socketListener.isConnected) {

                // Returns before connected is set, so an empty token leaves the flags and the
                // reconnect state unchanged.
                if (token.accessToken.isEmpty()) {
                    Logger.warn(tag, "access token is empty")
                    return
                }

                // Set before registration so that onSuccess, which checks it, goes on to start the
                // socket thread.
                connected = true

                reconnectService.enableReconnect()

                // Если поток живет, считаем, что все нормально
                if (socketThread?.isAlive == true) {
                    Logger.debug(tag, "socket thread is alive")
                    return
                }

                if (!deviceCheckerStarted) {
                    Logger.debug(tag, "device checker started")

                    // Returns with deviceCheckerStarted still false, so a later connect tries
                    // registration again.
                    if (disposableContainer.disposable.isDisposed) {
                        Logger.debug(tag, "disposableContainer: disposed")
                        return
                    }

                    // Set before registerDevice so that a listener callback arriving before that
                    // call returns is not overwritten back to true.
                    deviceCheckerStarted = true

                    // Устанавливаем сосотояние "Идет подключение"
                    appConnectionStateEventService.updateState(ConnectionState.CONNECTION_INIT)

                    deviceServiceApi.registerDevice(deviceListener)
                }
            } else {
                Logger.debug(tag, "socket is connected")
            }
        }
    }

    fun disconnect() {
        Logger.debug(tag, "disconnect()")

        // Clearing connected makes a registration still in flight skip starting the thread in
        // onSuccess.
        connected = false

        deviceCheckerStarted = false
        reconnectService.disableReconnect()

        socketClient.stompClient?.disconnect()
    }

    /**
     * Unlike disconnect, this leaves reconnect enabled, leaves deviceCheckerStarted untouched and
     * marks connected true.
     */
    fun reconnect() {
        Logger.debug(tag, "reconnect()")

        connected = true

        socketClient.stompClient?.disconnect()
    }
}
