/*
 * Dagger members injector that fills two fields of a LayersFilterPresenter built elsewhere.
 * injectMembers takes one ConfigurationFacade and one LayerInteractor from its providers,
 * configuration first, and passes each to a static setter that assigns the field directly. Either
 * setter can also be called on its own to set a single field.
 */
package app.layers.ui;

import com.gardavio.artos.milchat.flow.map.filter.layers.LayersFilterPresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import app.layer.service.LayerInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LayersFilterPresenterMembersInjector
        implements MembersInjector<LayersFilterPresenter> {
  private final Provider<ConfigurationFacade> configurationProvider;

  private final Provider<LayerInteractor> serviceProvider;

  public LayersFilterPresenterMembersInjector(
          Provider<ConfigurationFacade> configurationProvider,
          Provider<LayerInteractor> serviceProvider) {
      this.configurationProvider = configurationProvider;
      this.serviceProvider = serviceProvider;
  }

  @Override
  public void injectMembers(LayersFilterPresenter instance) {
      // Providers are queried on every call, not when the injector is built.
      injectConfiguration(instance, configurationProvider.get());
      injectService(instance, serviceProvider.get());
  }

  public static void injectConfiguration(
          LayersFilterPresenter instance,
          ConfigurationFacade configuration) {
      // The presenter is in another package, so this assignment compiles only while its field is
      // public.
      instance.configurationFacade = configuration;
  }

  public static void injectService(
          LayersFilterPresenter instance,
          LayerInteractor service) {
      instance.layerInteractor = service;
  }
}
