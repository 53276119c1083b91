/*
 * Dagger-style provider that builds a TargetSyncService from eight providers on each get call. Its
 * inputs have the same types and order as ControllerFactory's, including the ChangeSyncScheduler
 * and the TargetChangeProcessor, but the constructed type differs. get passes the stored providers
 * to newInstance, which resolves each one and calls the TargetSyncService constructor.
 */
package app.sync2;

import app.factory.LayerChangelogLogger;

import android.content.Context;

import io.reactivex.x_2;

import javax.inject.Provider;

import app.di.providers2.ApiRegistry;
import app.di.providers2.ConnectionLifecycle;

public final class ProcessorFactory implements Provider<TargetSyncService> {
  private final Provider<ApiRegistry> serviceProvider;
  private final Provider<Context> contextProvider;
  private final Provider<LayerChangelogLogger> configProvider;
  private final Provider<ChangeSyncScheduler> controllerProvider;
  private final Provider<TargetChangeProcessor> coordinatorProvider;
  private final Provider<ConnectionLifecycle> storeProvider;
  private final Provider<x_2> schedulerProvider;
  /**
   * dispatcherProvider and schedulerProvider share Provider<x_2>; their positions, not their
   * types, decide which constructor parameter each value reaches.
   */
  private final Provider<x_2> dispatcherProvider;

  public ProcessorFactory(Provider<ApiRegistry> serviceProvider,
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
   * Nothing is cached, so each call yields a new TargetSyncService and queries all eight providers
   * again.
   */
  @Override
  public TargetSyncService get() {
    return newInstance(serviceProvider, contextProvider, configProvider, controllerProvider, coordinatorProvider, storeProvider, schedulerProvider, dispatcherProvider);
  }

  public static ProcessorFactory create(Provider<ApiRegistry> serviceProvider,
      Provider<Context> contextProvider, Provider<LayerChangelogLogger> configProvider,
      Provider<ChangeSyncScheduler> controllerProvider,
      Provider<TargetChangeProcessor> coordinatorProvider,
      Provider<ConnectionLifecycle> storeProvider, Provider<x_2> schedulerProvider,
      Provider<x_2> dispatcherProvider) {
    return new ProcessorFactory(serviceProvider, contextProvider, configProvider, controllerProvider, coordinatorProvider, storeProvider, schedulerProvider, dispatcherProvider);
  }

  /**
   * Static entry point for callers that already hold the providers and have no factory instance.
   */
  public static TargetSyncService newInstance(Provider<ApiRegistry> serviceProvider,
      Provider<Context> contextProvider, Provider<LayerChangelogLogger> configProvider,
      Provider<ChangeSyncScheduler> controllerProvider,
      Provider<TargetChangeProcessor> coordinatorProvider,
      Provider<ConnectionLifecycle> storeProvider, Provider<x_2> schedulerProvider,
      Provider<x_2> dispatcherProvider) {
    // Java evaluates these get calls left to right, so the ApiRegistry is fetched first and the
    // dispatcher value last.
    return new TargetSyncService(serviceProvider.get(), contextProvider.get(), configProvider.get(), controllerProvider.get(), coordinatorProvider.get(), storeProvider.get(), schedulerProvider.get(), dispatcherProvider.get());
  }
}
