/*
 * Provider that creates a new MapLoadingStateRepository on every get call. The single shared
 * provider instance holds no state of its own.
 */
package app.inject;

import com.gardavio.artos.milchat.service.map.store.download.MapLoadingStateRepository;

import javax.inject.Provider;

public final class DownloadStoreProvider implements Provider<MapLoadingStateRepository> {

	private static final DownloadStoreProvider instance = new DownloadStoreProvider();

	public static DownloadStoreProvider getInstance() {
		return instance;
	}

	/**
	 * Static, so a repository can be built without going through the provider instance.
	 */
	public static MapLoadingStateRepository createDownloadStore() {
		return new MapLoadingStateRepository();
	}

	@Override
	public MapLoadingStateRepository get() {
		return createDownloadStore();
	}
}
