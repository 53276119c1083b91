/*
 * Map screen with three modes. SEND_LOCATION returns the map centre as a fragment result when the
 * action button is pressed. SEE_LOCATION and SEE_COORDINATE show a given point and differ only in
 * their title. The factory stores the mode ordinal and coordinates in the arguments. onViewCreated
 * reads them into `geolocation` before calling super, onResume centres the camera on it once, and
 * onMapReady marks it with a location layer.
 */
package com.gardavio.artos.milchat.flow.map.maps.location_point

import app.analytics2.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.map.maps.ruler.MapBaseMeasureRulerFragment
import com.gardavio.artos.milchat.model.chat.message.LocationDto
import app.config.DefaultChatConstants
import app.binding.MapOverlayBinding
import app.binding.MapPointScreenBinding
import app.extensions.showToast
import app.extensions.makeInvisible
import app.extensions.show
import app.extensions.subscribeClicks
import app.geo.GeolocationPoint
import org.oscim.layers.LocationLayer
import moxy.presenter.InjectPresenter
import app.mvp.single.SingleExecutionView

class LocationPointMapFragment
    : MapBaseMeasureRulerFragment(), SingleExecutionView {

    companion object Factory {

        /**
         * Stored by ordinal under "arg_action". SEND_LOCATION is ordinal 0, and onViewCreated
         * depends on that when the key is missing.
         */
        private enum class ActionType {
            SEND_LOCATION,
            SEE_LOCATION,
            SEE_COORDINATE,
        }

        private fun createFragment(): LocationPointMapFragment {
            return LocationPointMapFragment()
        }

        /**
         * Puts in no coordinates, so `geolocation` stays null. No camera move or location layer
         * follows, and the map keeps its default position.
         */
        fun newSendInstance(): LocationPointMapFragment {
            val instance = createFragment()
            val args = Bundle()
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

    private lateinit var binding: MapPointScreenBinding

    private var geolocation: GeolocationPoint? = null
    // Limits the camera move in onResume to the first resume of this instance, so later resumes
    // keep the user's panning.
    private var shouldEmitLocation = true

    // Posts the coordinates under "request_location_point_key", where a listener registered for
    // that key reads the two result keys. It then goes back, which closes this screen.
    private fun returnLocation(lat: Double, lon: Double) {

        val result = Bundle()
        result.putDouble("result_location_point_lat_key", lat)
        result.putDouble("result_location_point_lon_key", lon)
        setFragmentResult("request_location_point_key", result)
        activity?.onBackPressed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MapPointScreenBinding.inflate(inflater, container, false)
        binding.mapFrame.addView(super.onCreateView(inflater, binding.mapFrame, savedInstanceState))
        return binding.root
    }

    override fun showMessageRes(res: Int) = showToastMessage(getString(res))
    override fun showInfoMessage(message: String) = showToastMessage(message)
    override fun showNewMessageAlert(message: String) = showToastMessage(message)
    override fun showErrorMessage(message: String) = showToastMessage(message)
    override fun showToastMessage(message: String) {
        context?.showToast(message, 0)
    }

    override fun collectViews(binding: MapOverlayBinding?): Array<View?> = arrayOf(
        binding?.icon15,
        binding?.icon3,
        binding?.icon16,
        binding?.temperatureButton
    )

    override fun onDestroy() {
        // Cleared only here, not in onDestroyView, so a recreated view still has the point for
        // onMapReady.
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

                moveToLocation(location, false)

                shouldEmitLocation = false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        activity?.let {
            Analytics.logScreenView(it, "Geolocation on map")
        }

        arguments?.let {

            // getInt returns 0 for a missing key, which is SEND_LOCATION's ordinal. A bundle
            // without "arg_action" therefore takes the send branch.
            if (it.getInt("arg_action") ==
                Factory.ActionType.SEE_LOCATION.ordinal
            ) {

                binding.icon5.text = context?.getString(R.string.title_location)

                binding.actionButton.makeInvisible()

                // getDouble returns 0.0 for a missing key, so absent coordinates show the point at
                // latitude 0, longitude 0.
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

        // Reads the current map centre at click time. In the viewing modes the button was made
        // invisible above.
        binding.actionButton.subscribeClicks {

            returnLocation(map().mapPosition.latitude, map().mapPosition.longitude)
        }

        // Called after `geolocation` is set, so the base setup and the later callbacks see the
        // point.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onMapReady() {
        super.onMapReady()

        geolocation?.let {

            // The layer marks the same coordinates the camera centres on in onResume.
            map().layers().add(LocationLayer(map()).apply {

                setPosition(it.latitude, it.longitude, 0f)
            })
        }
    }
}
