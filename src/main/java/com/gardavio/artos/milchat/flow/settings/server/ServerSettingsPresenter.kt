/*
 * Holds the server-settings logic behind ServerSettingsFragment: it validates typed names and
 * URLs, stores new settings for the current user and asks the socket layer to reconnect. The save
 * does not return the reconnection's outcome. That outcome arrives on the connection-state stream,
 * which observeServerConnection subscribes to on the main thread, and handleConnectionState turns
 * it into a toast on the view. Dependencies are injected in the constructor, so the fields are
 * ready before any method runs. Settings are read by the current user's id through
 * getServerSettings.
 */
package com.gardavio.artos.milchat.flow.settings.server

import app.analytics2.TextHelper
import app.analytics2.Logger
import app.mvp.base.MessageListener
import app.socket.SocketIntent
import app.socket.SocketIntentListener
import app.state.ConnectionState
import app.state.ConnectionStateManager
import mvp.ServerSettingsView

import android.content.Context

import com.gardavio.artos.dradanix.model.dto.ServerSettingsDto
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.milchat.service.configuration.ConfigurationSettings

import io.reactivex.disposables.Disposable
import com.gardavio.artos.milchat.flow.activity.scannedServerSettings

import javax.inject.Inject

import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class ServerSettingsPresenter : MvpPresenter<ServerSettingsView>(), MessageListener {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var userConfigurationManager: ConfigurationFacade

    @Inject
    lateinit var milChatServerConfigurationService: ConfigurationSettings

    @Inject
    lateinit var userRepository: CurrentUserHolder

    @Inject
    lateinit var socketIntentManager: SocketIntentListener

    @Inject
    lateinit var appConnectionStateEventService: ConnectionStateManager

    /**
     * Set by each observeServerConnection call.
     */
    private lateinit var connectionStateServerDisposable: Disposable

    /**
     * The last state acted on. It stays unset until one of the four handled states arrives.
     */
    private lateinit var connectionState: ConnectionState

    init {
        // Injection runs in the constructor, which the binder's providePresenter calls, so the
        // fields exist before Moxy attaches the view.
        ChatApp.appComponent.injectServerSettings(this)
    }

    private fun handleConnectionState(it: ConnectionState) {
        // Repeated states are ignored
        if (!this::connectionState.isInitialized || connectionState != it) {
            Logger.log("observeServerConnectionStatus: $it, $connectionStateServerDisposable")
            when (it) {
                ConnectionState.SERVER_STOPPED -> {
                    connectionState = it
                    viewState.showUnavailableMessage()
                }
                ConnectionState.UNKNOWN_SERVER -> {
                    connectionState = it
                    viewState.showSaveError()
                }
                ConnectionState.CONNECTION_SUCCESS -> {
                    connectionState = it
                    viewState.showSaveSuccess()
                }
                ConnectionState.SYNCHRONIZED -> connectionState = it
                else -> Logger.log("updateServerConnectionStatus: Nothing")
            }
        }
    }

    fun observeServerConnection() {
        // Disposing first means a repeated call replaces the subscription instead of adding
        // another.
        disposeConnectionObserver()
        connectionStateServerDisposable =
            appConnectionStateEventService.stateObservable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { handleConnectionState(it) }
    }

    fun saveServerSettings(serverName: String, serverUrl: String) {
        // Applies the same whitespace removal as validateServerUrl, so the saved URL is the text
        // that was validated.
        val formattedServerUrl = TextHelper.removeWhitespace(serverUrl)
        val webSocketUrl = TextHelper.toWebSocketUrl(formattedServerUrl)

        // Read before the replacement, so its url still names the entry being replaced.
        val currentServerSettings = getServerSettings()
        val newServerSettings = ServerSettingsDto(serverName, formattedServerUrl, webSocketUrl)
        userConfigurationManager.replaceServerSettings(currentServerSettings.url, newServerSettings)
        milChatServerConfigurationService.setServerSettings(newServerSettings)

        // The outcome of the reconnect reaches the view only through handleConnectionState.
        socketIntentManager.perform(SocketIntent.RECONNECT)
    }

    /**
     * A scanned server code holds the server's settings as the app keeps them (ServerSettingsDto as
     * JSON); they are saved as typed ones are. A code that holds none shows the invalid-URL error.
     */
    fun saveScannedServerSettings(code: String): Boolean {
        val scanned = scannedServerSettings(code)
        if (scanned == null) {
            viewState.showServerUrlError(context.getString(R.string.invalid_server_url))
            // Returning false tells onActivityResult to leave the fields as they are.
            return false
        }
        saveServerSettings(scanned.name, scanned.url)
        return true
    }

    fun validateServerName(serverName: String) {
        // Names are not stripped of whitespace, unlike URLs, so a name made only of spaces passes.
        if (serverName.isEmpty()) {
            val message = context.getString(R.string.server_name_expected)
            viewState.showServerNameError(message)
            return
        }
        viewState.hideServerNameError()
    }

    fun validateServerUrl(serverUrl: String) {
        val formattedServerUrl = TextHelper.removeWhitespace(serverUrl)

        // Checked after whitespace removal, so input of only spaces gets the expected-URI message
        // rather than the invalid-URL one.
        if (formattedServerUrl.isEmpty()) {
            val message = context.getString(R.string.server_uri_expected)
            viewState.showServerUrlError(message)
            return
        }

        if (!TextHelper.isUrl(formattedServerUrl)) {
            val message = context.getString(R.string.invalid_server_url)
            viewState.showServerUrlError(message)
            return
        }
        // Reached only when both checks pass, because each error path returns early.
        viewState.hideServerUrlError()
    }

    override fun onErrorMessage(message: String) = onFailed(message)

    override fun onWarningMessage(message: String) {
        TODO("Not yet implemented")
    }

    override fun onFailed(message: String) {
        TODO("Not yet implemented")
    }

    fun disposeConnectionObserver() {
        // Reading a lateinit property before the first observeServerConnection would throw, hence
        // the isInitialized guard.
        if (this::connectionStateServerDisposable.isInitialized) {
            if (!connectionStateServerDisposable.isDisposed)
                connectionStateServerDisposable.dispose()
        }
    }

    fun getServerSettings(): ServerSettingsDto {
        // Uses the id from userRepository's current state, so the settings follow whichever user
        // is current.
        val userId = userRepository.getState().getId()
        return userConfigurationManager.getServerSettings(userId)
    }
}
