/*
 * Builds its layout in code, with an import button over the layer list, and wires LayersAdapter's
 * row and header callbacks either to LayersPresenter or to screens opened through mainActivity().
 * File results share onActivityResult: EXPORT_REQUEST goes to the presenter with the layer and
 * type held in pendingExport, and every other request code goes to MapFileImporter, whose
 * picked-file callback runs importFile. A scene file goes through a password dialog that retries
 * until the presenter can read it; any other file is read at once. The presenter answers through
 * LayersView with toasts or by opening the import screen.
 */
package com.gardavio.artos.milchat.flow.map.layers

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.createDocumentIntent
import app.extensions.setBackgroundFromAttr
import app.dialog2.InputDialog
import app.extensions.createActionDialog
import app.extensions.isSceneFile
import app.extensions.mainActivity
import app.map.files.MapFileImporter
import app.map.layer2.layerTitle
import app.map.files.PickedFileListener
import app.layer.objects.LayerObjectsFragment
import app.listener.ItemClickListener
import app.presenter.inject.LayersAdapter
import app.presenter.inject.LayersView
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.flow.map.layers.add.LayerImportFragment
import com.gardavio.artos.milchat.flow.map.layers.create.LayerCreateFragment
import com.gardavio.artos.milchat.flow.map.layers.info.member.add.LayerAddUserFragment
import com.gardavio.artos.milchat.flow.map.layers.info.member.edit.LayerEditMemberFragment
import com.gardavio.artos.milchat.model.map.layer.port.LayerFilePortedDto
import com.gardavio.artos.milchat.model.map.layer.port.LayerFileType
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter

/**
 * The user's layers: a new one from the header, or one imported from a picked file (a scene file asks its password);
 * a layer's objects from its row, shown or hidden on the map; its members (and change log) from its Edit button; a
 * held row exports the layer to a file; Remove (a row's, or the header's Delete) deletes the user's own layer or leaves
 * another's; Share adds contacts to it.
 */
class LayersFragment : MvpAppCompatFragment(), LayersView {

    @InjectPresenter
    lateinit var presenter: LayersPresenter

    /**
     * Lazy because requireContext() throws before the fragment is attached; it is first built on
     * an import tap, an activity result or a permission result, and its callback sends each picked
     * file to importFile.
     */
    private val importer by lazy {
        MapFileImporter(requireContext(), this).apply {
            setCallback(object : PickedFileListener {
                override fun onFilePicked(fileUri: Uri, fileName: String) = importFile(fileUri, fileName)
            })
        }
    }

    /** The layer and the file type of the export whose file is being picked. */
    private var pendingExport: Pair<Int, LayerFileType>? = null

    /**
     * The button and the list are looked up again by these ids in onViewCreated; the list has zero
     * height and weight 1, so it takes all the height the button leaves.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundFromAttr(context, R.attr.screen_background)
            // A clickable root consumes touches on empty space, so they don't reach views under
            // this screen.
            isClickable = true
            addView(Button(inflater.context).apply {
                id = R.id.layers_import
                setText(R.string.layers_import_file)
            })
            addView(RecyclerView(inflater.context).apply {
                id = R.id.layers_list
                layoutManager = LinearLayoutManager(inflater.context)
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.layers_import)!!.setOnClickListener { importer.openDocumentPicker() }
        // The list is the presenter's Realm query result, readable while the presenter keeps its
        // Realm open; the presenter itself and the current user id go to the adapter as well.
        view.findViewById<RecyclerView>(R.id.layers_list)!!.adapter = LayersAdapter(context, presenter.getLayers(), presenter, presenter.currentUserId).apply {
            setOnHeaderAddClick(ItemClickListener<Any> { _, _ -> mainActivity()?.openFragment(LayerCreateFragment(), true) })
            setOnLongClick(ItemClickListener<Layer> { _, layer -> showExportOptions(layer) })
            setOnEditClick(ItemClickListener<Layer> { _, layer ->
                mainActivity()?.openFragment(LayerEditMemberFragment.newInstance(layer.layerId), true)
            })
            setOnInfoClick(ItemClickListener<Layer> { _, layer -> mainActivity()?.openFragment(LayerObjectsFragment.newInstance(layer.layerId), true) })
            // The handlers are crossed: the on-click handler sets visible to false and the
            // off-click handler sets it to true.
            setOnVisibilityOnClick(ItemClickListener<Layer> { _, layer -> presenter.setLayerVisible(layer, false) })
            setOnVisibilityOffClick(ItemClickListener<Layer> { _, layer -> presenter.setLayerVisible(layer, true) })
            // removeLayer chooses between deleting and leaving by authorship, so the fragment does
            // no check of its own.
            setOnRemoveClick(ItemClickListener<Layer> { _, layer -> presenter.removeLayer(layer.layerId) })
            setOnHeaderRemoveClick(ItemClickListener<Any> { _, _ -> showRemoveOptions() })
            setOnShareClick(ItemClickListener<Layer> { _, layer -> mainActivity()?.openFragment(LayerAddUserFragment.newInstance(layer.layerId), true) })
        }
    }

    /** The header's Delete: the picked layer is deleted if the user made it, else left. */
    private fun showRemoveOptions() {
        // Returns without a dialog when the fragment has no context.
        val context = context ?: return
        // A copied list, so which indexes the same layers that were listed when the dialog opened,
        // even if the live results change meanwhile.
        val layers = presenter.getLayers().toList()
        AlertDialog.Builder(context, R.style.AlertDialogTheme).setTitle(R.string.layer_delete_title)
            .setItems(layers.map { context.layerTitle(it) }.toTypedArray()) { _, which -> presenter.removeLayer(layers[which].layerId) }
            .show()
    }

    private fun importFile(uri: Uri, name: String) {
        // A file that isn't a scene file needs no password: it is read once, and the toast names
        // the file when the presenter returns false.
        if (!name.isSceneFile()) {
            if (!presenter.importFile(uri, name)) toast(getString(R.string.layer_import_error, name))
            return
        }
        // Each Next press has the presenter read the whole file again with the typed password.
        val dialog = InputDialog(requireContext())
        dialog.setHint(getString(R.string.layer_password_title))
        dialog.setDescription(getString(R.string.layer_password_hint))
        dialog.setNextAction { password ->
            // A wrong password leaves the file unread: the dialog stays open with the error.
            if (presenter.importFile(uri, name, password)) dialog.dismiss() else dialog.setError(getString(R.string.invalid_password))
        }
        dialog.show()
    }

    private fun showExportOptions(layer: Layer) {
        val context = context ?: return
        // The layer title is the suggested file name with the type's extension added: a layer
        // titled Patrol exported as KML suggests Patrol followed by LayerFileType.KML.extension.
        val title = layer.title
        context.createActionDialog().apply {
            setDialogTitle(getString(R.string.layer_export_title))
            // The layer and type are remembered before the picker starts, because its result
            // carries only the chosen URI.
            val export = { type: LayerFileType ->
                pendingExport = layer.layerId to type
                startActivityForResult(createDocumentIntent(title + type.extension), EXPORT_REQUEST)
            }
            setFirstButton(getString(R.string.exp_milchat)) { export(LayerFileType.MILCHAT) }
            setSecondButton(getString(R.string.exp_kmz)) { export(LayerFileType.KMZ) }
            setThirdButton(getString(R.string.exp_kml)) { export(LayerFileType.KML) }
            setFourthButton(getString(R.string.exp_scene)) { export(LayerFileType.SCENE) }
            setFifthButton(getString(R.string.exp_csv)) { export(LayerFileType.CSV) }
            showCancelButton()
            show()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // pendingExport is cleared on every export result, picked or cancelled, so a later result
        // can't write a layer chosen earlier.
        if (requestCode == EXPORT_REQUEST) {
            val uri = data?.data
            val export = pendingExport
            // Nothing is written when the result has no URI, as when the user backs out, or when
            // no export is pending.
            if (uri != null && export != null) presenter.exportLayer(export.first, uri, export.second)
            pendingExport = null
        } else {
            // Every other request code goes to the importer, which handles its own picker results.
            importer.onActivityResult(requestCode, data)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the importer's request code with at least one result reopens the picker; the grant
        // values are not checked.
        if (requestCode == MapFileImporter.getRequestCode() && grantResults.isNotEmpty()) importer.openDocumentPicker()
    }

    override fun showEmptyState() {}

    /**
     * Called by the presenter once a file has been read; the import screen gets the parsed data
     * and its type.
     */
    override fun showLayerFile(data: LayerFilePortedDto, type: LayerFileType) {
        mainActivity()?.openFragment(LayerImportFragment.newInstance(data, type), true)
    }

    override fun showErrorMessage(message: String) = toast(message)

    override fun showToastMessage(message: String) = toast(message)

    /**
     * No toast when the fragment has no context.
     */
    private fun toast(message: String) {
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    companion object {
        /**
         * Must not equal any request code the importer uses, or that importer result would be
         * handled here as an export.
         */
        private const val EXPORT_REQUEST = 32
    }
}
