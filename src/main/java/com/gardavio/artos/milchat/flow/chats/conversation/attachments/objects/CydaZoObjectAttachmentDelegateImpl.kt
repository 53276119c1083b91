/*
 * Turns presenter requests about object and layer attachments into UI actions: it opens map
 * fragments for one or many objects, shows the layer chooser and the create, import and delete
 * dialogs, and relays messages. attach stores the view and presenter and subscribes to the
 * lifecycle, and onDestroy drops both. Every call made before attach or after destruction
 * therefore does nothing. User choices in the chooser and the delete dialog go back to the
 * presenter through onLayerAction.
 */
package com.gardavio.artos.milchat.flow.chats.conversation.attachments.objects

import objectattachment.CydaZoObjectAttachmentDelegate
import objectattachment.CydaZoObjectAttachmentPresenter
import objectattachment.CydaZoObjectAttachmentView
import objectattachment.ObjectOnMap
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.map.layers.add.LayerImportFragment
import com.gardavio.artos.milchat.flow.map.layers.chooser.LayerChooserBottomSheetDialogFragment
import com.gardavio.artos.milchat.flow.map.layers.create.LayerCreateFragment
import com.gardavio.artos.milchat.flow.map.maps.location_point.LocationObjectMapFragment
import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.model.map.layer.port.LayerFilePortedDto
import com.gardavio.artos.milchat.util.app.AlertDialogBuilder

class CydaZoObjectAttachmentDelegateImpl : CydaZoObjectAttachmentDelegate, DefaultLifecycleObserver {

    private var view: CydaZoObjectAttachmentView? = null
    private var presenter: CydaZoObjectAttachmentPresenter? = null

    /**
     * Each ObjectOnMap is copied field by field into a MapObject, keeping list order. An empty
     * list still opens the fragment, with an empty ArrayList.
     */
    override fun showObjectsOnMap(objectOnMapList: List<ObjectOnMap>) {
        view?.showFragment(LocationObjectMapFragment.newInstance(ArrayList(objectOnMapList
            .map {
                LocationObjectMapFragment.MapObject(
                    it.id,
                    it.name,
                    it.symbolCode,
                    it.latitude,
                    it.longitude
                )
            })))
    }

    override fun showLayerChooser(layers: List<Layer>) {
        // The listener is registered before the sheet is shown so that the chosen id is caught.
        // Bundle.getInt yields 0 if result_layer_id_key is absent.
        view?.setFragmentResultListener("request_layer_id_key") { _, bundle ->
            val layerId = bundle.getInt("result_layer_id_key")
            presenter?.onLayerAction(layerId, showObjects = false)
        }
        // If the parent fragment manager is null, no sheet appears, but the listener above stays
        // registered.
        view?.parentFragmentManager?.let {
            LayerChooserBottomSheetDialogFragment.newInstance().show(it, LayerChooserBottomSheetDialogFragment.tag())
        }

    }

    override fun showCreateLayerDialog() {
        // Without a context nothing happens. Otherwise progress is hidden first, and only OK leads
        // on to LayerCreateFragment.
        view?.context?.let { context ->
            view?.hideProgress()
            AlertDialogBuilder.createDialog(context).apply {
                setTitle(context.getString(R.string.layer_dialog_title))
                setMessage(context.getString(R.string.layer_create_from_import_message))
                setPositiveButton(context.getString(R.string.action_ok)) {
                    view?.showFragment(LayerCreateFragment())
                }
            }.show()
        }
    }

    override fun showMessage(message: String) {
        view?.showMessage(message)
    }

    override fun showObject(objectOnMap: ObjectOnMap) {
        view?.showFragment(
            LocationObjectMapFragment.newInstanceSingle(
                LocationObjectMapFragment.MapObject(
                    objectOnMap.id,
                    objectOnMap.name,
                    objectOnMap.symbolCode,
                    objectOnMap.latitude,
                    objectOnMap.longitude,
                )
            )
        )
    }

    /**
     * This must run before use, since until then every override is a no-op. Observing the
     * lifecycle is what lets onDestroy clear the references later.
     */
    fun attach(view: CydaZoObjectAttachmentView, presenter: CydaZoObjectAttachmentPresenter, lifecycle : Lifecycle){
        this.presenter = presenter
        this.view = view
        lifecycle.addObserver(this)
    }

    /**
     * After this, later callbacks, including buttons of dialogs still on screen, do nothing.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        presenter = null
        view = null
    }

    override fun showLayerUpdated(isCreated: Boolean, layerName: String) {
        // For example, isCreated true with "Roads" formats R.string.layer_created with that name.
        view?.context?.let { context ->
            if (isCreated)  view?.showInfo(context.getString(R.string.layer_created, layerName))
            else view?.showInfo(context.getString(R.string.layer_updated, layerName))
        }
    }

    override fun importLayer(layerDto: LayerFilePortedDto) {
        view?.showFragment(LayerImportFragment.newInstance(layerDto))
    }

    /**
     * isMultiple only changes the message text. Confirming calls onLayerAction with true as the
     * second argument.
     */
    override fun showRemoveLayerConfirmation(layerId: Int, isMultiple: Boolean) {
        view?.context?.let { context ->
            AlertDialogBuilder.createDialog(context)
                .apply {
                    setTitle(context.getString(R.string.layer_delete_title))
                    if (isMultiple) setMessage(context.getString(R.string.layer_multiple_delete_message))
                    else setMessage(context.getString(R.string.layer_delete_message))
                    setPositiveButton(context.getString(R.string.action_delete)) {
                        presenter?.onLayerAction(layerId, true)
                    }
                }.show()
        }
    }
}
