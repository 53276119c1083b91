/*
 * Provides NotificationEventManager to the object graph through get(). get() passes the stored
 * module to provideInstance, which passes it on to proxyProvide, the only place the module is
 * called.
 */
package app.di;

import app.state.NotificationEventManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies NotificationEventManager from AppModule.provideAppStateService. Each get() calls the module
 * again, with no caching here.
 */
public final class PrimaryDependencyFactory implements Provider<NotificationEventManager> {
    private final AppModule module;

    public PrimaryDependencyFactory(AppModule module) {
        this.module = module;
    }

    public static PrimaryDependencyFactory create(AppModule module) {
        return new PrimaryDependencyFactory(module);
    }

    public static NotificationEventManager provideInstance(AppModule module) {
        return proxyProvide(module);
    }

    public static NotificationEventManager proxyProvide(AppModule module) {
        // checkNotNull lets a non-null result through unchanged and throws NullPointerException
        // with this message on null.
        return Preconditions.checkNotNull(module.provideAppStateService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public NotificationEventManager get() {
        return provideInstance(module);
    }
}
