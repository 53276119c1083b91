package app.track.style;

import com.gardavio.artos.milchat.flow.settings.grid.GridSettingsPresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;
import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder;

import dagger.MembersInjector;

/**
 * These helpers assign without checks. The presenter fields must be accessible from here, and null
 * passes straight through.
 */
public final class GridSettingsPresenter_MembersInjector implements MembersInjector<GridSettingsPresenter> {
  public static void injectConfigurationHolder(GridSettingsPresenter instance,
      ConfigurationHolder configurationHolder) {
    instance.configurationHolder = configurationHolder;
  }

  public static void injectConfigurationFacade(GridSettingsPresenter instance,
      ConfigurationFacade configurationFacade) {
    instance.configurationFacade = configurationFacade;
  }
}
