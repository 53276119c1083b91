package com.gardavio.artos.milchat.app

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.os.Bundle
import app.account.AuthManager
import app.analytics2.Analytics
import app.config.DefaultChatConstants
import app.config.DradaNixTokenHolder
import app.di.AppModule
import app.di.DaggerPresenterComponent
import app.di.PresenterComponent
import app.di.providers2.DradanixApiClient
import app.net.TokenAccessor
import app.network2.DradaNixServices
import app.socket.SocketIntent
import app.socket.SocketIntentListener
import app.state.AppVisibility
import app.state.AppVisibilityManager
import com.gardavio.artos.dradanix.api.ApiUrlResolver
import com.gardavio.artos.dradanix.model.DradaNixToken
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.service.configuration.AppConfiguration
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder
import com.gardavio.artos.milchat.service.configuration.UserRealmManager
import com.gardavio.artos.milchat.service.webrtc.WebRtcService
import e9.SymbolImageCache
import io.realm.Realm
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import javax.inject.Inject
import server.ServerConfig

class ChatApp : Application(), androidx.work.Configuration.Provider {

    @Inject
    lateinit var router: AppVisibilityManager
    @Inject
    lateinit var configuration: AppConfiguration
    @Inject
    lateinit var dataStore: SocketIntentListener
    @Inject
    lateinit var currentUser: CurrentUserHolder

    /** WorkManager (offline map saving) starts on first use with its defaults. */
    override fun getWorkManagerConfiguration() = androidx.work.Configuration.Builder().setDefaultProcessName(packageName).build()

    /** Started activities: the app is in the foreground while one is started. */
    private var startedActivities = 0

    override fun onCreate() {
        super.onCreate()
        instance = this
        Realm.init(this)
        appComponent = DaggerPresenterComponent.builder().appModule(AppModule(this)).build()
        val store = ConfigurationHolder(getSharedPreferences(DefaultChatConstants.instance.chatPrefix, MODE_PRIVATE))
        openUserRealm(appComponent.configurationStore)
        Analytics.initialize()
        initServerLink(store)
        createNotificationChannels()
        SymbolImageCache.initialize(this)
        appComponent.injectApplication(this)
        // The account signed in on an earlier run is the current user again, as its realm is.
        appComponent.configurationStore.currentUserId.takeIf { it.isNotEmpty() }
            ?.let { currentUser.setUserLocally(appComponent.configurationStore.getUserAccount(it).userInfo) }
        // A set PIN locks the app at start, so the lock screen comes before the main screen.
        if (appComponent.configurationStore.pin.isNotEmpty()) configuration.lock()
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                if (startedActivities++ > 0) return
                router.updateState(AppVisibility.FOREGROUND)
                dataStore.perform(SocketIntent.STOP_CLOSE_TIMER)
            }

            override fun onActivityStopped(activity: Activity) {
                if (--startedActivities > 0) return
                // In the background the socket closes once it is synchronized and the offline time is up.
                router.updateState(AppVisibility.BACKGROUND)
                dataStore.perform(SocketIntent.START_CLOSE_TIMER)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /** The signed-in account's realm is the default one. */
    private fun openUserRealm(facade: ConfigurationFacade) {
        val realmManager = UserRealmManager(facade, this)
        realmManager.clearLegacyRealm(this)
        val userId = facade.currentUserId
        if (userId.isNotEmpty()) realmManager.setDefaultConfigurationForUser(facade.getUserAccount(userId).userInfo)
    }

    /** The REST clients talk to the server of ServerConfig, read anew as it changes, with the stored account token. */
    private fun initServerLink(store: ConfigurationHolder) {
        val settings = object : ApiUrlResolver() {
            override fun getArtServerUrl(): String = ServerConfig.settings.url

            override fun getArtWsUrl(): String = ServerConfig.settings.wsUrl
        }
        val api = DradanixApiClient(settings, AuthManager.createOAuthClient(), object : TokenAccessor {
            override fun getToken(): DradaNixToken? = store.token

            override fun setToken(token: DradaNixToken) {
                DradaNixTokenHolder.setToken(token)
                store.setToken(token)
            }
        }, false, null)
        DradaNixServices.init(api, settings, null, false)
    }

    /** The channels that the app's notifications are posted to, by the ids they use. */
    private fun createNotificationChannels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val low = NotificationManager.IMPORTANCE_LOW
        val high = NotificationManager.IMPORTANCE_HIGH
        listOf(
            Triple("ACCOUNTS", R.string.channel_accounts, low),
            Triple("APP_LOCK", R.string.channel_app_lock, high),
            Triple("BROADCASTING", R.string.channel_broadcasting, low),
            Triple("GEOLOCATIONS", R.string.channel_geolocations, low),
            Triple("SECURITY", R.string.channel_security, high),
            Triple("SERVER_MESSAGE", R.string.channel_server_message, high),
            Triple("FILE_LOADING", R.string.channel_file_loading, low),
            Triple("DIALOG_MESSAGE", R.string.channel_dialog_message, high),
            Triple("GROUP_MESSAGE", R.string.channel_group_message, high)
        ).forEach { (id, name, importance) ->
            manager.createNotificationChannel(NotificationChannel(id, getString(name), importance))
        }
    }

    /** Where the app's data files are listed: the enabled elevation maps. */
    fun storage(): ConfigurationFacade = appComponent.configurationStore

    /** The calls' service, which ChatMessageService hands call signalling to. */
    fun getCallService(): WebRtcService = appComponent.webRtcService

    companion object {
        @JvmStatic
        lateinit var appComponent: PresenterComponent
            private set

        @JvmStatic
        lateinit var instance: ChatApp
            private set
    }
}
