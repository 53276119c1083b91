/*
 * Dagger-style provider that assembles a TargetChangeFetcher from eight providers each time get is
 * called. Among its inputs are a ChangeSyncScheduler, the type UserServiceFactory builds, and a
 * TargetChangeProcessor, the type CoordinatorFactory builds. get forwards the stored providers to
 * newInstance, which resolves each one once and calls the constructor.
 */
package app.sync2;

import app.factory.LayerChangelogLogger;

import android.content.Context;

import io.reactivex.x_2;

import javax.inject.Provider;

import app.di.providers2.ApiRegistry;
import app.di.providers2.ConnectionLifecycle;

public final class ControllerFactory implements Provider<TargetChangeFetcher> {
  private final Provider<ApiRegistry> serviceProvider;
  private final Provider<Context> contextProvider;
  private final Provider<LayerChangelogLogger> configProvider;
  private final Provider<ChangeSyncScheduler> controllerProvider;
  private final Provider<TargetChangeProcessor> coordinatorProvider;
  private final Provider<ConnectionLifecycle> storeProvider;
  /**
   * schedulerProvider and dispatcherProvider share the type Provider<x_2>, so swapping them in any
   * constructor or call still compiles; only their position tells them apart.
   */
  private final Provider<x_2> schedulerProvider;
  private final Provider<x_2> dispatcherProvider;

  public ControllerFactory(Provider<ApiRegistry> serviceProvider,
      Provider<Context> contextProvider, Provider<LayerChangelogLogger> configProvider,
      Provider<ChangeSyncScheduler> controllerProvider,
      Provider<TargetChangeProcessor> coordinatorProvider,
      Provider<ConnectionLifecycle> storeProvider, Provider<x_2> schedulerProvider,
      Provider<x_2> dispatcherProvider) {
    this.serviceProvider = serviceProvider;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.controllerProvider = controllerProvider;
    this.coordinatorProvider = coordinatorProvider;
    this.storeProvider = storeProvider;
    this.schedulerProvider = schedulerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Builds a new TargetChangeFetcher on each call; nothing is cached here.
   */
  @Override
  public TargetChangeFetcher get() {
    return newInstance(serviceProvider, contextProvider, configProvider, controllerProvider, coordinatorProvider, storeProvider, schedulerProvider, dispatcherProvider);
  }

  public static ControllerFactory create(Provider<ApiRegistry> serviceProvider,
      Provider<Context> contextProvider, Provider<LayerChangelogLogger> configProvider,
      Provider<ChangeSyncScheduler> controllerProvider,
      Provider<TargetChangeProcessor> coordinatorProvider,
      Provider<ConnectionLifecycle> storeProvider, Provider<x_2> schedulerProvider,
      Provider<x_2> dispatcherProvider) {
    return new ControllerFactory(serviceProvider, contextProvider, configProvider, controllerProvider, coordinatorProvider, storeProvider, schedulerProvider, dispatcherProvider);
  }

  public static TargetChangeFetcher newInstance(Provider<ApiRegistry> serviceProvider,
      Provider<Context> contextProvider, Provider<LayerChangelogLogger> configProvider,
      Provider<ChangeSyncScheduler> controllerProvider,
      Provider<TargetChangeProcessor> coordinatorProvider,
      Provider<ConnectionLifecycle> storeProvider, Provider<x_2> schedulerProvider,
      Provider<x_2> dispatcherProvider) {
    // Arguments are resolved left to right, so the scheduler value is fetched before the
    // dispatcher value. Both must stay in these positions to reach the matching constructor
    // parameters.
    return new TargetChangeFetcher(serviceProvider.get(), contextProvider.get(), configProvider.get(), controllerProvider.get(), coordinatorProvider.get(), storeProvider.get(), schedulerProvider.get(), dispatcherProvider.get());
  }
}
