package com.gardavio.artos.milchat.service.messages.firebase

import android.content.Context
import app.account.FirebaseTokenUpdater
import app.crypto.PreKeyManager
import app.socket.SocketIntentListener
import app.state.ConnectionStateManager
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.milchat.service.configuration.UserRealmManager
import javax.inject.Inject

class FCMessagingAndroidService {

    @Inject
    lateinit var connectionStateManager: ConnectionStateManager

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var firebaseTokenUpdater: FirebaseTokenUpdater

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
}
