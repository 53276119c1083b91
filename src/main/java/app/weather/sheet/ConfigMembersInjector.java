package app.weather.sheet;

import weather.WeatherRepository;

import dagger.MembersInjector;

public final class ConfigMembersInjector implements MembersInjector<WeatherMapSheet> {
    public static void injectConfig(WeatherMapSheet weatherMapSheet, WeatherRepository weatherRepository) {
        // Assigns the weatherService field directly, so the field must be visible here.
        weatherMapSheet.weatherService = weatherRepository;
    }
}
