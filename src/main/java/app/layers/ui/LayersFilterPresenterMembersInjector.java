package app.layers.ui;

import com.gardavio.artos.milchat.flow.map.filter.layers.LayersFilterPresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import app.layer.service.LayerInteractor;

import dagger.MembersInjector;

/**
 * Assigns fields directly, so both presenter fields must stay public. Each static method sets
 * exactly one field.
 */
public final class LayersFilterPresenterMembersInjector
        implements MembersInjector<LayersFilterPresenter> {
  public static void injectConfiguration(
          LayersFilterPresenter instance,
          ConfigurationFacade configuration) {
      instance.configurationFacade = configuration;
  }

  public static void injectService(
          LayersFilterPresenter instance,
          LayerInteractor service) {
      instance.layerInteractor = service;
  }
}
