/*
 * Supplies WeatherService by calling AppModule.provideMetricsClient through get(), provideInstance
 * and proxyProvide in turn. The static methods let code get the value without creating a factory
 * instance.
 */
package app.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.weather.WeatherService;

public final class NonaryDependencyFactory implements Provider<WeatherService> {
    private final AppModule module;

    public NonaryDependencyFactory(AppModule module) {
        this.module = module;
    }

    public static NonaryDependencyFactory create(AppModule module) {
        return new NonaryDependencyFactory(module);
    }

    public static WeatherService provideInstance(AppModule module) {
        return proxyProvide(module);
    }

    public static WeatherService proxyProvide(AppModule module) {
        // checkNotNull throws NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(module.provideMetricsClient(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public WeatherService get() {
        return provideInstance(module);
    }
}
