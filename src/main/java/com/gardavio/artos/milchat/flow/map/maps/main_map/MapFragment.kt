package com.gardavio.artos.milchat.flow.map.maps.main_map

import android.content.Intent
import androidx.fragment.app.Fragment
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackPoint

/**
 * The main map screen. The track recording service tells it each recorded point by broadcast.
 */
class MapFragment : Fragment() {

    companion object {
        const val ACTION_TRACK_POINT = "com.gardavio.artos.milchat.action.TRACK_POINT"
        const val EXTRA_TRACK_POINT = "com.gardavio.artos.milchat.extra.TRACK_POINT"

        fun createTrackIntent(point: TrackPoint): Intent =
            Intent(ACTION_TRACK_POINT).putExtra(EXTRA_TRACK_POINT, point)
    }
}
