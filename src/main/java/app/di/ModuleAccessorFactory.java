/*
 * Supplies RemoteConfigManager from ConfigurationModule.provideConfigHolder. It is the only
 * factory here bound to ConfigurationModule rather than AppModule or MessagingModule, and get()
 * runs the module method again on every call.
 */
package app.di;

import app.config.remote.RemoteConfigManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModuleAccessorFactory implements Provider<RemoteConfigManager> {
    private final ConfigurationModule module;

    public ModuleAccessorFactory(ConfigurationModule module) {
        this.module = module;
    }

    public static ModuleAccessorFactory create(ConfigurationModule module) {
        return new ModuleAccessorFactory(module);
    }

    public static RemoteConfigManager provideInstance(ConfigurationModule module) {
        return proxyProvide(module);
    }

    public static RemoteConfigManager proxyProvide(ConfigurationModule module) {
        // A null result throws NullPointerException with this message instead of being returned.
        return Preconditions.checkNotNull(module.provideConfigHolder(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RemoteConfigManager get() {
        return provideInstance(module);
    }
}
