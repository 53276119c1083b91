/*
 * Supplies MapEventService from AppModule.provideDeviceInfo. The factory holds only the module, so
 * every get() asks the module again, and any reuse of instances is left to the module.
 */
package app.di;

import app.maps.MapEventService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OctonaryDependencyFactory implements Provider<MapEventService> {
    private final AppModule module;

    public OctonaryDependencyFactory(AppModule module) {
        this.module = module;
    }

    public static OctonaryDependencyFactory create(AppModule module) {
        return new OctonaryDependencyFactory(module);
    }

    public static MapEventService provideInstance(AppModule module) {
        return proxyProvide(module);
    }

    public static MapEventService proxyProvide(AppModule module) {
        // Null from provideDeviceInfo raises a NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideDeviceInfo(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MapEventService get() {
        return provideInstance(module);
    }
}
