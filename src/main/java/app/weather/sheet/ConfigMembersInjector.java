/*
 * Dagger members injector for WeatherMapSheet: on each injectMembers call it resolves the weather
 * repository provider and stores the result in the sheet's weatherService field.
 */
package app.weather.sheet;

import weather.WeatherRepository;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ConfigMembersInjector implements MembersInjector<WeatherMapSheet> {
    private final Provider<WeatherRepository> weatherRepositoryProvider;

    public ConfigMembersInjector(Provider<WeatherRepository> weatherRepositoryProvider) {
        this.weatherRepositoryProvider = weatherRepositoryProvider;
    }

    @Override
    public void injectMembers(WeatherMapSheet instance) {
        injectConfig(instance, weatherRepositoryProvider.get());
    }

    /**
     * Static, so the field can be set without an injector instance; weatherService has to be
     * accessible from this package.
     */
    public static void injectConfig(WeatherMapSheet weatherMapSheet, WeatherRepository weatherRepository) {
        weatherMapSheet.weatherService = weatherRepository;
    }
}
