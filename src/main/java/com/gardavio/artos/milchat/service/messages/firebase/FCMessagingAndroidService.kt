package com.gardavio.artos.milchat.service.messages.firebase

import account.DeviceManager
import android.content.Context
import app.account.FirebaseTokenUpdater
import app.crypto.PreKeyManager
import app.notification2.AppNotifier
import app.socket.SocketIntent
import app.socket.SocketIntentListener
import app.state.ConnectionState
import app.state.ConnectionStateManager
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.milchat.service.configuration.UserRealmManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject

/**
 * The app's Firebase push receiver: a push tells a signed-in app that the server holds something for
 * it, so the socket is woken to sync (its queue brings the messages in, and their handlers notify);
 * in the background the socket closes again once synchronized. A new push token is sent to the server.
 */
class FCMessagingAndroidService : FirebaseMessagingService() {

    @Inject
    lateinit var connectionStateManager: ConnectionStateManager

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var deviceManager: DeviceManager

    @Inject
    lateinit var firebaseTokenUpdater: FirebaseTokenUpdater

    @Inject
    lateinit var appNotifier: AppNotifier

    @Inject
    lateinit var userRealmManager: UserRealmManager

    @Inject
    lateinit var socketIntentListener: SocketIntentListener

    @Inject
    lateinit var configurationFacade: ConfigurationFacade

    @Inject
    lateinit var preKeyManager: PreKeyManager

    @Inject
    lateinit var currentUserHolder: CurrentUserHolder

    override fun onCreate() {
        super.onCreate()
        ChatApp.appComponent.injectMessagingService(this)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        if (configurationFacade.currentUserId.isEmpty()) return
        if (connectionStateManager.state != ConnectionState.SYNCHRONIZED) socketIntentListener.perform(SocketIntent.CONNECT)
        socketIntentListener.perform(SocketIntent.START_CLOSE_TIMER)
    }

    override fun onNewToken(token: String) {
        if (configurationFacade.currentUserId.isNotEmpty()) firebaseTokenUpdater.fetchFcmToken()
    }
}
