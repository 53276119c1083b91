/*
 * Sets the userConfigurationManager field of an existing GeolocationPoint to a ConfigurationFacade
 * obtained from a Provider, following Dagger's MembersInjector contract.
 */
package com.gardavio.artos.milchat.model.map;

import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeolocationPoint_MembersInjector implements MembersInjector<GeolocationPoint>
{
  private final Provider<ConfigurationFacade> userConfigurationManagerProvider;

  public GeolocationPoint_MembersInjector(Provider<ConfigurationFacade> userConfigurationManagerProvider)
  {
    this.userConfigurationManagerProvider = userConfigurationManagerProvider;
  }

  public static MembersInjector<GeolocationPoint> create(Provider<ConfigurationFacade> userConfigurationManagerProvider)
  {
    return new GeolocationPoint_MembersInjector(userConfigurationManagerProvider);
  }

  @Override
  public void injectMembers(GeolocationPoint instance)
  {
    // Calls get() on each injection, so whether different points share one ConfigurationFacade
    // depends on how the provider is scoped.
    injectUserConfigurationManager(instance, userConfigurationManagerProvider.get());
  }

  /**
   * Static so a caller can set the value directly, without a provider; it overwrites whatever the
   * field already holds.
   */
  public static void injectUserConfigurationManager(GeolocationPoint instance, ConfigurationFacade userConfigurationManager)
  {
    instance.userConfigurationManager = userConfigurationManager;
  }
}
