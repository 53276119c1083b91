/*
 * Sets the single ConfigurationFacade dependency of an existing SearchByCoordinatesPresenter for
 * Dagger. injectMembers fetches it from the provider, and the static setter writes it to the
 * presenter's public configuration field.
 */
package app.map.search;

import com.gardavio.artos.milchat.flow.map.maps.search.SearchByCoordinatesPresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SearchByCoordinatesPresenterInjector   implements MembersInjector<SearchByCoordinatesPresenter> {
  private final Provider<ConfigurationFacade> configurationProvider;

  public SearchByCoordinatesPresenterInjector(Provider<ConfigurationFacade> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  @Override
  public void injectMembers(SearchByCoordinatesPresenter instance) {
    // Each injectMembers call asks the provider again and overwrites the field, so injecting twice
    // replaces the earlier value.
    setConfiguration(instance, configurationProvider.get());
  }

  public static void setConfiguration(final SearchByCoordinatesPresenter instance, ConfigurationFacade configuration) {
    instance.configuration = configuration;
  }
}
