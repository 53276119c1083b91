package app.di;

import app.state.NotificationManager2;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies NotificationManager2 from AppModule.provideAppStateService. Each get() calls the module
 * again, with no caching here.
 */
public final class PrimaryDependencyFactory implements Provider<NotificationManager2> {
    private final AppModule module;

    public PrimaryDependencyFactory(AppModule module) {
        this.module = module;
    }

    public static PrimaryDependencyFactory create(AppModule module) {
        return new PrimaryDependencyFactory(module);
    }

    public static NotificationManager2 provideInstance(AppModule module) {
        return proxyProvide(module);
    }

    public static NotificationManager2 proxyProvide(AppModule module) {
        // A null result throws NullPointerException instead of being returned.
        return Preconditions.checkNotNull(module.provideAppStateService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public NotificationManager2 get() {
        return provideInstance(module);
    }
}
