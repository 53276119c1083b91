/*
 * Shows a parsed layer file passed in the arguments, lets the user change its title and
 * description, and hands the edited text with the parsed data to LayerImportPresenter. A success
 * message toasts and pops the back stack, so it is the only call that leaves the screen; an error
 * message only toasts, so the user can fix the title and try again.
 */
package com.gardavio.artos.milchat.flow.map.layers.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import app.chatlist.LayerImportView
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.model.map.layer.port.LayerFilePortedDto
import com.gardavio.artos.milchat.model.map.layer.port.LayerFileType
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter

/** A read layer file before it is saved: its title and description (to change), how many objects it holds, Import. */
class LayerImportFragment : MvpAppCompatFragment(), LayerImportView {

    @InjectPresenter
    lateinit var presenter: LayerImportPresenter

    /**
     * Read from the arguments on every access, not kept; newInstance has to have put it there, or
     * the !! throws.
     */
    @Suppress("DEPRECATION")
    private val layer: LayerFilePortedDto
        get() = requireArguments().getParcelable(ARG_LAYER)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_layer_import, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The type travels as its enum name and comes back through valueOf, which throws for a
        // name that isn't one of its constants.
        val type = LayerFileType.valueOf(requireArguments().getString(ARG_TYPE)!!)
        val title = view.findViewById<EditText>(R.id.layer_import_title)!!
        val description = view.findViewById<EditText>(R.id.layer_import_description)!!
        // Prefills only on first creation; when the view is made again, the fields keep the user's
        // edits from the saved state.
        if (savedInstanceState == null) {
            title.setText(type.stripExtension(layer.title))
            description.setText(layer.description.orEmpty())
        }
        // A file with no object list counts as 0 objects.
        view.findViewById<TextView>(R.id.layer_import_count)!!.text =
            getString(R.string.object_count_v1, layer.objects.orEmpty().size)
        view.findViewById<View>(R.id.layer_import_button)!!.setOnClickListener {
            // Sends the text as typed, blank included, with the parsed layer; the presenter does
            // the blank check.
            presenter.importLayer(title.text.toString(), description.text.toString(), layer)
        }
    }

    override fun showPartialImportWarning() {}

    override fun showErrorMessage(message: String) = toast(message)

    override fun showSuccessMessage(message: String) {
        toast(message)
        parentFragmentManager.popBackStack()
    }

    override fun layerAdded(uuid: String, layerName: String) {}

    private fun toast(message: String) {
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    companion object {
        private const val ARG_LAYER = "layer"
        private const val ARG_TYPE = "type"

        fun newInstance(layer: LayerFilePortedDto, type: LayerFileType) = LayerImportFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_LAYER, layer)
                putString(ARG_TYPE, type.name)
            }
        }
    }
}
