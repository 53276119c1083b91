/*
 * Fills the three dependency fields of an existing MapsPresenter for Dagger: injectMembers takes
 * one object from each provider and passes it to a static setter, which writes one public
 * presenter field. The types show what goes where, not the provider or setter names: the
 * RemoteConfigManager goes to remoteConfigManager, the ConfigurationFacade to configurationFacade
 * and the WeatherRepository to weatherRepository.
 */
package app.map.files;

import app.config.remote.RemoteConfigManager;

import com.gardavio.artos.milchat.flow.settings.maps.MapsPresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

import weather.WeatherRepository;

public final class MapsPresenterInjector   implements MembersInjector<MapsPresenter> {
  private final Provider<RemoteConfigManager> mapSettingsProvider;

  private final Provider<ConfigurationFacade> configurationProvider;

  private final Provider<WeatherRepository> locationServiceProvider;

  public MapsPresenterInjector(Provider<RemoteConfigManager> mapSettingsProvider,
      Provider<ConfigurationFacade> configurationProvider,
      Provider<WeatherRepository> locationServiceProvider) {
    this.mapSettingsProvider = mapSettingsProvider;
    this.configurationProvider = configurationProvider;
    this.locationServiceProvider = locationServiceProvider;
  }

  @Override
  public void injectMembers(MapsPresenter instance) {
    // The setters run in this fixed order, and each overwrites its field without a null check.
    setMapSettings(instance, mapSettingsProvider.get());
    setConfiguration(instance, configurationProvider.get());
    setLocationService(instance, locationServiceProvider.get());
  }

  public static void setMapSettings(final MapsPresenter instance, RemoteConfigManager mapSettings) {
    instance.remoteConfigManager = mapSettings;
  }

  public static void setConfiguration(final MapsPresenter instance, ConfigurationFacade configuration) {
    instance.configurationFacade = configuration;
  }

  public static void setLocationService(final MapsPresenter instance, WeatherRepository locationService) {
    instance.weatherRepository = locationService;
  }
}
