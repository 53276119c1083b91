/*
 * Contract for a route-points list that observes PointsDataStorage: setupList configures the
 * RecyclerView with the angle system and elevation source, showPoints binds it to a host under
 * lifecycleOwner, and finishEditing ends editing.
 */
package app.route.info

import androidx.lifecycle.l_2
import androidx.recyclerview.widget.RecyclerView
import app.elevation2.ElevationProvider2
import com.gardavio.artos.milchat.flow.map.tracks.info.PointsDataStorage
import com.gardavio.artos.milchat.model.map.AngleSystem

interface RoutePointsView : PointsDataStorage.PointsObserver {
    fun setupList(recyclerView: RecyclerView, angleSystem: AngleSystem, elevationProvider: ElevationProvider2)

    fun showPoints(host: RoutePointsHost, lifecycleOwner: l_2)

    fun finishEditing()
}
