/*
 * Fills the dependency fields of a MapStorePresenter after it has been built, in the Dagger
 * members-injection style. The class holds eight providers. injectMembers pulls one value from
 * each provider and hands it to a matching static setter that writes a single field. Callers can
 * also use the static setters on their own to set one field without going through the providers.
 */
package app.download;

import android.content.Context;

import com.gardavio.artos.milchat.flow.settings.maps.manager.store.MapStorePresenter;
import com.gardavio.artos.milchat.service.map.store.download.MapLoadingStateRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.inject.MapUrlBuilder;
import app.map.store.MapAddedNotifier;
import app.map.store.MapInfoCache;
import app.map.store.MapStoreDownloadPresenter;
import app.maps.MapEventService;
import app.maps.MapManager;

public final class MapStorePresenterInjector implements MembersInjector<MapStorePresenter> {
  private final Provider<Context> contextProvider;
  /**
   * Field names here do not follow the types they hold: settingsProvider supplies a MapUrlBuilder,
   * repositoryProvider a MapAddedNotifier, routerProvider a MapStoreDownloadPresenter, and so on.
   * When editing, match by generic type and constructor position, not by name.
   */
  private final Provider<MapUrlBuilder> settingsProvider;
  private final Provider<MapLoadingStateRepository> downloadManagerProvider;
  private final Provider<MapAddedNotifier> repositoryProvider;
  private final Provider<MapInfoCache> interactorProvider;
  private final Provider<MapStoreDownloadPresenter> routerProvider;
  private final Provider<MapEventService> mapperProvider;
  private final Provider<MapManager> viewProvider;

  /**
   * Arguments are stored in the same order as the fields. All eight types differ, so swapping two
   * of them would not compile, but the link between a name and its type exists only through this
   * position.
   */
  public MapStorePresenterInjector(Provider<Context> contextProvider,
                                   Provider<MapUrlBuilder> settingsProvider,
                                   Provider<MapLoadingStateRepository> downloadManagerProvider,
                                   Provider<MapAddedNotifier> repositoryProvider,
                                   Provider<MapInfoCache> interactorProvider,
                                   Provider<MapStoreDownloadPresenter> routerProvider,
                                   Provider<MapEventService> mapperProvider,
                                   Provider<MapManager> viewProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.interactorProvider = interactorProvider;
    this.routerProvider = routerProvider;
    this.mapperProvider = mapperProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public void injectMembers(MapStorePresenter instance) {
    injectContext(instance, contextProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectDownloadManager(instance, downloadManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectInteractor(instance, interactorProvider.get());
    injectRouter(instance, routerProvider.get());
    injectMapper(instance, mapperProvider.get());
    injectView(instance, viewProvider.get());
  }

  public static void injectContext(MapStorePresenter instance, Context context) {
    // Writes straight to the field, so MapStorePresenter, which sits in another package, must
    // declare these fields public.
    instance.context = context;
  }

  public static void injectSettings(MapStorePresenter instance, MapUrlBuilder settings) {
    instance.settings = settings;
  }

  public static void injectDownloadManager(
      MapStorePresenter instance, MapLoadingStateRepository downloadManager) {
    instance.downloadManager = downloadManager;
  }

  public static void injectRepository(MapStorePresenter instance,
                                      MapAddedNotifier repository) {
    instance.repository = repository;
  }

  public static void injectInteractor(MapStorePresenter instance,
                                      MapInfoCache interactor) {
    instance.interactor = interactor;
  }

  public static void injectRouter(MapStorePresenter instance,
                                  MapStoreDownloadPresenter router) {
    instance.router = router;
  }

  public static void injectMapper(MapStorePresenter instance, MapEventService mapper) {
    instance.mapper = mapper;
  }

  public static void injectView(MapStorePresenter instance, MapManager view) {
    instance.view = view;
  }
}
