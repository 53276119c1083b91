/*
 * Keeps a RecyclerView of route points in step with the track info that the host view exposes.
 * showPoints must run first: it stores the host and watches its lifecycle, and setupList needs the
 * host's context to attach a layout manager and an adapter. The adapter's clicks, deletions and
 * moves are passed back to the track info. finishEditing loads the points into the adapter and
 * subscribes this presenter to the track info, so later point updates reach the list. onDestroy
 * reverses this.
 */
package app.route.info

import app.analytics2.Logger
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.Analytics
import app.analytics2.Analytics.AnalyticsEvent
import app.elevation2.ElevationProvider2
import app.geo.GeolocationPoint
import com.gardavio.artos.milchat.model.map.AngleSystem
import com.gardavio.artos.milchat.widget.SpeedyLinearLayoutManager

// Презентер информации о треке
class RouteInfoPresenter2: BaseCoordinatesInput, DefaultLifecycleObserver {
    private var view: RoutePointsHost? = null
    private var adapter: RoutePointsAdapter? = null
    private var recyclerView: RecyclerView? = null

    override fun setSelectedIndex(index: Int) = this.adapter?.setSelectedIndex(index) ?: Unit

    override fun showPoints(view: RoutePointsHost, lifecycle: Lifecycle) {
        this.view = view
        lifecycle.addObserver(this)
    }

    override fun setupList(
        routePointsView: RecyclerView,
        angleSystem: AngleSystem,
        elevationProvider: ElevationProvider2
    ) {
        recyclerView = routePointsView
        // If no host is set yet, the list gets no layout manager or adapter, though recyclerView
        // is still stored.
        view?.context?.also { context ->
            routePointsView.layoutManager = SpeedyLinearLayoutManager(context, RecyclerView.VERTICAL, true)
            // The adapter is built once and reused on later calls, so its editable flag and
            // listeners reflect the read-only state at creation. It is rebuilt only after
            // onDestroy clears it.
            if(adapter == null) {
                adapter = RoutePointsAdapter(context, angleSystem, elevationProvider).also { adapter ->
                    adapter.isEditable = view?.isReadOnly()?.not() ?: false
                    adapter.onPointClickListener = { point ->
                        Analytics.logEvent(AnalyticsEvent.routeInfoPointSelect)
                        view?.getTracksInfo()?.setSelectedIndex(point)
                    }
                    // Deletion is wired only for editable lists; read-only lists get a null
                    // listener.
                    if(adapter.isEditable) adapter.onPointDeleteListener = { removeItem(it) }
                    else adapter.onPointDeleteListener = null
                    adapter.onPointChangeListener = { selectItem(it) }
                }
            }
            routePointsView.adapter = adapter
        }
    }

    // Удаляет точку и сдвигает выбранный индекс, если он стоял на удалённой точке или после неё
    private fun removeItem(point: Int) {
        view?.getTracksInfo()?.also { checkedTracks ->
            checkedTracks.removePoint(point)
            checkedTracks.getSelectedIndex()?.also { selectedIndex ->
                if(selectedIndex == point && point != 0)
                    checkedTracks.setSelectedIndex(point - 1)
                else if(selectedIndex > point)
                    checkedTracks.setSelectedIndex(selectedIndex - 1)
                else
                    checkedTracks.setSelectedIndex(selectedIndex)
            }
        }
    }

    private fun selectItem(selectedIndex: Int) {
        Logger.log("onItemMoveClickListener")
        // A null host or a read-only host ignores the move.
        if(view?.isReadOnly() == false) {
            view?.getTracksInfo()?.also { checkedTracks ->
                checkedTracks.setSelectedIndex(selectedIndex)
                view?.selectPoint(selectedIndex)
            }
        }
    }

    override fun onPointUpdated(index: Int, point: GeolocationPoint) {
        adapter?.updatePoint(index, point)
        recyclerView?.scrollToPosition(index)
    }

    override fun onPointChanged(index: Int, point: GeolocationPoint) {
        adapter?.insertPoint(index, point)
    }
    override fun onViewReady() = finishEditing()
    override fun onDestroy(owner: LifecycleOwner) {
        // Unsubscribing must happen before view is cleared, because the track info is reached only
        // through the view.
        view?.getTracksInfo()?.removeObserver(this)
        view = null
        adapter = null
    }

    override fun finishEditing() {
        view?.getTracksInfo()?.also { checkedTracks ->
            checkedTracks.getPoints()?.let { points ->
                adapter?.setPoints(points)
                // Subscription happens only when getPoints returns non-null; otherwise the adapter
                // is left unchanged and nothing is registered.
                view?.getTracksInfo()?.addObserver(this)
            }
        }
    }

    override fun scrollToPosition(position: Int) {
        // Marks the row as selected before scrolling, so the highlighted row is the one brought
        // into view.
        adapter?.setSelectedIndex(position)
        recyclerView?.scrollToPosition(position)
    }
}
