/*
 * Edits one map object's title, notes and WGS84 latitude and longitude. The arguments decide the
 * mode: a target id loads that object into the presenter for editing, otherwise a layer id
 * preselects a layer. The presenter fills the form through the LayerView callbacks. save checks
 * the coordinates, stores them in the presenter and asks it to save. A creation status then closes
 * the screen.
 */
package com.gardavio.artos.milchat.flow.map.objects.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.mvp.base.BaseMessageFragment
import app.tactics.CreationStatus
import app.tactics.LayerInfo
import app.tactics.LayerValidationError
import app.tactics.LayerView
import app.tactics.Location
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.model.CoordinateSystem
import moxy.presenter.InjectPresenter
import org.joda.time.DateTime

/** A map object made on a layer, or one edited: its title, notes and WGS84 position. */
class ObjectFragment : BaseMessageFragment(), LayerView {

    @InjectPresenter
    lateinit var presenter: ObjectPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_object, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // Loading runs only on first creation. After recreation, the presenter that Moxy kept
        // still holds the earlier choice.
        if (savedInstanceState == null) {
            // TARGET_ID wins when both keys are present. A layer id of -1, or none at all, selects
            // nothing here.
            if (args.containsKey(TARGET_ID)) presenter.loadTargetForEdit(args.getInt(TARGET_ID))
            else args.getInt(LAYER_ID, -1).takeIf { it != -1 }?.let { presenter.selectLayer(it) }
        }
        presenter.showLayerInfo()
        // These two calls run on every view creation, so the new views are repainted from the
        // presenter's state.
        presenter.restoreViewState()
        view.findViewById<View>(R.id.object_save)!!.setOnClickListener { save(view) }
    }

    private fun save(view: View) {
        fun field(id: Int) = view.findViewById<EditText>(id)!!.text.toString()
        val lat = field(R.id.object_latitude).toDoubleOrNull()
        val lon = field(R.id.object_longitude).toDoubleOrNull()
        // Latitude must lie in -90..90 and longitude in -180..180, ends included: 90.0 and -180.0
        // pass, while 90.5 fails.
        if (lat == null || lon == null || lat !in -90.0..90.0 || lon !in -180.0..180.0) {
            showErrorMessage(getString(R.string.error_invalid_coordinates_format))
            return
        }
        // Altitude keeps the presenter's current value, or 0.0 when it has no location yet. Only
        // latitude and longitude come from the form.
        presenter.setLocation(lat, lon, presenter.location?.alt ?: 0.0)
        // The coordinates are always passed as WGS84, matching the plain decimal degrees the form
        // accepts.
        presenter.saveTarget(presenter.location!!, field(R.id.object_title), field(R.id.object_notes), -1, CoordinateSystem.WGS84)
    }

    override fun showLayerInfo(layerInfo: LayerInfo) {
        view?.findViewById<TextView>(R.id.object_layer)?.text = layerInfo.title
    }

    override fun showLayerDetails(title: String, description: String, startTime: DateTime?, endTime: DateTime?, objectsCount: Int) {
        view?.findViewById<EditText>(R.id.object_title)?.setText(title)
        view?.findViewById<EditText>(R.id.object_notes)?.setText(description)
    }

    override fun showLocation(mapPin: Location) {
        view?.findViewById<EditText>(R.id.object_latitude)?.setText(mapPin.lat.toString())
        view?.findViewById<EditText>(R.id.object_longitude)?.setText(mapPin.lon.toString())
    }

    override fun hideDialog() {}

    override fun showEmptyState() {
        view?.findViewById<TextView>(R.id.object_layer)?.text = getString(R.string.error_no_layer)
    }

    override fun showCreationStatus(status: CreationStatus) {
        showInfoMessage(getString(when (status) {
            CreationStatus.CREATED -> R.string.object_created
            CreationStatus.CREATED_BUT_HIDDEN_BY_FILTER -> R.string.object_created_hidden_by_filter
            CreationStatus.CREATED_BUT_HIDDEN_BY_LAYER -> R.string.object_created_hidden_by_layer
            CreationStatus.CREATED_BUT_HIDDEN_BY_USER -> R.string.object_created_hidden_by_user
        }))
        // isAdded guards the pop: the status can arrive after the fragment has detached, and
        // parentFragmentManager throws when there is none.
        if (isAdded) parentFragmentManager.popBackStack()
    }

    override fun showSavedMessage() {}

    override fun showValidationError(error: LayerValidationError) {
        showErrorMessage(getString(when (error) {
            LayerValidationError.EMPTY_LAYERS -> R.string.error_no_layer
            LayerValidationError.LAYER_BLOCKED -> R.string.error_layer_blocked
            LayerValidationError.TITLE_NOT_VALID -> R.string.error_invalid_name
            LayerValidationError.RADIUS_NOT_VALID -> R.string.error_object_radius
        }))
    }

    companion object {
        private const val LAYER_ID = "layer_id"
        private const val TARGET_ID = "target_id"

        /** A new object on the layer (-1: the active layer). */
        fun newInstance(layerId: Int) = ObjectFragment().apply { arguments = Bundle().apply { putInt(LAYER_ID, layerId) } }

        fun newEditInstance(targetId: Int) = ObjectFragment().apply { arguments = Bundle().apply { putInt(TARGET_ID, targetId) } }
    }
}
