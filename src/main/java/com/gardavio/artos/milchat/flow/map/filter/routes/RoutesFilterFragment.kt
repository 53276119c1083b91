/*
 * Shows the finished tracks in a RecyclerView built in code and sends each row button tap to the
 * presenter. The presenter answers with showTracks for the whole list, or showTrack for the one
 * entry it changed.
 */
package com.gardavio.artos.milchat.flow.map.filter.routes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tracks.TrackListAdapter
import app.tracks.TrackListView
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter

/** The map filter's routes tab: the finished tracks, a row's button showing or hiding its track on the map. */
class RoutesFilterFragment : MvpAppCompatFragment(), TrackListView {

    @InjectPresenter
    lateinit var presenter: RoutesFilterPresenter

    /**
     * The adapter is made with the fragment and starts empty; the lambda reads presenter only on a
     * tap, after Moxy has bound it.
     */
    private val adapter = TrackListAdapter(emptyList()) { presenter.toggleVisibility(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@RoutesFilterFragment.adapter
        }

    override fun showTracks(entries: List<TrackEntry>) = adapter.setTracks(entries)

    /**
     * Finds the row by track id; when no row has that id, indexOfFirst gives -1 and that index
     * goes to updateTrack as it is.
     */
    override fun showTrack(entry: TrackEntry) =
        adapter.updateTrack(adapter.getTracks().indexOfFirst { it.id == entry.id }, entry)
}
