/*
 * Supplies ConfigurationHolder by calling AppModule.provideConfigurationStore each time get()
 * runs. This class keeps nothing but the module reference, so whether repeated calls return one
 * shared object is up to the module alone.
 */
package app.di;

import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigurationServiceFactory implements Provider<ConfigurationHolder> {
    private final AppModule module;

    public ConfigurationServiceFactory(AppModule module) {
        this.module = module;
    }

    public static ConfigurationServiceFactory create(AppModule module) {
        return new ConfigurationServiceFactory(module);
    }

    public static ConfigurationHolder provideInstance(AppModule module) {
        return proxyProvide(module);
    }

    public static ConfigurationHolder proxyProvide(AppModule module) {
        // Rejects a null result with a NullPointerException carrying this message instead of
        // returning it to the caller.
        return Preconditions.checkNotNull(module.provideConfigurationStore(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ConfigurationHolder get() {
        return provideInstance(module);
    }
}
