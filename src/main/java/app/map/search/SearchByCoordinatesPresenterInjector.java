package app.map.search;

import com.gardavio.artos.milchat.flow.map.maps.search.SearchByCoordinatesPresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import dagger.MembersInjector;

public final class SearchByCoordinatesPresenterInjector   implements MembersInjector<SearchByCoordinatesPresenter> {

  /**
   * Assigns the field directly with no null check, so a null passed here reaches the presenter
   * unchanged.
   */
  public static void setConfiguration(final SearchByCoordinatesPresenter instance, ConfigurationFacade configuration) {
    instance.configuration = configuration;
  }
}
