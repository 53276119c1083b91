/*
 * Moxy presenter for the map screen. It reads and writes map settings such as position, zoom,
 * points, maps, angle and coordinate systems through the configuration facade, and keeps the user
 * location button state. It also relays map object changes to the view. Dependencies are injected
 * in init. subscribeToMapEvents wires the layer, object and focus streams to view updates.
 * unsubscribeFromMapEvents disposes those subscriptions and closes the layer stream, so the two
 * are meant to be called as a pair.
 */
package com.gardavio.artos.milchat.flow.map.maps

import android.content.Context
import com.gardavio.artos.dradanix.model.CoordinateSystem
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.model.map.AngleSystem
import com.gardavio.artos.milchat.model.map.Map
import com.gardavio.artos.milchat.model.map.`object`.MapTarget
import com.gardavio.artos.milchat.repository.UserRepository
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade as UserConfigurationManager
import com.gardavio.artos.milchat.service.map.MapEventService
import com.gardavio.artos.milchat.service.map.MapUserLocationButtonState
import com.gardavio.artos.milchat.service.map.objects.ObjectService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import moxy.InjectViewState
import moxy.MvpPresenter
import geo.MapPoint
import geo.MapPosition
import mapevents.ObjectChangeType
import mapview.MapContract
import mapview.MapView
import util.ToastUtils
import javax.inject.Inject
import callback.MessageCallback

/**
 * Also acts as the MessageCallback and MapContract, sending messages and failures straight to the
 * view state.
 */
@InjectViewState
class MapFirstPresenter: MvpPresenter<MapView>(), MessageCallback, MapContract {

	@Inject
	lateinit var context: Context
	@Inject
	lateinit var userConfigurationManager: UserConfigurationManager
	@Inject
	lateinit var repository: UserRepository
	@Inject
	lateinit var mapEventService: MapEventService
	@Inject
	lateinit var objectService: ObjectService
	@Inject
	lateinit var mapUserLocationButtonState: MapUserLocationButtonState

	/**
	 * Used by getMapPosition only when the configuration holds no map position.
	 */
	private val defaultMapPosition = MapPosition(49.02746358424771, 31.48278125859121, 16.1726175109216)
	private val disposables = mutableListOf<Disposable>()

	init {
		ChatApp.appComponent.inject(this)
	}

	override fun setUserLocationButtonState(state: MapUserLocationButtonState.Mode)
	{
		mapUserLocationButtonState.setState(state)
	}
	override fun showMessage(message: String) {
		viewState.showMessage(message)
	}
	override fun getUserLocationButtonState(): MapUserLocationButtonState.Mode
	{
		return mapUserLocationButtonState.getState()
	}
	override fun isUserLocationEnabled(): Boolean
	{
		return mapUserLocationButtonState.isEnabled
	}
	fun saveConfiguration() {
		userConfigurationManager.save()
	}
	fun copyCoordinatesToClipboard(coordinates: String)
	{
		ToastUtils.copyToClipboard(context, coordinates, "Coordinate")
	}
	fun showMapObject(mapObject: MapTarget)
	{
		// A DISABLE button stays disabled; any other mode becomes ENABLE before the view shows the
		// object.
		if (getUserLocationButtonState() != MapUserLocationButtonState.Mode.DISABLE) {
			mapUserLocationButtonState.setState(MapUserLocationButtonState.Mode.ENABLE)
		}
		viewState?.showMapObject(mapObject)
	}
	fun getMapObjects(): List<MapTarget>
	{
		return objectService.getMapObjects()
	}
	fun getAngleSystem(): AngleSystem
	{
		return userConfigurationManager.angleSystem
	}
	fun getCoordinateSystem(): CoordinateSystem
	{
		return userConfigurationManager.coordinateSystem
	}
	fun getMapPosition(): MapPosition
	{
		// The returned position may be the stored configuration value or the shared default
		// object.
		val mapPosition = userConfigurationManager.mapPosition ?: defaultMapPosition
		// A zoom level outside 2..20 falls back to level 2
		if (mapPosition.zoom > 20 || mapPosition.zoom < 2) {
			mapPosition.setZoomLevel(2)
		}
		return mapPosition
	}
	fun getMapPoints(): List<MapPoint>
	{
		return userConfigurationManager.mapPoints
	}
	fun getUserLocationButtonMode(): MapUserLocationButtonState.Mode
	{
		return mapUserLocationButtonState.mode
	}
	fun getMapZoom(): Float?
	{
		return userConfigurationManager.mapZoom
	}
	fun getMaps(): List<Map>
	{
		return userConfigurationManager.maps
	}
	fun notifyAllObjects()
	{
		viewState.notifyAllObjects()
	}
	/**
	 * objectIndex indexes the object service's list; add and update look the object up there,
	 * while removal passes only the index.
	 */
	fun onObjectAdded(objectIndex: Int)
	{
		val viewState: MapView = viewState
		viewState.addObject(objectService.getObject(objectIndex))
	}
	fun onObjectUpdated(objectIndex: Int)
	{
		val viewState: MapView = viewState
		viewState.updateObject(objectService.getObject(objectIndex))
	}
	fun onObjectRemoved(objectIndex: Int)
	{
		val viewState: MapView = viewState
		viewState.removeObject(objectIndex)
	}
	fun setMapZoom(zoom: Float)
	{
		userConfigurationManager.mapZoom = zoom
	}
	fun setMapPosition(mapPosition: MapPosition)
	{
		userConfigurationManager.mapPosition = mapPosition
	}

	override fun onFailed(message: String)
	{
		viewState.onFailed(message)
	}
	fun setMapPoints(pointList: List<MapPoint>)
	{
		userConfigurationManager.setMapPoints(pointList)
	}

	/**
	 * Layer and focus events are moved to the main thread; object changes run on whichever thread
	 * emits them.
	 */
	fun subscribeToMapEvents() {
		val layerStream = mapEventService.layerStream
		// Any layer event makes the view redraw all objects rather than a single one.
		disposables.add(layerStream.layerEvents().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { notifyAllObjects() })
		// Change types other than ADD, REMOVE and UPDATE are ignored; each handled change carries
		// the affected object's index.
		disposables.add(layerStream.objectChanges().subscribe { t ->
			when (t.type()) {
				ObjectChangeType.ADD -> onObjectAdded(t.index())
				ObjectChangeType.REMOVE -> onObjectRemoved(t.index())
				ObjectChangeType.UPDATE -> onObjectUpdated(t.index())
				else -> {}
			}
		})
		val focusStream = mapEventService.focusStream
		// Each focused target goes through showMapObject, so focusing can also switch the location
		// button to ENABLE.
		disposables.add(focusStream.objectFocused().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { target -> showMapObject(target) })
	}
	fun unsubscribeFromMapEvents()
	{
		// Disposes every subscription collected so far, then closes the layer stream of the map
		// event service.
		disposables.forEach { it.dispose() }
		mapEventService.layerStream.close()
	}
}
