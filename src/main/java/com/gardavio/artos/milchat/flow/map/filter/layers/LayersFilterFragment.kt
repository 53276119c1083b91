/*
 * Shows the layer list in a RecyclerView and forwards a row's toggle to LayersFilterPresenter,
 * which answers through showLayers and showLayerToggled.
 */
package com.gardavio.artos.milchat.flow.map.filter.layers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.layers.ui.LayerAdapter
import app.layers.ui.LayerListView
import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter

/** The map filter's layers tab: the user's layers, a row's button showing or hiding its layer's objects on the map. */
class LayersFilterFragment : MvpAppCompatFragment(), LayerListView {

    @InjectPresenter
    lateinit var presenter: LayersFilterPresenter

    /**
     * The adapter belongs to the fragment, not the view, so it keeps its rows when the view is
     * recreated; the click lambda reads presenter only when a row is tapped.
     */
    private val adapter = LayerAdapter(emptyList()) { presenter.toggleVisibility(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@LayersFilterFragment.adapter
        }

    override fun showLayers(layers: List<Layer>) = adapter.setLayers(layers)

    /**
     * Finds the row by layerId; if no row matches, indexOfFirst gives -1 and that index is passed
     * on as it is.
     */
    override fun showLayerToggled(layer: Layer) =
        adapter.updateLayer(adapter.getLayers().indexOfFirst { it.layerId == layer.layerId }, layer)
}
