/*
 * Sets the dependency fields of an already created MapFileLoadingAndroidService. Five providers
 * are kept, and injectMembers takes one value from each and assigns it through a static setter for
 * each field.
 */
package app.inject;

import android.content.Context;

import com.gardavio.artos.milchat.service.map.store.download.MapFileLoadingAndroidService;
import com.gardavio.artos.milchat.service.map.store.download.MapLoadingStateRepository;

import app.component.AppComponent;
import app.map.download.MapDownloadManager;
import app.notification2.AppNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapFileLoadingServiceInjector implements MembersInjector<MapFileLoadingAndroidService> {
	private final Provider<Context> contextProvider;
	private final Provider<MapDownloadManager> mapDownloadManagerProvider;
	private final Provider<AppComponent> appComponentProvider;
	private final Provider<MapLoadingStateRepository> downloadStoreProvider;
	private final Provider<AppNotifier> notificationServiceProvider;

	/**
	 * Only stores the providers; nothing is resolved until injectMembers runs.
	 */
	public MapFileLoadingServiceInjector(Provider<Context> contextProvider,
			Provider<MapDownloadManager> mapDownloadManagerProvider,
			Provider<AppComponent> appComponentProvider,
			Provider<MapLoadingStateRepository> downloadStoreProvider,
			Provider<AppNotifier> notificationServiceProvider) {
		this.contextProvider = contextProvider;
		this.mapDownloadManagerProvider = mapDownloadManagerProvider;
		this.appComponentProvider = appComponentProvider;
		this.downloadStoreProvider = downloadStoreProvider;
		this.notificationServiceProvider = notificationServiceProvider;
	}

	@Override
	public void injectMembers(MapFileLoadingAndroidService instance) {
		// The providers are asked again on every call, so injecting the same service twice
		// replaces each field with whatever they return at that moment. Each setter writes a
		// different field, so the call order does not change the outcome.
		injectContext(instance, contextProvider.get());
		injectLoader(instance, mapDownloadManagerProvider.get());
		injectPreferences(instance, appComponentProvider.get());
		injectDownloadStore(instance, downloadStoreProvider.get());
		injectEventBus(instance, notificationServiceProvider.get());
	}

	/**
	 * Assigns the Context directly to the service's context field; a null argument is stored as
	 * is.
	 */
	public static void injectContext(MapFileLoadingAndroidService instance, Context context) {
		instance.context = context;
	}

	/**
	 * Stores the MapDownloadManager in the service field fetchFileDownloadService.
	 */
	public static void injectLoader(MapFileLoadingAndroidService instance, MapDownloadManager fetchFileDownloadService) {
		instance.fetchFileDownloadService = fetchFileDownloadService;
	}

	/**
	 * Stores the AppComponent in the service's appComponent field.
	 */
	public static void injectPreferences(MapFileLoadingAndroidService instance, AppComponent appComponent) {
		instance.appComponent = appComponent;
	}

	/**
	 * Stores the repository in mapLoadingStateRepository, replacing any earlier instance.
	 */
	public static void injectDownloadStore(MapFileLoadingAndroidService instance, MapLoadingStateRepository mapLoadingStateRepository) {
		instance.mapLoadingStateRepository = mapLoadingStateRepository;
	}

	/**
	 * Stores the AppNotifier in the service field notificationService.
	 */
	public static void injectEventBus(MapFileLoadingAndroidService instance, AppNotifier notificationService) {
		instance.notificationService = notificationService;
	}
}
