package com.gardavio.artos.milchat.flow.map.layers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extensions.mainActivity
import app.layer.objects.LayerObjectsFragment
import app.listener.ItemClickListener
import app.presenter.inject.LayersAdapter
import app.presenter.inject.LayersView
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.flow.map.layers.create.LayerCreateFragment
import com.gardavio.artos.milchat.model.map.layer.port.LayerFilePortedDto
import com.gardavio.artos.milchat.model.map.layer.port.LayerFileType
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter

/** The user's layers: a new one from the header, a layer's objects from its row, shown or hidden on the map. */
class LayersFragment : MvpAppCompatFragment(), LayersView {

    @InjectPresenter
    lateinit var presenter: LayersPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            id = R.id.layers_list
            setBackgroundResource(R.color.white)
            layoutManager = LinearLayoutManager(inflater.context)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as RecyclerView).adapter = LayersAdapter(context, presenter.getLayers(), presenter, presenter.currentUserId).apply {
            setOnHeaderAddClick(ItemClickListener<Any> { _, _ -> mainActivity()?.openFragment(LayerCreateFragment(), true) })
            setOnInfoClick(ItemClickListener<Layer> { _, layer -> mainActivity()?.openFragment(LayerObjectsFragment.newInstance(layer.layerId), true) })
            setOnVisibilityOnClick(ItemClickListener<Layer> { _, layer -> presenter.setLayerVisible(layer, false) })
            setOnVisibilityOffClick(ItemClickListener<Layer> { _, layer -> presenter.setLayerVisible(layer, true) })
        }
    }

    override fun showEmptyState() {}

    override fun showLayerFile(data: LayerFilePortedDto, type: LayerFileType) {}

    override fun showErrorMessage(message: String) = toast(message)

    override fun showToastMessage(message: String) = toast(message)

    private fun toast(message: String) {
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }
}
