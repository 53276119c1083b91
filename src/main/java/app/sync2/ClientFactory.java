/*
 * Dagger-style provider that builds a new ResendRequestService from seven injected providers on
 * every get call. get delegates to newInstance, which calls get on each provider once and passes
 * the results to the ResendRequestService constructor in a fixed order. create is a static
 * alternative to the constructor.
 */
package app.sync2;

import app.factory.LayerChangelogLogger;

import android.content.Context;

import io.reactivex.x_2;

import javax.inject.Provider;

import app.di.providers2.ApiRegistry;
import app.coordinator.CoordinatorMessageCipher;
import app.crypto.PreKeyManager;
import app.di.providers2.ConnectionLifecycle;

public final class ClientFactory implements Provider<ResendRequestService> {
  private final Provider<ApiRegistry> serviceProvider;
  private final Provider<Context> contextProvider;
  private final Provider<LayerChangelogLogger> configProvider;
  private final Provider<CoordinatorMessageCipher> cacheProvider;
  private final Provider<PreKeyManager> settingsProvider;
  private final Provider<ConnectionLifecycle> storeProvider;
  private final Provider<x_2> schedulerProvider;

  public ClientFactory(Provider<ApiRegistry> serviceProvider,
      Provider<Context> contextProvider, Provider<LayerChangelogLogger> configProvider,
      Provider<CoordinatorMessageCipher> cacheProvider, Provider<PreKeyManager> settingsProvider,
      Provider<ConnectionLifecycle> storeProvider, Provider<x_2> schedulerProvider) {
    // The providers are stored, not resolved, so nothing is fetched until get is called.
    this.serviceProvider = serviceProvider;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.cacheProvider = cacheProvider;
    this.settingsProvider = settingsProvider;
    this.storeProvider = storeProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Nothing is cached here, so two get calls yield two ResendRequestService instances; they may
   * still share dependencies if the providers return shared objects.
   */
  @Override
  public ResendRequestService get() {
    return newInstance(serviceProvider, contextProvider, configProvider, cacheProvider, settingsProvider, storeProvider, schedulerProvider);
  }

  public static ClientFactory create(Provider<ApiRegistry> serviceProvider,
      Provider<Context> contextProvider, Provider<LayerChangelogLogger> configProvider,
      Provider<CoordinatorMessageCipher> cacheProvider, Provider<PreKeyManager> settingsProvider,
      Provider<ConnectionLifecycle> storeProvider, Provider<x_2> schedulerProvider) {
    return new ClientFactory(serviceProvider, contextProvider, configProvider, cacheProvider, settingsProvider, storeProvider, schedulerProvider);
  }

  /**
   * Takes providers rather than values and resolves each one here, so every call fetches fresh
   * results from all seven providers.
   */
  public static ResendRequestService newInstance(Provider<ApiRegistry> serviceProvider,
      Provider<Context> contextProvider, Provider<LayerChangelogLogger> configProvider,
      Provider<CoordinatorMessageCipher> cacheProvider, Provider<PreKeyManager> settingsProvider,
      Provider<ConnectionLifecycle> storeProvider, Provider<x_2> schedulerProvider) {
    // The providers are resolved left to right in this argument order, so a provider with side
    // effects runs before the ones after it.
    return new ResendRequestService(serviceProvider.get(), contextProvider.get(), configProvider.get(), cacheProvider.get(), settingsProvider.get(), storeProvider.get(), schedulerProvider.get());
  }
}
