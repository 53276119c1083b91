/*
 * Supplies CallListenerHolder from AppModule.provideAppStartupService, routing get() through
 * provideInstance to proxyProvide. Nothing is cached, so the module decides whether callers share
 * one holder.
 */
package app.di;

import app.state.CallListenerHolder;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QuaternaryDependencyFactory implements Provider<CallListenerHolder> {
    private final AppModule module;

    public QuaternaryDependencyFactory(AppModule module) {
        this.module = module;
    }

    public static QuaternaryDependencyFactory create(AppModule module) {
        return new QuaternaryDependencyFactory(module);
    }

    public static CallListenerHolder provideInstance(AppModule module) {
        return proxyProvide(module);
    }

    public static CallListenerHolder proxyProvide(AppModule module) {
        // A null holder causes a NullPointerException with this message rather than being handed
        // to the class being injected.
        return Preconditions.checkNotNull(module.provideAppStartupService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CallListenerHolder get() {
        return provideInstance(module);
    }
}
