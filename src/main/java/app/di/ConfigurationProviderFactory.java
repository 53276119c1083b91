/*
 * Supplies ConfigurationFacade from AppModule.provideFeatureFlags. The static create and
 * provideInstance let callers build a factory or call through without holding one, while get()
 * passes the stored module down the same path each time.
 */
package app.di;

import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigurationProviderFactory implements Provider<ConfigurationFacade> {
    private final AppModule module;

    public ConfigurationProviderFactory(AppModule module) {
        this.module = module;
    }

    public static ConfigurationProviderFactory create(AppModule module) {
        return new ConfigurationProviderFactory(module);
    }

    public static ConfigurationFacade provideInstance(AppModule module) {
        return proxyProvide(module);
    }

    public static ConfigurationFacade proxyProvide(AppModule module) {
        // Null from the module becomes a NullPointerException here, so callers of get() never see
        // null.
        return Preconditions.checkNotNull(module.provideFeatureFlags(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ConfigurationFacade get() {
        return provideInstance(module);
    }
}
