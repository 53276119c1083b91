/*
 * Shows the offline map list and routes its actions to MapsManagerPresenter. Swipe options remove,
 * hide or show a saved map by url, and a tap on a row still being added cancels it by name. The
 * store button opens MapStoreFragment on the back stack, and the add-file button opens the
 * importer's document picker, whose pick goes to presenter.addMapFile. The presenter drives the
 * view back in three ways: whole-list refreshes through updateMaps, single-row progress through
 * showItemState by name, and showMapDownloadState by position.
 */
package com.gardavio.artos.milchat.flow.settings.maps.manager

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.download.DownloadState
import app.extensions.mainActivity
import app.listener.ItemClickListener
import app.map.files.MapFileImporter
import app.map.files.PickedFileListener
import app.mvp.base.BaseMessageFragment
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.settings.maps.manager.store.MapStoreFragment
import moxy.presenter.InjectPresenter

/**
 * The offline maps of the user (MapSelectorDialogFragment opens it): the saved maps and elevations,
 * which a swipe hides, shows or removes, the maps still being added, and the ways to add one (the
 * map store, or a map file picked on the device).
 */
class MapsManagerFragment : BaseMessageFragment(), MapsManagerView {

    companion object {
        fun newInstance(): MapsManagerFragment = MapsManagerFragment()
    }

    @InjectPresenter
    lateinit var presenter: MapsManagerPresenter

    /**
     * Lazy, so requireContext runs only at first use in onViewCreated, once the fragment is
     * attached. The same adapter and importer then live as long as the fragment object.
     */
    private val adapter by lazy { MapAdapter(requireContext(), false) }
    private val importer by lazy { MapFileImporter(requireContext(), this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_maps_manager, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.maps_manager_list)!!
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // Each swipe option passes the row's url, and a row whose url is null ignores the action.
        // The first option removes the map, the second hides it and the third shows it.
        adapter.firstOptionListener = ItemClickListener { _, url -> url?.let { presenter.removeMap(it) } }
        adapter.secondOptionListener = ItemClickListener { _, url -> url?.let { presenter.setMapVisible(it, false) } }
        adapter.thirdOptionListener = ItemClickListener { _, url -> url?.let { presenter.setMapVisible(it, true) } }
        // Rows still being added are cancelled by their name, not by url.
        adapter.downloadClickListener = ItemClickListener { _, map -> presenter.cancelAdding(map.name) }
        view.findViewById<View>(R.id.maps_manager_back)!!.setOnClickListener { activity?.onBackPressed() }
        view.findViewById<View>(R.id.maps_manager_store)!!.setOnClickListener {
            mainActivity()?.openFragment(MapStoreFragment.createInstance(), addToBackStack = true)
        }
        // The callback is set before the add-file button is wired, so a picked file always has a
        // receiver.
        importer.setCallback(object : PickedFileListener {
            override fun onFilePicked(fileUri: Uri, fileName: String) = presenter.addMapFile(fileUri, fileName)
        })
        view.findViewById<View>(R.id.maps_manager_add_file)!!.setOnClickListener { importer.openDocumentPicker() }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The importer gets every activity result with its request code and data; the result code
        // is not passed on.
        importer.onActivityResult(requestCode, data)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Reopens the picker when the importer's permission request comes back with at least one
        // result.
        if (requestCode == MapFileImporter.getRequestCode() && grantResults.isNotEmpty()) importer.openDocumentPicker()
    }

    /**
     * The first list and every later refresh are drawn the same way.
     */
    override fun showMaps(list: List<MapAdapter.MapItem>, inLoading: List<MapAdapter.MapItem>) = updateMaps(list, inLoading)

    override fun updateMaps(list: List<MapAdapter.MapItem>, inLoading: List<MapAdapter.MapItem>) {
        adapter.setMaps(list, inLoading)
        // The placeholder shows only when the adapter holds no rows after setMaps, for example
        // when there are no saved maps and none being added.
        view?.findViewById<View>(R.id.maps_manager_empty)?.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    override fun showMapFile(uri: Uri, name: String) {
        // Only a notice; the list itself is not touched here.
        showInfoMessage(getString(R.string.maps_manager_adding, name))
    }

    override fun showSelectedPosition(position: Int) {
        view?.findViewById<RecyclerView>(R.id.maps_manager_list)?.scrollToPosition(position)
    }

    override fun showItemState(name: String, state: DownloadState, progress: Int) {
        // indexOfName gives -1 when no row has that name, and nothing is redrawn then. A row is
        // redrawn only when applyItemState returns true.
        val position = adapter.indexOfName(name)
        if (position != -1 && adapter.applyItemState(position, state, progress)) adapter.notifyItemChanged(position)
    }

    override fun showMapDownloadState(position: Int, state: DownloadState, progress: Int, isVisible: Boolean) {
        // Positions outside the rows are dropped: with 3 rows, only 0, 1 and 2 pass.
        if (position in 0 until adapter.itemCount && adapter.applyItemState(position, state, progress)) adapter.notifyItemChanged(position)
    }
}
