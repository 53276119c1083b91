package com.gardavio.artos.milchat.flow.map.maps

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.elevation2.LocationManagerProvider
import app.extensions.mainActivity
import app.location.permission.LocationPermissionChecker
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.flow.map.layers.LayersFragment
import com.gardavio.artos.milchat.flow.map.maps.map_selection.MapSelectorDialogFragment
import com.gardavio.artos.milchat.flow.map.maps.ruler.MapBaseMeasureRulerFragment
import com.gardavio.artos.milchat.flow.map.maps.search.SearchByCoordinatesFragment
import com.gardavio.artos.milchat.model.chat.message.LocationDto
import com.gardavio.artos.milchat.util.location.LocationPermissionKit
import devicelocation.DeviceLocationKit
import maplocation.UserLocation.UserLocationState
import org.oscim.layers.LocationLayer

/**
 * The main map (the Map tab): it shows the user's location, and opens centred on the first fix.
 * The location button runs MapUserLocationDelegateImpl's states; the search button opens the
 * coordinate search, whose picked point the map moves to; the maps button opens the map-source
 * picker, after which the map draws the chosen source.
 */
open class MapFirstFragment : MapBaseMeasureRulerFragment(), MapUserLocationView, MapUserLocationPresenter {

    override var state = UserLocationState.DISABLED

    private val userLocationDelegate = MapUserLocationDelegateImpl()
    private var locationLayer: LocationLayer? = null
    private var userLocation: LocationDto? = null
    private var centredOnUser = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        locationLayer = LocationLayer(map()).also {
            it.isEnabled = false
            map().layers().add(it)
        }
        overlayBinding!!.userLocationButton.setOnClickListener { userLocationDelegate.onFindUserLocationClicked() }
        view.findViewById<View>(R.id.map_search_button)!!.setOnClickListener {
            mainActivity()?.openFragment(SearchByCoordinatesFragment(), true)
        }
        view.findViewById<View>(R.id.map_layers_button)!!.setOnClickListener {
            mainActivity()?.openFragment(LayersFragment(), true)
        }
        view.findViewById<View>(R.id.map_sources_button)!!.setOnClickListener {
            MapSelectorDialogFragment().apply { setOnMapSelectedListener { this@MapFirstFragment.showMapSource() } }
                .show(childFragmentManager, MAP_SOURCES)
        }
        requireActivity().supportFragmentManager.setFragmentResultListener(SearchByCoordinatesFragment.RESULT_KEY, viewLifecycleOwner) { _, result ->
            moveToLocation(LocationDto(result.getDouble(SearchByCoordinatesFragment.LATITUDE),
                result.getDouble(SearchByCoordinatesFragment.LONGITUDE)), zoomIn = true)
        }
        val context = requireContext()
        userLocationDelegate.bind(this, this, DeviceLocationKit(LocationManagerProvider(context)),
            LocationPermissionKit(context), viewLifecycleOwner.lifecycle)
    }

    override fun onDestroyView() {
        locationLayer = null
        centredOnUser = false
        super.onDestroyView()
    }

    // The MGRS grid, shown as the grid settings say.
    private val gridDelegate = MGRSGridDelegateImpl()

    override fun onMapReady() {
        super.onMapReady()
        gridDelegate.attach(object : MapView {
            override val context get() = this@MapFirstFragment.context
            override fun map() = mapView()?.map()
        }, object : CoordinateFormatter {
            override fun gridConfig() = ChatApp.instance.storage().gridSetting
        }, viewLifecycleOwner.lifecycle)
        gridDelegate.createLayer()?.let { map().layers().add(it) }
    }

    /** Centres the map on [location], zooming in with [zoomIn]. */
    fun focusMapCenterOnLocation(location: LocationDto, zoomIn: Boolean = true) {
        moveToLocation(location, zoomIn)
    }

    override fun updateUserLocation(location: LocationDto) {
        userLocation = location
        locationLayer?.setPosition(location.latitude, location.longitude, 0f)
        if (!centredOnUser && mapView() != null) {
            centredOnUser = true
            focusMapCenterOnLocation(location)
        }
        redraw()
    }

    override fun redraw() {
        locationLayer?.isEnabled = userLocation != null && state != UserLocationState.DISABLED
        overlayBinding?.userLocationButton?.isSelected = state != UserLocationState.DISABLED
        mapView()?.map()?.updateMap(true)
    }

    override fun moveCamera(location: LocationDto) {
        focusMapCenterOnLocation(location, zoomIn = false)
    }

    override fun showGpsDisabled() {
        Toast.makeText(requireContext(), R.string.enable_location_settings_asap, Toast.LENGTH_SHORT).show()
    }

    override fun showPermissionMissing() {
        requestPermissions(LocationPermissionChecker(requireContext()).getRequiredPermissions(), LOCATION_REQUEST)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == LOCATION_REQUEST && grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {
            userLocationDelegate.findUserLocation()
        }
    }

    companion object {
        private const val LOCATION_REQUEST = 41
        private const val MAP_SOURCES = "map_sources"
    }
}
