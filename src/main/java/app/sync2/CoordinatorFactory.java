/*
 * Dagger-style provider that constructs a TargetChangeProcessor from nine providers on every get
 * call. TargetChangeProcessor is the type that ControllerFactory, ProcessorFactory and
 * SessionFactory take as input. This factory itself depends on a ChangeSyncScheduler, the type
 * UserServiceFactory builds, along with eight other providers. The static newInstance does the
 * actual resolution and construction, and create mirrors the constructor.
 */
package app.sync2;

import app.layer.LayerRepository;
import cydazo.storage.CydaZoTargetDao;
import app.mapevent.MapEventDispatcher;
import app.factory.LayerChangelogLogger;
import app.coordinator.TargetChangeCoordinator;

import io.reactivex.x_2;

import javax.inject.Provider;

import app.di.providers2.ConnectionLifecycle;

public final class CoordinatorFactory implements Provider<TargetChangeProcessor> {
  private final Provider<LayerRepository> clientProvider;
  private final Provider<CydaZoTargetDao> storageProvider;
  private final Provider<MapEventDispatcher> mapperProvider;
  private final Provider<LayerChangelogLogger> configProvider;
  private final Provider<ChangeSyncScheduler> controllerProvider;
  private final Provider<TargetChangeCoordinator> cacheProvider;
  private final Provider<ConnectionLifecycle> storeProvider;
  /**
   * The two Provider<x_2> fields look the same to the compiler, so the order schedulerProvider
   * then dispatcherProvider must be kept in the constructor, create and newInstance alike.
   */
  private final Provider<x_2> schedulerProvider;
  private final Provider<x_2> dispatcherProvider;

  public CoordinatorFactory(Provider<LayerRepository> clientProvider,
      Provider<CydaZoTargetDao> storageProvider, Provider<MapEventDispatcher> mapperProvider,
      Provider<LayerChangelogLogger> configProvider,
      Provider<ChangeSyncScheduler> controllerProvider,
      Provider<TargetChangeCoordinator> cacheProvider,
      Provider<ConnectionLifecycle> storeProvider, Provider<x_2> schedulerProvider,
      Provider<x_2> dispatcherProvider) {
    // Assigning the providers does not resolve them, so constructing this factory fetches nothing.
    this.clientProvider = clientProvider;
    this.storageProvider = storageProvider;
    this.mapperProvider = mapperProvider;
    this.configProvider = configProvider;
    this.controllerProvider = controllerProvider;
    this.cacheProvider = cacheProvider;
    this.storeProvider = storeProvider;
    this.schedulerProvider = schedulerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Each call produces a separate TargetChangeProcessor, since get keeps no reference to earlier
   * results.
   */
  @Override
  public TargetChangeProcessor get() {
    return newInstance(clientProvider, storageProvider, mapperProvider, configProvider, controllerProvider, cacheProvider, storeProvider, schedulerProvider, dispatcherProvider);
  }

  public static CoordinatorFactory create(Provider<LayerRepository> clientProvider,
      Provider<CydaZoTargetDao> storageProvider, Provider<MapEventDispatcher> mapperProvider,
      Provider<LayerChangelogLogger> configProvider,
      Provider<ChangeSyncScheduler> controllerProvider,
      Provider<TargetChangeCoordinator> cacheProvider,
      Provider<ConnectionLifecycle> storeProvider, Provider<x_2> schedulerProvider,
      Provider<x_2> dispatcherProvider) {
    return new CoordinatorFactory(clientProvider, storageProvider, mapperProvider, configProvider, controllerProvider, cacheProvider, storeProvider, schedulerProvider, dispatcherProvider);
  }

  public static TargetChangeProcessor newInstance(Provider<LayerRepository> clientProvider,
      Provider<CydaZoTargetDao> storageProvider, Provider<MapEventDispatcher> mapperProvider,
      Provider<LayerChangelogLogger> configProvider,
      Provider<ChangeSyncScheduler> controllerProvider,
      Provider<TargetChangeCoordinator> cacheProvider,
      Provider<ConnectionLifecycle> storeProvider, Provider<x_2> schedulerProvider,
      Provider<x_2> dispatcherProvider) {
    // Resolves all nine providers once, left to right, and passes the results by position; for
    // example, the fifth argument is the ChangeSyncScheduler taken from controllerProvider.
    return new TargetChangeProcessor(clientProvider.get(), storageProvider.get(), mapperProvider.get(), configProvider.get(), controllerProvider.get(), cacheProvider.get(), storeProvider.get(), schedulerProvider.get(), dispatcherProvider.get());
  }
}
