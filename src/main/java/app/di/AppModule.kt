/*
 * Dagger module that builds the app-wide singletons: plain state and event holders, the
 * application object exposed as both ChatApp and Context, a configuration store backed by private
 * shared preferences, the API client, a socket intent dispatcher fed by two of the state managers,
 * and a configured weather service. Dagger binds each provider by its return type, so method names
 * play no part in what gets injected. Every provider here is @Singleton, so one component hands
 * out one instance of each type.
 */
package app.di

import android.content.Context
import app.account.AuthManager
import app.backup.BackupCodec
import app.backup.ProtoBackupCodec
import app.chat.message.ResendTracker
import app.config.DradaNixTokenHolder
import app.config.DefaultChatConstants
import app.maps.MapEventService
import app.mapevent.MapEventDispatcher
import app.mapevent.MapModeHolder
import app.net.TokenAccessor
import app.di.providers2.DradanixApiClient
import app.session.SessionConfig
import app.socket.SocketIntentDispatcher
import app.socket.SocketIntentListener
import app.state.AppVisibilityManager
import app.state.CallListenerHolder
import app.state.ConnectionStateManager
import app.state.ErrorListenerHolder
import app.state.GpsStatusManager
import app.state.NotificationEventManager
import app.state.RouteEventManager
import app.state.WebRtcCallStateManager
import app.weather.WeatherConfig
import app.weather.WeatherLanguage
import app.weather.WeatherService
import app.weather.WeatherUnits
import com.gardavio.artos.dradanix.api.ApiUrlResolver
import com.gardavio.artos.dradanix.model.DradaNixToken
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import player.pool.SharedExoPlayerPool

@Module
class AppModule(private val app: ChatApp) {

    @Provides
    @Singleton
    fun provideConnectionStateService(): ConnectionStateManager
            = ConnectionStateManager()

    @Provides
    @Singleton
    fun provideConnectionMonitor(): GpsStatusManager
            = GpsStatusManager()

    @Provides
    @Singleton
    fun provideNetworkStateService(): ErrorListenerHolder
            = ErrorListenerHolder()

    @Provides
    @Singleton
    fun provideAppStateService(): NotificationEventManager
            = NotificationEventManager()

    @Provides
    @Singleton
    fun provideAppLifecycleStateService(): AppVisibilityManager
            = AppVisibilityManager()

    @Provides
    @Singleton
    fun provideAppEventsService(): RouteEventManager
            = RouteEventManager()

    @Provides
    @Singleton
    fun provideAppStartupService(): CallListenerHolder
            = CallListenerHolder()

    @Provides
    @Singleton
    fun provideChatApp(): ChatApp
            = app

    /**
     * Binds the BackupCodec interface to ProtoBackupCodec, which Dagger has to be able to build
     * from the graph on its own.
     */
    @Provides
    @Singleton
    fun provideSessionStore(impl: ProtoBackupCodec): BackupCodec = impl

    @Provides
    @Singleton
    fun provideConfigurationStore(): ConfigurationHolder {
        // The preferences file name comes from DefaultChatConstants, and MODE_PRIVATE keeps the
        // file readable only by this app.
        val prefs = app.getSharedPreferences(DefaultChatConstants.instance.chatPrefix, Context.MODE_PRIVATE)
        return ConfigurationHolder(prefs)
    }

    @Provides
    @Singleton
    fun provideAppContext(): Context
            = app

    @Provides
    @Singleton
    fun provideFileCache(appContext: Context): SharedExoPlayerPool
            = SharedExoPlayerPool(appContext)

    @Provides
    @Singleton
    fun provideAnalytics(): MapModeHolder
            = MapModeHolder()

    @Provides
    @Singleton
    fun provideCrashReporter(): MapEventDispatcher
            = MapEventDispatcher()

    @Provides
    @Singleton
    fun provideNotificationManager(): ResendTracker
            = ResendTracker()

    @Provides
    @Singleton
    fun provideDradaNixApi(urlProvider: ApiUrlResolver, sessionConfig: SessionConfig? = null): DradanixApiClient
            = DradanixApiClient(urlProvider, AuthManager.createOAuthClient(),
            object : TokenAccessor {
                override fun getToken(): DradaNixToken? = provideConfigurationStore().token

                override fun setToken(newToken: DradaNixToken) {
                    // setToken updates the in-memory DradaNixTokenHolder first and then persists
                    // the token through the configuration store, while getToken reads only the
                    // persisted copy.
                    DradaNixTokenHolder.setToken(newToken)
                    provideConfigurationStore().setToken(newToken)
                } },true, sessionConfig)

    @Provides
    @Singleton
    fun provideDeviceInfo(): MapEventService
            = MapEventService()

    @Provides
    @Singleton
    fun provideConnectionLifecycle(appConnectionStateEventService: ConnectionStateManager, appLifecycleStateEventService: AppVisibilityManager): SocketIntentListener
            = SocketIntentDispatcher(appConnectionStateEventService, appLifecycleStateEventService)

    @Provides
    @Singleton
    fun provideFeatureFlags(userRepository: CurrentUserHolder, preferences: ConfigurationHolder): ConfigurationFacade
            = ConfigurationFacade(userRepository, preferences)

    @Provides
    @Singleton

    fun provideMetricsClient(): WeatherService {
         // Units and language are fixed when the config is built, and configure runs inside apply,
         // so the service is already configured when it is returned.
         val config = WeatherConfig.Builder()
            .apiKey("YOUR_WEATHER_API_KEY")
            .units(WeatherUnits.METRIC)
            .language(WeatherLanguage.ENGLISH)
            .build()
        return WeatherService().apply {
            configure(config)
        }

    }

    @Provides
    @Singleton
    fun provideAppSettings(): WebRtcCallStateManager {
        return WebRtcCallStateManager()
    }

}
