/*
 * Builds a SharedExoPlayerPool from AppModule.provideFileCache and feeds it a Context taken from a
 * second Provider. Each get() first asks that Context provider and then the module, so both run
 * again on every request.
 */
package app.di;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import player.pool.SharedExoPlayerPool;

public final class ContextBoundDependencyFactory implements Provider<SharedExoPlayerPool> {
    private final AppModule module;
    /**
     * Source of the Context argument, resolved lazily inside provideInstance rather than at
     * construction.
     */
    private final Provider<Context> contextProvider;

    public ContextBoundDependencyFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ContextBoundDependencyFactory create(AppModule module, Provider<Context> contextProvider) {
        return new ContextBoundDependencyFactory(module, contextProvider);
    }

    public static SharedExoPlayerPool provideInstance(AppModule module, Provider<Context> contextProvider) {
        return proxyProvide(module, contextProvider.get());
    }

    public static SharedExoPlayerPool proxyProvide(AppModule module, Context context) {
        // A null pool from the module is turned into a NullPointerException with this message
        // instead of being returned.
        return Preconditions.checkNotNull(module.provideFileCache(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SharedExoPlayerPool get() {
        return provideInstance(module, contextProvider);
    }
}
