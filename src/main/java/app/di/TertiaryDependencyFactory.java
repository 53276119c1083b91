/*
 * Supplies RouteEventManager from AppModule.provideAppEventsService. On every call, get() passes
 * the stored module through provideInstance to proxyProvide and does not keep the result.
 */
package app.di;

import app.state.RouteEventManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TertiaryDependencyFactory implements Provider<RouteEventManager> {
    private final AppModule module;

    public TertiaryDependencyFactory(AppModule module) {
        this.module = module;
    }

    public static TertiaryDependencyFactory create(AppModule module) {
        return new TertiaryDependencyFactory(module);
    }

    public static RouteEventManager provideInstance(AppModule module) {
        return proxyProvide(module);
    }

    public static RouteEventManager proxyProvide(AppModule module) {
        // checkNotNull throws NullPointerException with this message if the module returns null,
        // so get() never returns null.
        return Preconditions.checkNotNull(module.provideAppEventsService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RouteEventManager get() {
        return provideInstance(module);
    }
}
