/*
 * Shows the objects of one layer: when the fragment has arguments, it embeds ObjectsFragment for
 * the stored layer id in frame_container. It logs a screen view and wires two header images. One
 * opens object search, scoped to the layer when an id is known. The other triggers the activity's
 * back navigation. The view binding exists only between onCreateView and onDestroyView, and
 * newInstance is the way to pass the layer id in.
 */
package app.layer.objects

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics2.Analytics
import app.binding.RelativeBinding
import app.extensions.mainActivity
import app.extensions.showFragment
import app.mvp.base.BaseMessageFragment
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.map.objects.ObjectsFragment
import com.gardavio.artos.milchat.flow.map.objects.search.ObjectSearchFragment

class LayerObjectsFragment : BaseMessageFragment() {

    private var binding: RelativeBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because the binding is null
     * outside the view lifecycle.
     */
    private val getBinding: RelativeBinding
        get() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RelativeBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        // Dropping the binding here stops the fragment from holding on to a destroyed view
        // hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { Analytics.instance.logScreenView(it, "Layer objects") }
        // stays -1 when no layer id was passed in the arguments
        var layerIdArgument = -1
        // With no arguments, no child fragment is added and the id stays -1. With arguments but no
        // stored key, Bundle.getInt returns 0, so the id becomes 0 rather than -1.
        arguments?.let {
            layerIdArgument = it.getInt(layerIdKey)
            childFragmentManager
                    .beginTransaction()
                    .replace(R.id.frame_container, ObjectsFragment.newInstance(layerIdArgument))
                    .commit()
        }
        val layerId = layerIdArgument
        getBinding.secondImage.setOnClickListener { openObjectSearch(layerId, this@LayerObjectsFragment, it) }
        getBinding.firstImage.setOnClickListener { navigateBack(this@LayerObjectsFragment, it) }
    }

    private fun openObjectSearch(layerId: Int, fragment: LayerObjectsFragment, view: View) {
        // -1 opens an unscoped ObjectSearchFragment and any other id opens one scoped to that
        // layer; if mainActivity() returns null, nothing is shown.
        if (layerId == -1)
            fragment.mainActivity()?.let {
                it.showFragment(ObjectSearchFragment())
            }
        else
            fragment.mainActivity()?.let {
                it.showFragment(ObjectSearchFragment.newInstance(layerId))
            }
    }

    private fun navigateBack(fragment: LayerObjectsFragment, view: View) {
        fragment.activity ?.let { it.onBackPressed() }
    }

    companion object {
        private val layerIdKey = "layer_id"

        /**
         * Stores the layer id under the same key that onViewCreated reads back.
         */
        fun newInstance(layerId: Int): LayerObjectsFragment =
                LayerObjectsFragment().apply {
                    arguments = Bundle().apply {
                        putInt(getArgumentKey(), layerId)
                    }
                }

        fun getArgumentKey(): String {
            return layerIdKey
        }
    }
}
