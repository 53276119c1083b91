/*
 * Supplies ResendTracker from AppModule.provideNotificationManager. The static create and
 * provideInstance let callers reach it without a factory instance, and get() repeats the module
 * call every time.
 */
package app.di;

import app.chat.message.ResendTracker;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SeptenaryDependencyFactory implements Provider<ResendTracker> {
    private final AppModule module;

    public SeptenaryDependencyFactory(AppModule module) {
        this.module = module;
    }

    public static SeptenaryDependencyFactory create(AppModule module) {
        return new SeptenaryDependencyFactory(module);
    }

    public static ResendTracker provideInstance(AppModule module) {
        return proxyProvide(module);
    }

    public static ResendTracker proxyProvide(AppModule module) {
        // A null ResendTracker raises a NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideNotificationManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ResendTracker get() {
        return provideInstance(module);
    }
}
