/*
 * Shows one received location broadcast on the ruler map. The fragment builds its presenter from
 * the sender id, chat id and end time in its arguments, and the presenter then drives the screen
 * through the BroadcastLocationMapView calls. Once the map is ready, a disabled LocationLayer is
 * added; the first location positions it and turns it on. The Pause button stays hidden until the
 * presenter reports the broadcast as active, and a click on it asks the presenter to pause.
 */
package com.gardavio.artos.milchat.flow.map.maps.broadcasting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.MapOverlayBinding
import app.binding.MapPointScreenBinding
import app.extensions.makeInvisible
import app.extensions.show
import app.extensions.showToast
import app.map.view.BroadcastLocationMapView
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.map.maps.ruler.MapBaseMeasureRulerFragment
import com.gardavio.artos.milchat.model.chat.message.LocationDto
import com.gardavio.artos.milchat.model.map.broadcast.GeolocationBroadcastData
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.oscim.layers.LocationLayer

/**
 * The map opened from a chat's location broadcast: the broadcasting user's marker and name, the
 * time of the last location, the time left until the broadcast's end, and Pause, which stops
 * receiving its locations.
 */
class BroadcastLocationMapFragment : MapBaseMeasureRulerFragment(), BroadcastLocationMapView {

    @InjectPresenter
    lateinit var presenter: BroadcastLocationMapPresenter

    @ProvidePresenter
    fun providePresenter() = requireArguments().let {
        // requireArguments throws when the fragment was not made by newInstance, and the !! throws
        // when the user id is missing. A missing end time reads as 0, which the presenter counts
        // as already past, so the screen shows the broadcast as over.
        BroadcastLocationMapPresenter(GeolocationBroadcastData(it.getString(ARG_USER_ID)!!, it.getInt(ARG_CHAT_ID), it.getLong(ARG_END_TIME)))
    }

    private lateinit var binding: MapPointScreenBinding
    private var userLayer: LocationLayer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MapPointScreenBinding.inflate(inflater, container, false)
        // The base fragment inflates its map view into mapFrame, so the ruler map sits inside this
        // screen's layout.
        binding.mapFrame.addView(super.onCreateView(inflater, binding.mapFrame, savedInstanceState))
        return binding.root
    }

    override fun collectViews(binding: MapOverlayBinding?): Array<View?> = arrayOf(
        binding?.icon15, binding?.icon3, binding?.icon16, binding?.temperatureButton
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.icon5.setText(R.string.broadcasting)
        binding.actionButton.setText(R.string.pause_incoming_broadcast)
        // Hidden until enablePauseIncomingBroadcast shows it.
        binding.actionButton.makeInvisible()
        binding.actionButton.setOnClickListener { presenter.pauseIncomingBroadcast() }
        binding.actionBack.setOnClickListener { activity?.onBackPressed() }
        // The time is left empty until the first updateLastUpdateTime fills it in.
        binding.lastUpdate.text = getString(R.string.last_update, "")
        binding.info.show()
        // The base onViewCreated ends by calling onMapReady, so userLayer is created inside this
        // call, after the texts and listeners above are set.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onMapReady() {
        super.onMapReady()
        // The layer starts disabled, so no marker shows before the first location arrives.
        userLayer = LocationLayer(map()).also { it.isEnabled = false; map().layers().add(it) }
    }

    override fun showUserLocation(userId: String, latitude: Double, longitude: Double) {
        // While userLayer is null (before onMapReady or after onDestroyView), only the map redraw
        // runs.
        userLayer?.let { it.setPosition(latitude, longitude, 0f); it.isEnabled = true }
        map().updateMap(true)
    }

    /**
     * New locations are drawn the same way as the first one.
     */
    override fun showNewUserLocation(userId: String, latitude: Double, longitude: Double) = showUserLocation(userId, latitude, longitude)

    override fun focusOnLocation(latitude: Double, longitude: Double) = moveToLocation(LocationDto(latitude, longitude), true)

    override fun showUserInfo(userId: String, userInfo: String) {
        binding.icon5.text = userInfo
    }

    override fun updateLastUpdateTime(time: String) {
        binding.lastUpdate.text = getString(R.string.last_update, time)
    }

    override fun updateStopwatchTime(time: String) {
        binding.stopwatch.text = time
    }

    override fun setStopwatchTimeIsEnded() = binding.stopwatch.setText(R.string.broadcast_is_over)

    override fun enablePauseIncomingBroadcast(userId: String) = binding.actionButton.show()

    override fun disablePauseIncomingBroadcast() = binding.actionButton.makeInvisible()

    override fun showSuccessMessage(message: String) {
        context?.showToast(message, 0)
    }

    override fun showErrorMessage(message: String) {
        context?.showToast(message, 0)
    }

    override fun onDestroyView() {
        // The next onMapReady creates a new layer for the new map view.
        userLayer = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_USER_ID = "arg_user_id"
        private const val ARG_CHAT_ID = "arg_chat_id"
        private const val ARG_END_TIME = "arg_end_time"

        /**
         * The values are stored in the arguments so that providePresenter can rebuild the same
         * broadcast data if the fragment is recreated.
         */
        fun newInstance(userId: String, chatId: Int, endTime: Long) = BroadcastLocationMapFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_USER_ID, userId)
                putInt(ARG_CHAT_ID, chatId)
                putLong(ARG_END_TIME, endTime)
            }
        }
    }
}
