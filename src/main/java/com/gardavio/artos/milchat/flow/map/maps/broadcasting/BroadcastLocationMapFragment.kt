package com.gardavio.artos.milchat.flow.map.maps.broadcasting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.MapOverlayBinding
import app.binding.MapPointScreenBinding
import app.extensions.makeInvisible
import app.storage.RealmBroadcastGeolocationStore
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.map.maps.ruler.MapBaseMeasureRulerFragment
import com.gardavio.artos.milchat.model.chat.message.LocationDto
import org.oscim.layers.LocationLayer

/**
 * The map opened from a chat's location broadcast: it shows where the broadcasting user was last
 * seen (the stored map point of [ARG_USER_ID]) and follows it each time the screen resumes; once
 * the broadcast's end time has passed the title says the broadcast is over.
 */
class BroadcastLocationMapFragment : MapBaseMeasureRulerFragment() {

    private lateinit var binding: MapPointScreenBinding
    private var userLayer: LocationLayer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MapPointScreenBinding.inflate(inflater, container, false)
        binding.mapFrame.addView(super.onCreateView(inflater, binding.mapFrame, savedInstanceState))
        return binding.root
    }

    override fun collectViews(binding: MapOverlayBinding?): Array<View?> = arrayOf(
        binding?.icon15, binding?.icon3, binding?.icon16, binding?.temperatureButton
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val over = requireArguments().getLong(ARG_END_TIME) < System.currentTimeMillis()
        binding.icon5.setText(if (over) R.string.broadcast_is_over else R.string.broadcasting)
        binding.actionButton.makeInvisible()
        binding.actionBack.setOnClickListener { activity?.onBackPressed() }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onMapReady() {
        super.onMapReady()
        userLayer = LocationLayer(map()).also { it.isEnabled = false; map().layers().add(it) }
    }

    override fun onResume() {
        super.onResume()
        val point = RealmBroadcastGeolocationStore().findMapPoint(requireArguments().getString(ARG_USER_ID)!!) ?: return
        userLayer?.let { it.setPosition(point.latitude, point.longitude, 0f); it.isEnabled = true }
        moveToLocation(LocationDto(point.latitude, point.longitude), true)
    }

    override fun onDestroyView() {
        userLayer = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_USER_ID = "arg_user_id"
        private const val ARG_CHAT_ID = "arg_chat_id"
        private const val ARG_END_TIME = "arg_end_time"

        fun newInstance(userId: String, chatId: Int, endTime: Long) = BroadcastLocationMapFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_USER_ID, userId)
                putInt(ARG_CHAT_ID, chatId)
                putLong(ARG_END_TIME, endTime)
            }
        }
    }
}
