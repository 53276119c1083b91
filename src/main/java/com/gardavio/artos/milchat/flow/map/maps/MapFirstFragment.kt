/*
 * Builds the main map on top of the ruler fragment's map. It adds a location layer driven by
 * MapUserLocationDelegateImpl, the MGRS grid, object markers, track lines, incoming live locations
 * and the temperature button fed by MapPresenter. onViewCreated adds the layers and listeners, and
 * attachMarkers wires the marker caches, event subscriptions and a live Realm query. onDestroyView
 * tears that state down and clears the fields. Markers are rebuilt whole on each anchor,
 * clear-anchor or layer change and when the filter sheet closes; tracks are rebuilt on point
 * events.
 */
package com.gardavio.artos.milchat.flow.map.maps

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.elevation2.LocationManagerProvider
import app.extensions.mainActivity
import app.location.permission.LocationPermissionChecker
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.map.layers.LayersFragment
import com.gardavio.artos.milchat.flow.map.maps.main_map.track.recording.TrackRecordingPresenter
import com.gardavio.artos.milchat.flow.map.maps.main_map.track.recording.showTrackActions
import com.gardavio.artos.milchat.flow.map.maps.map_selection.MapSelectorDialogFragment
import com.gardavio.artos.milchat.flow.map.maps.ruler.MapBaseMeasureRulerFragment
import com.gardavio.artos.milchat.flow.map.maps.search.SearchByCoordinatesFragment
import com.gardavio.artos.milchat.model.chat.message.LocationDto
import com.gardavio.artos.milchat.util.location.LocationPermissionKit
import devicelocation.DeviceLocationKit
import maplocation.UserLocation.UserLocationState
import org.oscim.layers.LocationLayer
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.map.markers.MarkerBitmapProvider
import app.resources2.MarkerDrawables
import app.util2.LruBitmapCache
import app.geo.GeolocationPoint
import app.weather.sheet.WeatherMapSheet
import broadcasting.BroadcastingView
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.flow.map.filter.MapFilterBottomSheetDialog
import com.gardavio.artos.milchat.flow.map.maps.main_map.broadcasting.BroadcastingGeolocationDelegateImpl
import com.gardavio.artos.milchat.flow.map.maps.main_map.broadcasting.BroadcastingPresenter
import com.gardavio.artos.milchat.flow.map.maps.main_map.MapPresenter
import com.gardavio.artos.milchat.model.map.broadcast.GeolocationBroadcastData
import com.gardavio.artos.milchat.service.geolocation.broadcasting.BroadcastEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import map.marker.MarkerUserItem
import org.oscim.layers.marker.ItemizedLayer
import org.oscim.layers.marker.MarkerSymbol
import org.oscim.core.MapPosition
import pa.TrackOverlay
import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmResults

/**
 * The main map (the Map tab): it shows the user's location, and opens centred on the first fix.
 * The location button runs MapUserLocationDelegateImpl's states; the search button opens the
 * coordinate search, whose picked point the map moves to; the maps button opens the map-source
 * picker, after which the map draws the chosen source; the track button records a track and
 * opens the tracks list; the temperature button shows the current temperature at the map's centre
 * and opens its forecast (WeatherMapSheet).
 */
open class MapFirstFragment : MapBaseMeasureRulerFragment(), MapUserLocationView, MapUserLocationPresenter {

    /**
     * Starts DISABLED. redraw reads it to show or hide the location layer and to select the
     * location button.
     */
    override var state = UserLocationState.DISABLED

    private val userLocationDelegate = MapUserLocationDelegateImpl()
    private var locationLayer: LocationLayer? = null
    private var userLocation: LocationDto? = null
    /**
     * Set on the first fix so the map centres on the user only once per view; onDestroyView resets
     * it so a new view centres again.
     */
    private var centredOnUser = false
    /**
     * Built only when the track button is first used.
     */
    private val trackRecording by lazy { TrackRecordingPresenter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        locationLayer = LocationLayer(map()).also {
            // Added hidden; it appears only once redraw sees both a fix and a state other than
            // DISABLED.
            it.isEnabled = false
            map().layers().add(it)
        }
        overlayBinding!!.userLocationButton.setOnClickListener { userLocationDelegate.onFindUserLocationClicked() }
        view.findViewById<View>(R.id.map_search_button)!!.setOnClickListener {
            // The search screen opens at the map's current centre.
            mainActivity()?.openFragment(SearchByCoordinatesFragment().apply { arguments = map().mapPosition.let {
                bundleOf(SearchByCoordinatesFragment.LATITUDE to it.latitude, SearchByCoordinatesFragment.LONGITUDE to it.longitude) } }, true)
        }
        view.findViewById<View>(R.id.map_layers_button)!!.setOnClickListener {
            mainActivity()?.openFragment(LayersFragment(), true)
        }
        // The track button may be missing from the layout; then no listener is set.
        view.findViewById<View>(R.id.track)?.setOnClickListener { showTrackActions(trackRecording) }
        view.findViewById<View>(R.id.map_sources_button)!!.setOnClickListener {
            // After a pick, showMapSource replaces the tile layers drawn before with the chosen
            // source's.
            MapSelectorDialogFragment().apply { setOnMapSelectedListener { this@MapFirstFragment.showMapSource() } }
                .show(childFragmentManager, MAP_SOURCES)
        }
        // Registered on the activity's fragment manager with the view's lifecycle owner, so it is
        // removed when this view is destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener(SearchByCoordinatesFragment.RESULT_KEY, viewLifecycleOwner) { _, result ->
            moveToLocation(LocationDto(result.getDouble(SearchByCoordinatesFragment.LATITUDE),
                result.getDouble(SearchByCoordinatesFragment.LONGITUDE)), zoomIn = true)
        }
        val context = requireContext()
        // This fragment serves as both the delegate's view and its presenter; the delegate follows
        // the view lifecycle.
        userLocationDelegate.bind(this, this, DeviceLocationKit(LocationManagerProvider(context)),
            LocationPermissionKit(context), viewLifecycleOwner.lifecycle)
        // The object and user layers it adds come after the location layer in map().layers().
        attachMarkers(view)
        weather = MapPresenter().also {
            ChatApp.appComponent.injectMap(it)
            // The callback reaches overlayBinding through safe calls, so a reading that arrives
            // after onDestroyView is dropped.
            it.showTemperature { celsius -> overlayBinding?.temperatureButton?.showTemperature(celsius) }
        }
        overlayBinding!!.temperatureButton.setOnClickListener {
            // The forecast opens for the map's current centre, not for the user's location.
            map().mapPosition.let { WeatherMapSheet.newInstance(it.latitude, it.longitude).show(childFragmentManager, WeatherMapSheet.TAG) }
        }
    }

    // The weather at the map's centre, which the map's moves are handed to.
    private var weather: MapPresenter? = null

    override fun onMapMoved(position: MapPosition) {
        super.onMapMoved(position)
        // While weather is null, moves reach only the superclass.
        weather?.moveTo(GeolocationPoint(position.latitude, position.longitude))
    }

    override fun onDestroyView() {
        // Stops the weather updates before the view goes.
        weather?.stop()
        // Disposing the subscriptions keeps event handlers from calling showObjects or showTracks
        // on a dead view.
        mapEvents?.dispose()
        // The change listener is removed and the results dropped before the Realm is closed.
        layers?.removeAllChangeListeners()
        layers = null
        layersRealm?.close()
        layersRealm = null
        // childFragmentManager outlives the view and attachMarkers registers again on each new
        // view, so unregistering keeps one callback at a time.
        childFragmentManager.unregisterFragmentLifecycleCallbacks(filterClosed)
        // With these layers null, showObjects, showTracks and live-location updates return early
        // if called late.
        objectLayer = null
        userLayer = null
        trackLines = emptyList()
        locationLayer = null
        // A new view centres on the next fix again.
        centredOnUser = false
        super.onDestroyView()
    }

    // The MGRS grid, shown as the grid settings say.
    private val gridDelegate = MGRSGridDelegateImpl()

    override fun onMapReady() {
        super.onMapReady()
        // The adapter's map() is null once the view is gone, and gridConfig reads storage on each
        // call, so a changed grid setting is seen the next time the delegate asks.
        gridDelegate.attach(object : MapView {
            override val context get() = this@MapFirstFragment.context
            override fun map() = mapView()?.map()
        }, object : CoordinateFormatter {
            override fun gridConfig() = ChatApp.instance.storage().gridSetting
        }, viewLifecycleOwner.lifecycle)
        // When createLayer gives null, no grid layer is added.
        gridDelegate.createLayer()?.let { map().layers().add(it) }
    }

    /** Centres the map on [location], zooming in with [zoomIn]. */
    fun focusMapCenterOnLocation(location: LocationDto, zoomIn: Boolean = true) {
        moveToLocation(location, zoomIn)
    }

    override fun updateUserLocation(location: LocationDto) {
        // Kept so redraw can tell whether a fix exists.
        userLocation = location
        ChatApp.appComponent.chatGeolocationService.updateCurrentPoint(GeolocationPoint(location.latitude, location.longitude))
        locationLayer?.setPosition(location.latitude, location.longitude, 0f)
        // Checking mapView keeps a fix that arrives without a view from using up the one-time
        // centring.
        if (!centredOnUser && mapView() != null) {
            centredOnUser = true
            focusMapCenterOnLocation(location)
        }
        redraw()
    }

    override fun redraw() {
        // For example, a fix with state DISABLED still hides the layer.
        locationLayer?.isEnabled = userLocation != null && state != UserLocationState.DISABLED
        overlayBinding?.userLocationButton?.isSelected = state != UserLocationState.DISABLED
        mapView()?.map()?.updateMap(true)
    }

    override fun moveCamera(location: LocationDto) {
        // Following the user moves the camera without zooming, unlike the first centring.
        focusMapCenterOnLocation(location, zoomIn = false)
    }

    override fun showGpsDisabled() {
        Toast.makeText(requireContext(), R.string.enable_location_settings_asap, Toast.LENGTH_SHORT).show()
    }

    override fun showPermissionMissing() {
        // The answer comes back in onRequestPermissionsResult under LOCATION_REQUEST.
        requestPermissions(LocationPermissionChecker(requireContext()).getRequiredPermissions(), LOCATION_REQUEST)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any single grant is enough to search again, for example coarse location without fine; a
        // full denial does nothing more.
        if (requestCode == LOCATION_REQUEST && grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {
            userLocationDelegate.findUserLocation()
        }
    }

    // The objects' MIL-STD markers, and the live locations of the broadcasts the user receives.
    private val objectMarkers = MapCydaZoMarkerDelegateImpl()
    private val userMarkers = MapUserMarkerDelegateImpl()
    private val broadcastingDelegate = BroadcastingGeolocationDelegateImpl()
    /**
     * Kept so liveLocations can look up sender names.
     */
    private var broadcastingPresenter: BroadcastingPresenter? = null
    private var markerBitmaps: MarkerBitmapProvider? = null
    private var objectLayer: ItemizedLayer? = null
    private var userLayer: ItemizedLayer? = null
    /**
     * Kept so the next showTracks can take the old lines off the map.
     */
    private var trackLines = emptyList<TrackOverlay>()
    private var mapEvents: CompositeDisposable? = null
    // The layers, live: an imported, received or removed layer redraws the markers as an object's anchor event does.
    private var layers: RealmResults<Layer>? = null
    /**
     * Opened in attachMarkers and held so the query stays live, then closed in onDestroyView.
     */
    private var layersRealm: Realm? = null
    private val filterClosed = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            // Closing the filter sheet rebuilds the markers, because the filter decides which
            // objects are shown.
            if (f is MapFilterBottomSheetDialog) showObjects()
        }
    }

    private fun attachMarkers(view: View) {
        val context = requireContext()
        val lifecycle = viewLifecycleOwner.lifecycle
        // Each delegate gets its own bitmap cache.
        objectMarkers.attach(object : CydaZoMarkerView { override val bitmapCache = LruBitmapCache() }, lifecycle)
        userMarkers.bind(object : MapUserMarkerView {
            override val context get() = this@MapFirstFragment.context
            override val iconCache = LruBitmapCache()
        }, lifecycle)
        // The default avatar drawable is forced non-null, so this throws if it can't be loaded.
        markerBitmaps = MarkerBitmapProvider(context, ContextCompat.getDrawable(context, MarkerDrawables.defaultAvatar)!!,
            objectMarkers.getBitmapProvider(), userMarkers.markerFactory, LruBitmapCache())
        objectLayer = ItemizedLayer(map(), null as MarkerSymbol?).also { map().layers().add(it) }
        // The user layer follows the object layer in the layer list, so live locations draw above
        // objects.
        userLayer = ItemizedLayer(map(), null as MarkerSymbol?).also { map().layers().add(it) }
        val events = ChatApp.appComponent.mapEventDispatcher.getMapChannel()
        // Each stream is observed on the main thread because its handler changes map layers.
        mapEvents = CompositeDisposable(
            events.anchorEvents().observeOn(AndroidSchedulers.mainThread()).subscribe { showObjects() },
            events.clearAnchorsEvents().observeOn(AndroidSchedulers.mainThread()).subscribe { showObjects() },
            events.pointEvents().observeOn(AndroidSchedulers.mainThread()).subscribe { showTracks() })
        // findAll gives live results; their listener rebuilds the markers whenever any layer
        // changes.
        layersRealm = Realm.getDefaultInstance().also { realm ->
            layers = realm.where(Layer::class.java).findAll().apply { addChangeListener(RealmChangeListener { showObjects() }) }
        }
        view.findViewById<View>(R.id.map_filter_button)!!.setOnClickListener {
            MapFilterBottomSheetDialog().show(childFragmentManager, MapFilterBottomSheetDialog.TAG)
        }
        // Passing false watches only direct children of childFragmentManager.
        childFragmentManager.registerFragmentLifecycleCallbacks(filterClosed, false)
        // The presenter gets liveLocations as its view before the delegate attaches both to the
        // view lifecycle.
        val presenter = BroadcastingPresenter().also { it.view = liveLocations; broadcastingPresenter = it }
        broadcastingDelegate.attach(liveLocations, presenter, lifecycle)
        // Draws whatever is already stored, before any event arrives.
        showObjects()
        showTracks()
    }

    /** A line under the markers through each track shown on the map (the tracks list's and the filter's Tracks tab's choice). */
    private fun showTracks() {
        // Returns early until attachMarkers has built the object layer, since track lines are
        // placed relative to it.
        val objects = objectLayer ?: return
        val layers = map().layers()
        trackLines.forEach { layers.remove(it) }
        trackLines = ChatApp.appComponent.trackUseCase.getSavedTracks().map { TrackOverlay(map(), requireContext()).apply { setTrack(it) } }
        // Inserting at the object layer's index puts the lines just before it, so markers draw
        // over them. For example, with objects at index 3, two tracks take indexes 3 and 4 and
        // objects moves to 5.
        layers.addAll(layers.indexOf(objects), trackLines)
        map().updateMap(true)
    }

    /** A marker with its MIL-STD symbol on each object that the shown layers and the objects filter let through. */
    private fun showObjects() {
        val layer = objectLayer ?: return
        val bitmaps = markerBitmaps ?: return
        // Every marker is dropped and rebuilt; a marker is added only when createCydaZoItem gives
        // it a bitmap.
        layer.removeAllItems()
        // An object whose symbol can't be drawn gets no marker, as the project's symbol renderer draws none for it.
        layer.addItems(ChatApp.appComponent.mapObjectService.getVisibleTargets().mapNotNull { target ->
            objectMarkers.toMarker(target).takeIf { marker -> bitmaps.createCydaZoItem(marker)?.also { marker.marker = it } != null }
        })
        map().updateMap(true)
    }

    private fun removeUserMarker(userId: String) {
        // Every item is cast to MarkerUserItem, and every marker with that user id is removed.
        userLayer?.run { itemList.filter { (it as MarkerUserItem).userId == userId }.forEach { removeItem(it) } }
    }

    /**
     * The view the broadcasting presenter and delegate draw through; each of its methods changes
     * userLayer.
     */
    private val liveLocations = object : BroadcastingView {
        override val context get() = this@MapFirstFragment.context

        override fun showUsersLocationFromIncomingBroadcast(users: List<BroadcastEvent.BroadcastLocationUpdate>) {
            // A full list replaces every live-location marker.
            userLayer?.removeAllItems()
            users.forEach { updateUserLocationFromIncomingBroadcast(it) }
        }

        override fun updateUserLocationFromIncomingBroadcast(user: BroadcastEvent.BroadcastLocationUpdate) {
            val layer = userLayer ?: return
            // With no presenter or no name, the update is dropped before the layer is touched.
            val name = broadcastingPresenter?.getUserName(user.chatMemberId) ?: return
            // Removing the old marker first keeps one marker per user.
            removeUserMarker(user.chatMemberId)
            layer.addItem(userMarkers.createMarker(user.chatMemberId, name, user.latitude, user.longitude)
                .also { it.marker = markerBitmaps?.createUserItem(it) })
            map().updateMap(true)
        }

        override fun incomingBroadcastStopped(broadcast: GeolocationBroadcastData) {
            removeUserMarker(broadcast.senderId)
            map().updateMap(true)
        }
    }

    companion object {
        /**
         * The check in onRequestPermissionsResult uses this code.
         */
        private const val LOCATION_REQUEST = 41
        /**
         * Tag under which the map-source picker is shown.
         */
        private const val MAP_SOURCES = "map_sources"
    }
}
