/*
 * Contract for the track detail binder, which also receives point changes as a PointsObserver.
 * attach comes first with a host and lifecycle, then bindRoute. The host provides the context and
 * the points store.
 */
package app.track.info

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import com.gardavio.artos.milchat.flow.map.tracks.info.PointsDataStorage
import app.binding.DetailScrollBinding

interface TrackInfoView : PointsDataStorage.PointsObserver {

    fun attach(view: TrackInfoHost, lifecycle: Lifecycle)

    fun bindRoute(binding: DetailScrollBinding, route: TrackEntry)

    interface TrackInfoHost {

        val context: Context?
        val controller: PointsDataStorage?
    }
}
