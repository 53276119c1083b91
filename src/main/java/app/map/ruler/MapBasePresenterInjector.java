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

/**
 * Writes MapBasePresenter fields directly, so they must stay public, since the presenter is in
 * another package.
 */
public final class MapBasePresenterInjector implements MembersInjector<MapBasePresenter> {

	/**
	 * Each static setter writes one field, so tests can set a single dependency alone.
	 */
	public static void injectContext(MapBasePresenter mapBasePresenter, Context context) {mapBasePresenter.context = context;}

	public static void injectSettings(MapBasePresenter presenter, ConfigurationFacade configurationFacade) {presenter.configurationFacade = configurationFacade;}

	/**
	 * Names here do not match the fields. injectMarkerStore sets mapEventDispatcher, and the other
	 * setters are the same.
	 */
	public static void injectMarkerStore(MapBasePresenter presenter, MapEventDispatcher mapEventDispatcher) {presenter.mapEventDispatcher = mapEventDispatcher;}

	public static void injectRouteStore(MapBasePresenter presenter, MapObjectService mapObjectService) {presenter.mapObjectService = mapObjectService;}

    public static void injectTrackStore(MapBasePresenter presenter, MapModeHolder mapModeHolder) {presenter.mapModeHolder = mapModeHolder;}

	/**
	 * Sets shareMessageSender despite the method name.
	 */
	public static void injectMapLayers(MapBasePresenter presenter, ShareMessageSender shareMessageSender) {
		presenter.shareMessageSender = shareMessageSender;
	}

	/**
	 * Sets trackUseCase despite the method name.
	 */
	public static void injectCoordinates(MapBasePresenter presenter, TrackUseCase trackUseCase) {
		presenter.trackUseCase = trackUseCase;
	}

	public static void injectLocationSource(MapBasePresenter presenter, UserNameResolver userNameResolver) {
		presenter.userNameResolver = userNameResolver;
	}

	/**
	 * Sets frontlineManager despite the method name.
	 */
	public static void injectMapController(MapBasePresenter presenter, FrontlineManager frontlineManager) {
		presenter.frontlineManager = frontlineManager;
	}

	/**
	 * Sets routeImporter despite the method name.
	 */
	public static void injectMilitaryStore(MapBasePresenter presenter, RouteImporter routeImporter) {
		presenter.routeImporter = routeImporter;
	}

	public void injectMembers(MapBasePresenter mapBasePresenter) {
		injectContext(mapBasePresenter, mapBasePresenter.context);
		injectSettings(mapBasePresenter, mapBasePresenter.configurationFacade);
		injectMarkerStore(mapBasePresenter, mapBasePresenter.mapEventDispatcher);
		injectRouteStore(mapBasePresenter, mapBasePresenter.mapObjectService);
		injectTrackStore(mapBasePresenter, mapBasePresenter.mapModeHolder);
		injectMapLayers(mapBasePresenter, mapBasePresenter.shareMessageSender);
		injectCoordinates(mapBasePresenter, mapBasePresenter.trackUseCase);
		injectLocationSource(mapBasePresenter, mapBasePresenter.userNameResolver);
		injectMapController(mapBasePresenter, mapBasePresenter.frontlineManager);
		injectMilitaryStore(mapBasePresenter, mapBasePresenter.routeImporter);
	}
}
