package app.map.files;

import app.config.remote.RemoteConfigManager;

import com.gardavio.artos.milchat.flow.settings.maps.MapsPresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import dagger.MembersInjector;

import weather.WeatherRepository;

/**
 * Setter and parameter names differ from the fields they fill; for example, setLocationService
 * stores a WeatherRepository in weatherRepository.
 */
public final class MapsPresenterInjector   implements MembersInjector<MapsPresenter> {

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
