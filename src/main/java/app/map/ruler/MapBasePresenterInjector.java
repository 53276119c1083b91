/*
 * Dagger members injector for MapBasePresenter. It keeps ten Providers, one per dependency. Each
 * injectMembers call pulls one value from every provider and writes it straight into the matching
 * presenter field. The public static inject methods perform these single-field writes and can also
 * be called on their own to set one dependency without a provider.
 */
package app.map.ruler;

import app.account.factory.FrontlineManager;
import app.chat.share.ShareMessageSender;
import app.layer.service.MapObjectService;
import app.map.io.RouteImporter;
import app.mapevent.MapEventDispatcher;
import app.mapevent.MapModeHolder;
import contacts.UserNameResolver;
import domain.tracks.TrackUseCase;

import android.content.Context;

import com.gardavio.artos.milchat.flow.map.maps.MapBasePresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapBasePresenterInjector implements MembersInjector<MapBasePresenter> {
	/**
	 * Each field is queried with get() anew on every injectMembers call, so whether presenters
	 * share an instance depends on the provider's scope, not on this class.
	 */
	private final Provider<Context> contextProvider;
	private final Provider<ConfigurationFacade> configurationFacadeProvider;
	private final Provider<MapEventDispatcher> mapEventDispatcherProvider;
	private final Provider<MapObjectService> mapObjectServiceProvider;
	private final Provider<MapModeHolder> mapModeHolderProvider;
	private final Provider<ShareMessageSender> shareMessageSenderProvider;
	private final Provider<TrackUseCase> trackUseCaseProvider;
	private final Provider<UserNameResolver> userNameResolverProvider;
	private final Provider<FrontlineManager> frontlineManagerProvider;
	private final Provider<RouteImporter> routeImporterProvider;

	/**
	 * Only stores the providers and calls none of them; a null provider is not detected here and
	 * would fail only when injectMembers calls get() on it.
	 */
	public MapBasePresenterInjector(Provider<Context> contextProvider,
			Provider<ConfigurationFacade> configurationFacadeProvider,
			Provider<MapEventDispatcher> mapEventDispatcherProvider,
			Provider<MapObjectService> mapObjectServiceProvider,
			Provider<MapModeHolder> mapModeHolderProvider,
			Provider<ShareMessageSender> shareMessageSenderProvider,
			Provider<TrackUseCase> trackUseCaseProvider,
			Provider<UserNameResolver> userNameResolverProvider,
			Provider<FrontlineManager> frontlineManagerProvider,
			Provider<RouteImporter> routeImporterProvider) {
		this.contextProvider = contextProvider;
		this.configurationFacadeProvider = configurationFacadeProvider;
		this.mapEventDispatcherProvider = mapEventDispatcherProvider;
		this.mapObjectServiceProvider = mapObjectServiceProvider;
		this.mapModeHolderProvider = mapModeHolderProvider;
		this.shareMessageSenderProvider = shareMessageSenderProvider;
		this.trackUseCaseProvider = trackUseCaseProvider;
		this.userNameResolverProvider = userNameResolverProvider;
		this.frontlineManagerProvider = frontlineManagerProvider;
		this.routeImporterProvider = routeImporterProvider;
	}

	/**
	 * The field is assigned directly from another package, so MapBasePresenter must keep these
	 * fields public and non-final for the assignment to compile.
	 */
	public static void injectContext(MapBasePresenter mapBasePresenter, Context context) {mapBasePresenter.context = context;}

	public static void injectSettings(MapBasePresenter presenter, ConfigurationFacade configurationFacade) {presenter.configurationFacade = configurationFacade;}

	/**
	 * The static injector names do not follow the fields they write; this one writes
	 * mapEventDispatcher, so choose injectors by parameter type rather than by name.
	 */
	public static void injectMarkerStore(MapBasePresenter presenter, MapEventDispatcher mapEventDispatcher) {presenter.mapEventDispatcher = mapEventDispatcher;}

	public static void injectRouteStore(MapBasePresenter presenter, MapObjectService mapObjectService) {presenter.mapObjectService = mapObjectService;}

    public static void injectTrackStore(MapBasePresenter presenter, MapModeHolder mapModeHolder) {presenter.mapModeHolder = mapModeHolder;}

	/**
	 * Writes only shareMessageSender; like every static injector here, it neither checks for null
	 * nor touches a provider.
	 */
	public static void injectMapLayers(MapBasePresenter presenter, ShareMessageSender shareMessageSender) {
		presenter.shareMessageSender = shareMessageSender;
	}

	public static void injectCoordinates(MapBasePresenter presenter, TrackUseCase trackUseCase) {
		presenter.trackUseCase = trackUseCase;
	}

	public static void injectLocationSource(MapBasePresenter presenter, UserNameResolver userNameResolver) {
		presenter.userNameResolver = userNameResolver;
	}

	public static void injectMapController(MapBasePresenter presenter, FrontlineManager frontlineManager) {
		presenter.frontlineManager = frontlineManager;
	}

	/**
	 * Last of the ten writers; injectMembers calls it after all the others, so routeImporter is
	 * the final field set.
	 */
	public static void injectMilitaryStore(MapBasePresenter presenter, RouteImporter routeImporter) {
		presenter.routeImporter = routeImporter;
	}

	/**
	 * Resolves and assigns in a fixed order, from context to routeImporter. A provider that throws
	 * stops the sequence: fields before it are already written and fields after it stay unset.
	 */
	@Override
	public void injectMembers(MapBasePresenter mapBasePresenter) {
		injectContext(mapBasePresenter, contextProvider.get());
		injectSettings(mapBasePresenter, configurationFacadeProvider.get());
		injectMarkerStore(mapBasePresenter, mapEventDispatcherProvider.get());
		injectRouteStore(mapBasePresenter, mapObjectServiceProvider.get());
		injectTrackStore(mapBasePresenter, mapModeHolderProvider.get());
		injectMapLayers(mapBasePresenter, shareMessageSenderProvider.get());
		injectCoordinates(mapBasePresenter, trackUseCaseProvider.get());
		injectLocationSource(mapBasePresenter, userNameResolverProvider.get());
		injectMapController(mapBasePresenter, frontlineManagerProvider.get());
		injectMilitaryStore(mapBasePresenter, routeImporterProvider.get());
	}
}
