/*
 * Supplies MapEventDispatcher from AppModule.provideCrashReporter. get(), provideInstance and
 * proxyProvide form a straight chain to that call, which runs again on each request because
 * nothing is cached.
 */
package app.di;

import app.mapevent.MapEventDispatcher;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SenaryDependencyFactory implements Provider<MapEventDispatcher> {
    private final AppModule module;

    public SenaryDependencyFactory(AppModule module) {
        this.module = module;
    }

    public static SenaryDependencyFactory create(AppModule module) {
        return new SenaryDependencyFactory(module);
    }

    public static MapEventDispatcher provideInstance(AppModule module) {
        return proxyProvide(module);
    }

    public static MapEventDispatcher proxyProvide(AppModule module) {
        // Throws NullPointerException with this message when the module returns null.
        return Preconditions.checkNotNull(module.provideCrashReporter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MapEventDispatcher get() {
        return provideInstance(module);
    }
}
