/*
 * Supplies MapModeHolder from AppModule.provideAnalytics. Each get() calls the module again
 * through provideInstance and proxyProvide and keeps no result.
 */
package app.di;

import app.mapevent.MapModeHolder;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QuinaryDependencyFactory implements Provider<MapModeHolder> {
    private final AppModule module;

    public QuinaryDependencyFactory(AppModule module) {
        this.module = module;
    }

    public static QuinaryDependencyFactory create(AppModule module) {
        return new QuinaryDependencyFactory(module);
    }

    public static MapModeHolder provideInstance(AppModule module) {
        return proxyProvide(module);
    }

    public static MapModeHolder proxyProvide(AppModule module) {
        // checkNotNull throws NullPointerException with this message if provideAnalytics returns
        // null, so get() never yields null.
        return Preconditions.checkNotNull(module.provideAnalytics(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MapModeHolder get() {
        return provideInstance(module);
    }
}
