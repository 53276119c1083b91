/*
 * Gives a MapsManagerPresenter its ten collaborators, covering configuration, map downloads, map
 * storage, map events and preferences. Each static method writes one argument straight into one
 * field without checks, so a null argument stays null. The methods do not depend on each other and
 * can run in any order. Several parameter names do not match their types, so the body of each
 * method shows which field is filled.
 */
package ui.settings.maps;

import android.content.Context;

import com.gardavio.artos.milchat.flow.settings.maps.manager.MapsManagerPresenter;
import com.gardavio.artos.milchat.service.configuration.AppConfiguration;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import com.gardavio.artos.milchat.service.map.store.download.MapLoadingStateRepository;

import dagger.MembersInjector;

import app.maps.MapEventService;
import app.maps.MapManager;

import app.map.store.MapAddedNotifier;
import app.map.store.MapInfoCache;
import app.map.store.MapStoreDownloadPresenter;

import app.inject.MapUrlBuilder;

public final class MapsManagerPresenterInjector implements MembersInjector<MapsManagerPresenter> {
    public static void injectConfiguration(MapsManagerPresenter instance, AppConfiguration configuration) {
        instance.configuration = configuration;
    }

    public static void injectContext(MapsManagerPresenter instance, Context context) {
        instance.context = context;
    }

    /**
     * The MapUrlBuilder passed as "mapsRepository" is stored in mapUrlBuilder.
     */
    public static void injectMapsRepository(MapsManagerPresenter instance, MapUrlBuilder mapsRepository) {
        instance.mapUrlBuilder = mapsRepository;
    }

    public static void injectDownloadManager(MapsManagerPresenter instance, MapLoadingStateRepository downloadManager) {
        instance.mapLoadingStateRepository = downloadManager;
    }

    /**
     * The MapAddedNotifier passed as "mapStore" goes into mapAddedNotifier.
     */
    public static void injectMapStore(MapsManagerPresenter instance, MapAddedNotifier mapStore) {
        instance.mapAddedNotifier = mapStore;
    }

    public static void injectMapCache(MapsManagerPresenter instance, MapInfoCache mapCache) {
        instance.mapInfoCache = mapCache;
    }

    /**
     * The MapStoreDownloadPresenter passed as "mapProvider" is kept in mapStoreDownloadPresenter.
     */
    public static void injectMapProvider(MapsManagerPresenter instance, MapStoreDownloadPresenter mapProvider) {
        instance.mapStoreDownloadPresenter = mapProvider;
    }

    /**
     * The MapEventService passed as "mapSettings" is stored in mapEventService.
     */
    public static void injectMapSettings(MapsManagerPresenter instance, MapEventService mapSettings) {
        instance.mapEventService = mapSettings;
    }

    /**
     * The MapManager passed as "mapTracker" is stored in mapManager.
     */
    public static void injectMapTracker(MapsManagerPresenter instance, MapManager mapTracker) {
        instance.mapManager = mapTracker;
    }

    /**
     * The ConfigurationFacade passed as "preferences" is stored in configurationFacade, separate
     * from the AppConfiguration set by injectConfiguration.
     */
    public static void injectPreferences(MapsManagerPresenter instance, ConfigurationFacade preferences) {
        instance.configurationFacade = preferences;
    }

    @Override
    public void injectMembers(MapsManagerPresenter instance) {}
}
