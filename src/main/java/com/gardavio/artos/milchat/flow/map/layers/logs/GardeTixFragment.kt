/*
 * Shows a layer's change log in a list. A shared (public) layer uses SharedLayerGardeTixAdapter
 * over the coordinator's entries; any other layer uses GardeTixAdapter over this device's own
 * changelog. Both adapters also get the presenter.
 */
package com.gardavio.artos.milchat.flow.map.layers.logs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardavio.artos.milchat.R
import gardetix.GardeTixAdapter
import gardetix.SharedLayerGardeTixAdapter

/** A layer's change log: who changed it, when, and which object. */
class GardeTixFragment : Fragment() {

    /**
     * A plain object rather than a Moxy presenter: it is built on first use and injects itself in
     * its constructor.
     */
    private val presenter by lazy { GardeTixPresenter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_layer_log, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.layer_log_list)!!.apply {
            layoutManager = LinearLayoutManager(context)
            // Without arguments from newInstance, requireArguments throws.
            val layerId = requireArguments().getInt(ARG_LAYER_ID)
            // isShared reads the layer again. A layer that can't be found counts as not shared, so
            // the local changelog is shown.
            adapter = if (presenter.isShared(layerId)) SharedLayerGardeTixAdapter(context, presenter.getLayerChangeLog(layerId), presenter)
                else GardeTixAdapter(presenter.getChangelog(layerId), presenter)
        }
    }

    companion object {
        private const val ARG_LAYER_ID = "layerId"

        fun newInstance(layerId: Int) = GardeTixFragment().apply {
            arguments = Bundle().apply { putInt(ARG_LAYER_ID, layerId) }
        }
    }
}
