/*
 * Builds a STOMP client with a bearer auth header and connects it on a separate thread, wiring the
 * client into its own StompSocketListener. recreateWebSocketClient must run before the thread from
 * createConnectThread starts, because connectSocket does nothing while stompClient is null. A
 * connect call that returns normally counts as established; anything it throws goes to the
 * listener's onError.
 */
package app.socket

import android.content.Context
import app.analytics2.Logger
import app.network.AuthHeaders
import app.network.DeviceInfoProvider
import app.network2.DradaNixServices
import com.gardavio.artos.dradanix.model.DradaNixToken
import com.gardavio.artos.network.stomp.StompWebSocketClient
import server.ServerConfig
import java.net.URI
import org.whispersystems.util.crypto.TextSecurePreferences

class WebSocketConnector constructor(private val context: Context) {
    private val logTag = WebSocketConnector::class.java.simpleName

    var stompClient: StompWebSocketClient? = null
        private set

    val socketListener = StompSocketListener()

    private fun createWebSocketClient(token: DradaNixToken?): StompWebSocketClient {
        Logger.d(logTag, "createWebSocketClient")
        val serverUrl = URI(DradaNixServices.getInstance().wsUrl)
        val httpHeaders = HashMap<String, String>().apply {
            val au = AuthHeaders.bearerAuth(token)
            this[au.first] = au.second
        }
        return StompWebSocketClient(serverUrl, httpHeaders, socketListener, ServerConfig.settings.url)
    }

    /**
     * The device id goes in the STOMP connect headers, while the token travels in the HTTP headers
     * set when the client is built.
     */
    private fun createDeviceHeaders() = hashMapOf("deviceId" to TextSecurePreferences.getRegistredDeviceId(context).toString())

    private fun connectSocket() {
        try {
            Logger.i(logTag, "Trying connect to socket url: " + DradaNixServices.getInstance().wsUrl)

            stompClient?.also {
                socketListener.setStompClient(it)
                it.setVerifyHostname(true)
                it.connect(createDeviceHeaders(),
                        DeviceInfoProvider.trustManagers(context), null)
                socketListener.onConnectionEstablished()
            }
        } catch (e: Throwable) {
            socketListener.onError(e)
        }
    }

    fun recreateWebSocketClient(token: DradaNixToken?): StompWebSocketClient {
        Logger.d(logTag, "createNewWebSocketClient")
        // The old client is disconnected before it is replaced, so only the newest client stays
        // referenced here and in the listener.
        stompClient?.disconnect()
        val client = createWebSocketClient(token)
        stompClient = client
        socketListener.setStompClient(client)
        return client
    }

    fun createConnectThread(): Thread {
        Logger.d(logTag, "getNewWebSocketConnectThread")
        return Thread { connectSocket() }
    }
}
