/*
 * Injects the grid-settings presenter's two configuration fields from Dagger providers, the holder
 * first and then the facade. Each injectMembers call fetches one value from each provider. The
 * static helpers assign the fields directly and can be used separately.
 */
package app.track.style;

import com.gardavio.artos.milchat.flow.settings.grid.GridSettingsPresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;
import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GridSettingsPresenter_MembersInjector implements MembersInjector<GridSettingsPresenter> {
  private final Provider<ConfigurationHolder> configurationHolderProvider;

  private final Provider<ConfigurationFacade> configurationFacadeProvider;

  public GridSettingsPresenter_MembersInjector(
      Provider<ConfigurationHolder> configurationHolderProvider,
      Provider<ConfigurationFacade> configurationFacadeProvider) {
    this.configurationHolderProvider = configurationHolderProvider;
    this.configurationFacadeProvider = configurationFacadeProvider;
  }

  /**
   * If the holder's provider throws, the facade field is left untouched.
   */
  @Override
  public void injectMembers(GridSettingsPresenter instance) {
    injectConfigurationHolder(instance, configurationHolderProvider.get());
    injectConfigurationFacade(instance, configurationFacadeProvider.get());
  }

  public static void injectConfigurationHolder(GridSettingsPresenter instance,
      ConfigurationHolder configurationHolder) {
    instance.configurationHolder = configurationHolder;
  }

  public static void injectConfigurationFacade(GridSettingsPresenter instance,
      ConfigurationFacade configurationFacade) {
    instance.configurationFacade = configurationFacade;
  }
}
