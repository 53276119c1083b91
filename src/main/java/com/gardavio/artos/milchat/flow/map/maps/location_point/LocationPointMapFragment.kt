package com.gardavio.artos.milchat.flow.map.maps.location_point

import app.analytics2.Analytics
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.map.maps.ruler.MapBaseMeasureRulerFragment
import com.gardavio.artos.milchat.model.chat.message.LocationDto
import app.config.DefaultChatConstants
import app.binding.MapOverlayBinding
import app.extensions.makeInvisible
import app.extensions.show
import app.extensions.subscribeClicks
import app.geo.GeolocationPoint
import app.map.layers.MarkerLayer
import moxy.presenter.InjectPresenter
import app.mvp.single.SingleExecutionView

class LocationPointMapFragment
    : MapBaseMeasureRulerFragment(), SingleExecutionView {

    companion object Factory {

        private enum class ActionType {
            SEND_LOCATION,
            SEE_LOCATION,
            SEE_COORDINATE,
        }

        private fun createFragment(): LocationPointMapFragment {
            return LocationPointMapFragment()
        }

        fun newSendInstance(): LocationPointMapFragment {
            val instance = createFragment()
            val args = Bundle()
            // The action is stored by ordinal, so reordering ActionType changes how saved
            // arguments are read.
            args.putInt("arg_action", ActionType.SEND_LOCATION.ordinal)
            instance.arguments = args
            return instance
        }

        fun newLocationInstance(geolocation: GeolocationPoint): LocationPointMapFragment {
            val instance = createFragment()
            val args = Bundle()
            args.putInt("arg_action", ActionType.SEE_LOCATION.ordinal)
            args.putDouble(
                DefaultChatConstants.instance.extraLatitudeKey, geolocation.latitude)
            args.putDouble(
                DefaultChatConstants.instance.extraLongitudeKey, geolocation.longitude)
            instance.arguments = args
            return instance
        }

        fun newCoordinateInstance(geolocation: GeolocationPoint): LocationPointMapFragment {
            val instance = createFragment()
            val args = Bundle()
            args.putInt("arg_action", ActionType.SEE_COORDINATE.ordinal)
            args.putDouble(
                DefaultChatConstants.instance.extraLatitudeKey, geolocation.latitude)
            args.putDouble(
                DefaultChatConstants.instance.extraLongitudeKey, geolocation.longitude)
            instance.arguments = args
            return instance
        }
    }

    @InjectPresenter
    lateinit var presenter: LocationPointMapPresenter

    private var geolocation: GeolocationPoint? = null
    // This stays true until the first resume centres the map. Later resumes then leave the user's
    // panning alone.
    private var shouldEmitLocation = true

    // The request and result keys must match those used by the listener registered for this
    // result. The screen closes right after the result is set.
    private fun returnLocation(lat: Double, lon: Double) {

        val result = Bundle()
        result.putDouble("result_location_point_lat_key", lat)
        result.putDouble("result_location_point_lon_key", lon)
        setFragmentResult("request_location_point_key", result)
        activity?.onBackPressed()
    }

    override fun getRulerViews(binding: MapOverlayBinding?): Array<View?> = arrayOf(
        binding?.icon15,
        binding?.icon3,
        binding?.icon16,
        binding?.temperatureButton
    )

    override fun onDestroy() {
        geolocation = null

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        geolocation?.let {

            if (shouldEmitLocation) {

                val location = LocationDto(
                    it.latitude,
                    it.longitude)

                setLocation(location, false)

                shouldEmitLocation = false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        activity?.let {
            Analytics.instance.logScreenView(it, "Geolocation on map")
        }

        arguments?.let {

            // getInt returns 0 when the key is missing, and 0 is SEND_LOCATION's ordinal, so
            // arguments without an action open in send mode.
            if (it.getInt("arg_action") ==
                Factory.ActionType.SEE_LOCATION.ordinal
            ) {

                binding.icon5.text = context?.getString(R.string.title_location)

                binding.actionButton.makeInvisible()

                // Missing coordinate keys read as 0.0.
                geolocation = GeolocationPoint(
                    it.getDouble(DefaultChatConstants.instance.extraLatitudeKey),
                    it.getDouble(DefaultChatConstants.instance.extraLongitudeKey)
                )

            } else if (it.getInt("arg_action") ==
                Factory.ActionType.SEE_COORDINATE.ordinal
            ) {

                binding.icon5.text = context?.getString(R.string.title_coordinate)

                binding.actionButton.makeInvisible()

                geolocation = GeolocationPoint(
                    it.getDouble(DefaultChatConstants.instance.extraLatitudeKey),
                    it.getDouble(DefaultChatConstants.instance.extraLongitudeKey)
                )

            } else if (it.getInt("arg_action") ==
                Factory.ActionType.SEND_LOCATION.ordinal
            ) {

                binding.icon5.text = context?.getString(R.string.send_location)

                binding.actionButton.show()
            }
        }

        binding.actionBack.subscribeClicks {

            activity?.onBackPressed()
        }

        binding.actionButton.subscribeClicks {

            // Sends back wherever the map is currently centred, not a picked marker.
            returnLocation(mapView.center.latitude, mapView.center.longitude)
        }

        super.onViewCreated(view, savedInstanceState)
    }

    override fun attachObjectLayer() {
        super.attachObjectLayer()

        // In send mode geolocation is null, so no marker is added.
        geolocation?.let {

            mapView.layers.add(MarkerLayer(iconContext).apply {

                setPosition(it.latitude, it.longitude)
            })
        }
    }
}
