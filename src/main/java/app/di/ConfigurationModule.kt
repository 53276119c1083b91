/*
 * Dagger module that builds one RemoteConfigManager per singleton component from the graph's
 * ConfigurationFacade, so everything depending on RemoteConfigManager shares that instance.
 */
package app.di

import app.config.remote.RemoteConfigManager
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class ConfigurationModule {

    @Provides
    @Singleton
    fun provideConfigHolder(configurationFacade: ConfigurationFacade): RemoteConfigManager {
        return RemoteConfigManager(configurationFacade)
    }
}
