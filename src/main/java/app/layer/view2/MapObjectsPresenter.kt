/*
 * Turns MapObjectsView commands into actions on a MapObjectsHost: opening import, map and create
 * fragments, showing snackbars and confirmation dialogs, and opening the layer chooser. attach
 * must be called first to store the host and the LayerResultListener; every command goes through
 * the nullable host, so before attach and after onDestroy it does nothing. User choices flow back
 * through onLayerChosen, with the flag true from the delete dialog and false from the chooser.
 */
package app.layer.view2

import androidx.lifecycle.f_2
import androidx.lifecycle.l_2
import androidx.lifecycle.s_2
import app.extensions.createDialog
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.flow.map.layers.add.LayerImportFragment
import com.gardavio.artos.milchat.flow.map.layers.chooser.LayerChooserBottomSheetDialogFragment
import com.gardavio.artos.milchat.flow.map.layers.create.LayerCreateFragment
import com.gardavio.artos.milchat.flow.map.maps.location_point.LocationObjectMapFragment
import com.gardavio.artos.milchat.model.map.layer.port.LayerFilePortedDto

class MapObjectsPresenter : MapObjectsView, f_2 {

    /**
     * Holds the LayerResultListener given to attach; null before attach and after onDestroy.
     */
    private var presenter: LayerResultListener? = null
    private var view: MapObjectsHost? = null

    override fun showLayerImport(layerDto: LayerFilePortedDto) {
        view?.showFragment(LayerImportFragment.newInstance(layerDto))
    }

    /**
     * If the host has no context, neither snackbar is shown and the result is silently dropped.
     */
    override fun showLayerResult(isSuccessful: Boolean, layerName: String) {
        view?.let { v ->
            v.getContext()?.let { ctx ->
                if (isSuccessful) {
                    v.showSnackbar(ctx.getString(R.string.layer_import_successful, layerName))
                } else {
                    v.showSnackbar(ctx.getString(R.string.layer_import_error, layerName))
                }
            }
        }
    }

    override fun showDeleteConfirmation(layerId: Int, hasObjects: Boolean) {
        view?.let { v ->
            v.getContext()?.let { ctx ->
                val dialog = createDialog(ctx)
                val title = ctx.getString(R.string.confirm_deletion)
                dialog.setDialogTitle(title)
                // The description depends only on hasObjects; the title and button are the same
                // for both cases.
                if (hasObjects) {
                    dialog.setDescription(ctx.getString(R.string.description_delete_layer_with_objects))
                } else {
                    dialog.setDescription(ctx.getString(R.string.description_delete_layer_no_objects))
                }

                val deleteAction = ctx.getString(R.string.action_delete)
                // Only this button reports back, passing layerId with the flag set to true, a
                // value the chooser path never sends.
                dialog.setSecondaryButton(deleteAction) {
                    presenter?.onLayerChosen(layerId, true)
                }
                dialog.show()
            }
        }
    }

    override fun showObjectOnMap(objectOnMap: ObjectOnMap) {
        view?.showFragment(
            LocationObjectMapFragment.factory.newObjectInstance(
                LocationObjectMapFragment.CydaZoObject2(
                    symbolId = objectOnMap.symbolId,
                    title = objectOnMap.title,
                    description = objectOnMap.description,
                    latitude = objectOnMap.latitude,
                    longitude = objectOnMap.longitude
                )
            )
        )
    }

    /**
     * Each ObjectOnMap becomes one CydaZoObject2 in the same order; an empty list still opens the
     * group fragment with no objects.
     */
    override fun showObjectsOnMap(objectsOnMap: List<ObjectOnMap>) {
        view?.let { v ->
            v.showFragment(
                LocationObjectMapFragment.factory.newObjectGroupInstance(
                    ArrayList(
                        objectsOnMap.map {
                            LocationObjectMapFragment.CydaZoObject2(
                                symbolId = it.symbolId,
                                title = it.title,
                                description = it.description,
                                latitude = it.latitude,
                                longitude = it.longitude
                            )
                        }
                    )
                )
            )
        }
    }

    override fun showLayerChooser(layers: List<Layer>) {
        view?.let { v ->
            // The chooser reports the picked layer id back through the fragment result
            v.setResultListener("request_layer_id_key") { _, result ->
                val layerId = result.getInt("result_layer_id_key")
                presenter?.onLayerChosen(layerId, false)
            }
            // The listener is registered before the sheet is shown, so its result is heard;
            // without a fragment manager the listener stays registered but no sheet appears.
            v.getParentFragmentManager()?.let {
                LayerChooserBottomSheetDialogFragment.newInstance()
                    .show(it, LayerChooserBottomSheetDialogFragment.fragmentTag)
            }
        }
    }

    override fun showMessage(text: String) {
        view?.showMessage(text)
    }

    override fun showCreateLayerPrompt() {
        view?.let { v ->
            v.getContext()?.let { ctx ->
                v.hideProgress()
                val dialog = createDialog(ctx)
                dialog.setDialogTitle(ctx.getString(R.string.title_new_layer_needed))
                dialog.setDescription(ctx.getString(R.string.description_new_layer_needed))
                dialog.setSecondaryButton(ctx.getString(R.string.action_create)) {
                    // The host is read again at click time, so a click after onDestroy opens
                    // nothing.
                    view?.showFragment(LayerCreateFragment())
                }
                dialog.show()
            }
        }
    }

    fun attach(
        view: MapObjectsHost,
        presenter: LayerResultListener,
        lifecycle: androidx.lifecycle.l_2
    ) {
        this.presenter = presenter
        this.view = view
        // onDestroy below clears both references stored here.
        lifecycle.a(this)
    }

    /**
     * Dropping both references makes later commands and pending dialog button clicks reach
     * nothing.
     */
    override fun onDestroy(owner: s_2) {
        presenter = null
        view = null
    }
}
