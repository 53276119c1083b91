/*
 * Dagger-style provider that creates a CachedTargetSync from a LayerRepository, a
 * TargetSyncRepository and a CachedObjectService on every get call, resolving the three providers
 * only at that moment.
 */
package app.sync2;

import app.cache3.CachedObjectService;
import app.layer.LayerRepository;

import javax.inject.Provider;

public final class RepositoryFactory implements Provider<CachedTargetSync> {
  private final Provider<LayerRepository> clientProvider;
  private final Provider<TargetSyncRepository> dispatcherProvider;
  private final Provider<CachedObjectService> configProvider;

  public RepositoryFactory(Provider<LayerRepository> clientProvider,
      Provider<TargetSyncRepository> dispatcherProvider,
      Provider<CachedObjectService> configProvider) {
    this.clientProvider = clientProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.configProvider = configProvider;
  }

  @Override
  public CachedTargetSync get() {
    return newInstance(clientProvider, dispatcherProvider, configProvider);
  }

  public static RepositoryFactory create(Provider<LayerRepository> clientProvider,
      Provider<TargetSyncRepository> dispatcherProvider,
      Provider<CachedObjectService> configProvider) {
    return new RepositoryFactory(clientProvider, dispatcherProvider, configProvider);
  }

  /**
   * The three types are distinct, and their order here mirrors the constructor; each call fetches
   * all three values again and returns a new object.
   */
  public static CachedTargetSync newInstance(Provider<LayerRepository> clientProvider,
      Provider<TargetSyncRepository> dispatcherProvider,
      Provider<CachedObjectService> configProvider) {
    return new CachedTargetSync(clientProvider.get(), dispatcherProvider.get(), configProvider.get());
  }
}
