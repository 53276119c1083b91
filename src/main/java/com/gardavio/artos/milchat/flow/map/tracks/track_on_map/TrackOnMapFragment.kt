/*
 * Shows a route list over a map and lets the user search it and apply changes. Button and text
 * events go to TrackOnMapPresenter. Search results come back through showTracks, which fills the
 * shared RouteAdapter, while setupRouteList loads the full list directly from
 * presenter.getRoutes(). The apply button hands the adapter's updatedRoutes to the presenter
 * before leaving the screen, so edits are saved only through that button.
 */
package com.gardavio.artos.milchat.flow.map.tracks.track_on_map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import text.SimpleTextWatcher
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.model.map.`object`.TrackEntry
import trackonmap.RouteAdapter
import trackonmap.TrackOnMapView
import moxy.presenter.InjectPresenter
import app.resources2.ViewIds
import base.BaseMapFragment
import keyboard.KeyboardUtils

class TrackOnMapFragment : BaseMapFragment(), TrackOnMapView {

    @InjectPresenter lateinit var presenter: TrackOnMapPresenter

    /**
     * Created on first use, which happens in setupRouteList during onViewCreated while context is
     * attached. As a fragment field, it outlives the view and is attached again to each new
     * RecyclerView.
     */
    val adapter by lazy { RouteAdapter(context) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_track_on_map, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageView>(ViewIds.action_back).setOnClickListener {
            activity?.onBackPressed()
        }

        view.findViewById<ImageView>(ViewIds.action_apply).setOnClickListener {
            // Saved before onBackPressed so the update reaches the service before the screen
            // closes; the back button leaves without saving.
            presenter.updateRoutes(adapter.updatedRoutes)
            activity?.onBackPressed()
        }

        view.findViewById<ImageView>(ViewIds.action_search_route).setOnClickListener {
            toggleSearchBar(true)
            activity?.let { KeyboardUtils.showKeyboard(it, view.findViewById<EditText>(ViewIds.search_query)) }
        }

        view.findViewById<ImageView>(ViewIds.action_close_search).setOnClickListener {
            activity?.let { KeyboardUtils.hideKeyboard(it) }
            view.findViewById<EditText>(ViewIds.search_query).text.clear()
            toggleSearchBar(false)
            // Runs after the query is cleared, so the full route list from getRoutes replaces any
            // search results that were shown.
            setupRouteList()
        }

        view.findViewById<EditText>(ViewIds.search_query).addTextChangedListener(SimpleTextWatcher({
            presenter.searchRoutes(it)
        }))

        setupRouteList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showTracks(trackEntry: MutableList<TrackEntry>) {
        adapter.setRoutes(trackEntry)
    }

    private fun setupRouteList() {
        // The view!! call throws if there is no view; both callers run only while the view exists.
        view!!.findViewById<RecyclerView>(ViewIds.route_list).layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(ViewIds.route_list).adapter = adapter
        adapter.setRoutes(presenter.getRoutes())
    }

    private fun toggleSearchBar(isOn: Boolean) {
        // Search mode hides the search button and the title and shows the search panel; GONE also
        // frees the layout space of the hidden views.
        if (isOn) {
            view!!.findViewById<ImageView>(ViewIds.action_search_route).visibility = View.GONE
            view!!.findViewById<TextView>(ViewIds.toolbar_text).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(ViewIds.search_manager).visibility = View.VISIBLE

        } else {
            view!!.findViewById<ImageView>(ViewIds.action_search_route).visibility = View.VISIBLE
            view!!.findViewById<TextView>(ViewIds.toolbar_text).visibility = View.VISIBLE
            view!!.findViewById<RelativeLayout>(ViewIds.search_manager).visibility = View.GONE
        }
    }

    companion object
}
