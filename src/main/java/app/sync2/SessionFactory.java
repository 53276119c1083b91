/*
 * Dagger-style provider that builds a ResendTargetSyncService from eight providers on each get
 * call. It takes a TargetChangeProcessor, the type CoordinatorFactory builds, together with a
 * TargetChangeCoordinator and three separate x_2 providers. get forwards everything to
 * newInstance, which resolves the providers and calls the constructor.
 */
package app.sync2;

import app.coordinator.TargetChangeCoordinator;

import android.content.Context;

import io.reactivex.x_2;

import javax.inject.Provider;

import app.di.providers2.ApiRegistry;
import app.di.providers2.ConnectionLifecycle;

public final class SessionFactory implements Provider<ResendTargetSyncService> {
  private final Provider<ApiRegistry> serviceProvider;
  private final Provider<Context> contextProvider;
  private final Provider<TargetChangeCoordinator> cacheProvider;
  private final Provider<TargetChangeProcessor> coordinatorProvider;
  private final Provider<ConnectionLifecycle> storeProvider;
  private final Provider<x_2> schedulerProvider;
  private final Provider<x_2> dispatcherProvider;
  /**
   * Three fields share Provider<x_2>: schedulerProvider, dispatcherProvider and loggerProvider.
   * The compiler cannot catch a reordering among them, so their order must stay the same in the
   * constructor, create, newInstance and the final constructor call.
   */
  private final Provider<x_2> loggerProvider;

  public SessionFactory(Provider<ApiRegistry> serviceProvider,
      Provider<Context> contextProvider, Provider<TargetChangeCoordinator> cacheProvider,
      Provider<TargetChangeProcessor> coordinatorProvider,
      Provider<ConnectionLifecycle> storeProvider, Provider<x_2> schedulerProvider,
      Provider<x_2> dispatcherProvider, Provider<x_2> loggerProvider) {
    this.serviceProvider = serviceProvider;
    this.contextProvider = contextProvider;
    this.cacheProvider = cacheProvider;
    this.coordinatorProvider = coordinatorProvider;
    this.storeProvider = storeProvider;
    this.schedulerProvider = schedulerProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * Creates a new service on each call and resolves all eight providers again.
   */
  @Override
  public ResendTargetSyncService get() {
    return newInstance(serviceProvider, contextProvider, cacheProvider, coordinatorProvider, storeProvider, schedulerProvider, dispatcherProvider, loggerProvider);
  }

  public static SessionFactory create(Provider<ApiRegistry> serviceProvider,
      Provider<Context> contextProvider, Provider<TargetChangeCoordinator> cacheProvider,
      Provider<TargetChangeProcessor> coordinatorProvider,
      Provider<ConnectionLifecycle> storeProvider, Provider<x_2> schedulerProvider,
      Provider<x_2> dispatcherProvider, Provider<x_2> loggerProvider) {
    return new SessionFactory(serviceProvider, contextProvider, cacheProvider, coordinatorProvider, storeProvider, schedulerProvider, dispatcherProvider, loggerProvider);
  }

  public static ResendTargetSyncService newInstance(Provider<ApiRegistry> serviceProvider,
      Provider<Context> contextProvider, Provider<TargetChangeCoordinator> cacheProvider,
      Provider<TargetChangeProcessor> coordinatorProvider,
      Provider<ConnectionLifecycle> storeProvider, Provider<x_2> schedulerProvider,
      Provider<x_2> dispatcherProvider, Provider<x_2> loggerProvider) {
    // Evaluated left to right; for example, the sixth, seventh and eighth arguments are the three
    // x_2 values, taken from schedulerProvider, dispatcherProvider and loggerProvider in that
    // order.
    return new ResendTargetSyncService(serviceProvider.get(), contextProvider.get(), cacheProvider.get(), coordinatorProvider.get(), storeProvider.get(), schedulerProvider.get(), dispatcherProvider.get(), loggerProvider.get());
  }
}
