/*
 * Shows a track's points in a vertical list and keeps that list in step with the view's trackInfo.
 * attach stores the view. bindRecycler sets the layout manager and attaches an adapter, which it
 * creates only when none exists. The adapter is wired so that a tap selects the point on trackInfo
 * and, when allowed, a remove action deletes it. refreshPoints loads trackInfo's points into the
 * adapter and adds this as a listener; after that, onItemSelected, onPointChanged and
 * onItemScrolled forward changes to the adapter. onDestroy removes the listener and drops view and
 * adapter.
 */
package com.gardavio.artos.milchat.flow.map.tracks.info.points

import elevation.ElevationProvider
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.gardavio.artos.milchat.model.map.AngleSystem
import app.analytics2.Analytics as AnalyticsTracker
import app.analytics2.Analytics.AnalyticsEvent as MessageType
import com.gardavio.artos.milchat.widget.SpeedyLinearLayoutManager
import routepoints.RoutePointsAdapter
import routepoints.RoutePointsDelegate
import routepoints.RoutePointsView
import geo.Coordinate

class RoutePointsDelegateImpl : RoutePointsDelegate, DefaultLifecycleObserver {

    private var view: RoutePointsView? = null

    private var adapter: RoutePointsAdapter? = null

    private var recyclerView: RecyclerView? = null

    override fun attach(view: RoutePointsView, lifecycle: Lifecycle) {
        this.view = view
        lifecycle.a(this)
    }

    override fun bindRecycler(recyclerView: RecyclerView, angleSystem: AngleSystem, elevationProvider: ElevationProvider) {
        this.recyclerView = recyclerView
        view?.context?.let { context ->
            recyclerView.layoutManager = SpeedyLinearLayoutManager(context, RecyclerView.VERTICAL, true)
            // The adapter is built once and reused by later binds; onDestroy clears it, so the
            // next bind builds a fresh one.
            if (adapter == null) {
                adapter = RoutePointsAdapter(context, angleSystem, elevationProvider).apply {
                    // Editable only when the view reports it is not read-only; a null view counts
                    // as not editable.
                    setEditable(view?.isReadOnly() == false)
                    setOnSelectListener {
                        AnalyticsTracker.track(MessageType.routeInfoPointSelect)
                        view?.trackInfo()?.select(it)
                    }
                    // canRemove() is checked once, when the adapter is built. If it returns false,
                    // no remove listener is set.
                    setOnRemoveListener(
                            if (canRemove()) {
                                {
                                    removePoint(it)
                                }
                            } else null)
                }
            }
            recyclerView.adapter = adapter
        }
    }

    override fun onItemSelected(index: Int) {
        adapter?.setSelectedPosition(index)
        recyclerView?.v1(index)
    }

    /**
     * Example with five points: if index 3 is selected and index 1 is removed, the selection moves
     * to 2. Removing the selected index 2 moves it to 1. Removing the selected index 0 keeps 0.
     * Removing index 3 while 1 is selected keeps 1.
     */
    private fun removePoint(index: Int) {
        view?.trackInfo()?.let {
            it.remove(index)
            // Shift the selection so it stays valid after the removal
            it.selectedIndex()?.let { selectedIndex ->
                val newIndex = if ((selectedIndex == index && index != 0) ||
                        selectedIndex > index) {
                    selectedIndex - 1
                } else selectedIndex
                it.select(newIndex)
            }
        }
    }

    override fun refreshPoints() {
        // Nothing happens when the view, trackInfo or the point list is null. The listener is
        // added only after the points are set.
        view?.trackInfo()?.points()?.let {
            adapter?.setPoints(it)
            view?.trackInfo()?.addListener(this)
        }
    }

    override fun onPointChanged(index: Int, point: Coordinate) {
        adapter?.updatePoint(index, point)
    }


    override fun onItemScrolled(index: Int) {
        adapter?.scrollTo(index)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    /**
     * The listener is removed while view is still set, because trackInfo is reached through it.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        view?.trackInfo()?.removeListener(this)
        view = null
        adapter = null
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    /**
     * A refresh reloads the whole point list through refreshPoints.
     */
    override fun onRefresh() {
        refreshPoints()
    }

}
