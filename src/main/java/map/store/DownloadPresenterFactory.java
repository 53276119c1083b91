/*
 * Builds a MapStoreLoader from seven dependency providers. The constructor and create only store
 * the providers. get forwards them to createMapStoreLoader, which calls each provider's get in
 * argument order and passes the results to the loader's constructor. Every get call makes a new
 * loader, and nothing is cached here.
 */
package map.store;

import android.content.Context;

import com.gardavio.artos.milchat.service.map.store.download.MapLoadingStateRepository;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import app.di.providers2.ApiRegistry;
import app.di.providers2.ConnectionLifecycle;
import app.di.providers2.NetworkEventHub;

public final class DownloadPresenterFactory implements Provider<MapStoreLoader> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiRegistry> apiRegistryProvider;

  private final Provider<ConnectionLifecycle> connectionLifecycleProvider;

  private final Provider<MapLoadingStateRepository> mapLoadingStateRepositoryProvider;

  private final Provider<NetworkEventHub> networkEventHubProvider;

  /**
   * Both scheduler providers have the same type, so only position tells them apart. The map store
   * scheduler is always the sixth argument and the file scheduler the seventh, and swapping them
   * still compiles.
   */
  private final Provider<Scheduler> mapStoreSchedulerProvider;

  private final Provider<Scheduler> fileSchedulerProvider;

  public DownloadPresenterFactory(Provider<Context> contextProvider,
      Provider<ApiRegistry> apiRegistryProvider,
      Provider<ConnectionLifecycle> connectionLifecycleProvider,
      Provider<MapLoadingStateRepository> mapLoadingStateRepositoryProvider,
      Provider<NetworkEventHub> networkEventHubProvider,
      Provider<Scheduler> mapStoreSchedulerProvider, Provider<Scheduler> fileSchedulerProvider) {
    this.contextProvider = contextProvider;
    this.apiRegistryProvider = apiRegistryProvider;
    this.connectionLifecycleProvider = connectionLifecycleProvider;
    this.mapLoadingStateRepositoryProvider = mapLoadingStateRepositoryProvider;
    this.networkEventHubProvider = networkEventHubProvider;
    this.mapStoreSchedulerProvider = mapStoreSchedulerProvider;
    this.fileSchedulerProvider = fileSchedulerProvider;
  }

  public static DownloadPresenterFactory create(Provider<Context> contextProvider,
      Provider<ApiRegistry> apiRegistryProvider,
      Provider<ConnectionLifecycle> connectionLifecycleProvider,
      Provider<MapLoadingStateRepository> mapLoadingStateRepositoryProvider,
      Provider<NetworkEventHub> networkEventHubProvider,
      Provider<Scheduler> mapStoreSchedulerProvider, Provider<Scheduler> fileSchedulerProvider) {
    return new DownloadPresenterFactory(contextProvider, apiRegistryProvider, connectionLifecycleProvider, mapLoadingStateRepositoryProvider, networkEventHubProvider, mapStoreSchedulerProvider, fileSchedulerProvider);
  }

  /**
   * Needs no factory instance. Each call asks every provider once, so the loader receives whatever
   * those providers return, new or shared.
   */
  public static MapStoreLoader createMapStoreLoader(
      Provider<Context> contextProvider, Provider<ApiRegistry> apiRegistryProvider,
      Provider<ConnectionLifecycle> connectionLifecycleProvider,
      Provider<MapLoadingStateRepository> mapLoadingStateRepositoryProvider,
      Provider<NetworkEventHub> networkEventHubProvider, Provider<Scheduler> mapStoreSchedulerProvider,
      Provider<Scheduler> fileSchedulerProvider) {
    return new MapStoreLoader(contextProvider.get(), apiRegistryProvider.get(), connectionLifecycleProvider.get(), mapLoadingStateRepositoryProvider.get(), networkEventHubProvider.get(), mapStoreSchedulerProvider.get(), fileSchedulerProvider.get());
  }

  @Override
  public MapStoreLoader get() {
    return createMapStoreLoader(contextProvider,  apiRegistryProvider, connectionLifecycleProvider,  mapLoadingStateRepositoryProvider, networkEventHubProvider,  mapStoreSchedulerProvider, fileSchedulerProvider);
  }
}
