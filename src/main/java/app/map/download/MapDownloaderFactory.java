/*
 * Builds MapDownloadManager objects from four providers. get delegates to newInstance, which calls
 * each provider's get once. It passes the results to the constructor in this order: context,
 * loading-state repository, map info cache and URL builder.
 */
package app.map.download;

import android.content.Context;

import app.inject.MapUrlBuilder;

import app.map.store.MapInfoCache;

import com.gardavio.artos.milchat.service.map.store.download.MapLoadingStateRepository;

import javax.inject.Provider;

/**
 * Holds providers rather than values, so dependencies are resolved on each get and not when the
 * factory is built.
 */
public final class MapDownloaderFactory implements Provider<MapDownloadManager> {
  private final Provider<Context> contextProvider;
  private final Provider<MapLoadingStateRepository> loadingStateRepositoryProvider;
  private final Provider<MapInfoCache> mapInfoCacheProvider;
  private final Provider<MapUrlBuilder> mapUrlBuilderProvider;

  public MapDownloaderFactory(Provider<Context> contextProvider,
      Provider<MapLoadingStateRepository> loadingStateRepositoryProvider,
      Provider<MapInfoCache> mapInfoCacheProvider, Provider<MapUrlBuilder> mapUrlBuilderProvider) {
    this.contextProvider = contextProvider;
    this.loadingStateRepositoryProvider = loadingStateRepositoryProvider;
    this.mapInfoCacheProvider = mapInfoCacheProvider;
    this.mapUrlBuilderProvider = mapUrlBuilderProvider;
  }

  /**
   * Equivalent to calling the constructor with the same four providers.
   */
  public static MapDownloaderFactory create(Provider<Context> contextProvider,
      Provider<MapLoadingStateRepository> loadingStateRepositoryProvider,
      Provider<MapInfoCache> mapInfoCacheProvider, Provider<MapUrlBuilder> mapUrlBuilderProvider) {
    return new MapDownloaderFactory(contextProvider, loadingStateRepositoryProvider,
        mapInfoCacheProvider, mapUrlBuilderProvider);
  }

  /**
   * Each call constructs a new MapDownloadManager. Whether its dependencies are shared between
   * managers depends only on what the providers return.
   */
  public static MapDownloadManager newInstance(Provider<Context> contextProvider,
      Provider<MapLoadingStateRepository> loadingStateRepositoryProvider,
      Provider<MapInfoCache> mapInfoCacheProvider, Provider<MapUrlBuilder> mapUrlBuilderProvider) {
    return new MapDownloadManager(contextProvider.get(), loadingStateRepositoryProvider.get(),
        mapInfoCacheProvider.get(), mapUrlBuilderProvider.get());
  }

  @Override
  public MapDownloadManager get() {
    return newInstance(contextProvider, loadingStateRepositoryProvider, mapInfoCacheProvider,
        mapUrlBuilderProvider);
  }
}
