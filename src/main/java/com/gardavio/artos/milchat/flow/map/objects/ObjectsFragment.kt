/*
 * Lists a layer's objects through CydazoTargetAdapter, with the presenter as both data source and
 * action handler. Every refresh goes through notifyObjectListChanged. It takes the presenter's
 * filtered targets, narrows them by the typed query, and pushes counts and filter state to the
 * adapter. onResume, each keystroke and the presenter's view callbacks all trigger it. The layer
 * id from the arguments is handed to the presenter before the first refresh.
 */
package com.gardavio.artos.milchat.flow.map.objects

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extensions.mainActivity
import app.extensions.showFragment
import app.listener.ItemClickListener
import app.map.editor.ObjectsView
import app.mvp.base.BaseMessageFragment
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import com.gardavio.artos.milchat.flow.chats.share.ShareFragment
import com.gardavio.artos.milchat.flow.map.objects.create.ObjectFragment
import moxy.presenter.InjectPresenter

/** The objects of one layer (LayerObjectsFragment's list), or of every layer; with a search field in ObjectSearchFragment. */
open class ObjectsFragment : BaseMessageFragment(), ObjectsView {

    @InjectPresenter
    lateinit var presenter: ObjectsPresenter

    private var adapter: CydazoTargetAdapter? = null

    /** ObjectSearchFragment shows the search field. */
    protected open val searchable = false

    private var query = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_objects, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing bundle or key gives -1, which the presenter reads as every layer: cached
        // targets plus all targets.
        presenter.layerId = arguments?.getInt(LAYER_ID, -1) ?: -1
        adapter = CydazoTargetAdapter(this, requireContext(), presenter, false).apply {
            setEditListener(ItemClickListener<CydazoTarget> { _, target -> mainActivity()?.showFragment(ObjectFragment.newEditInstance(target.targetId)) })
            setRemoveListener(ItemClickListener<CydazoTarget> { _, target -> presenter.removeTarget(target) })
            // Remove and delete both end in removeTarget. The presenter reports success and
            // refreshes the list when the service calls back.
            setDeleteListener(ItemClickListener<CydazoTarget> { _, target -> presenter.removeTarget(target) })
            setShareListener(ItemClickListener<CydazoTarget> { _, target -> presenter.shareTarget(target) })
            // The adapter names these by the object's state: "show" hides a shown object, "hide" shows a hidden one.
            ItemClickListener<CydazoTarget> { _, target -> presenter.toggleVisibility(target) }.let { setShowListener(it); setHideListener(it) }
        }
        view.findViewById<RecyclerView>(R.id.objects_list)!!.apply {
            layoutManager = LinearLayoutManager(context)
            // this@ObjectsFragment is needed because inside apply, a bare adapter would name the
            // RecyclerView's own property.
            adapter = this@ObjectsFragment.adapter
        }
        view.findViewById<View>(R.id.objects_add)!!.setOnClickListener {
            mainActivity()?.showFragment(ObjectFragment.newInstance(presenter.layerId))
        }
        view.findViewById<EditText>(R.id.objects_search)!!.apply {
            visibility = if (searchable) View.VISIBLE else View.GONE
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Each change refreshes at once. A blank query shows the presenter's whole
                    // filtered list.
                    query = s?.toString().orEmpty()
                    notifyObjectListChanged()
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on resume picks up changes made while another screen was shown, such as
        // ObjectFragment after an add or edit.
        notifyObjectListChanged()
    }

    override fun onDestroyView() {
        // The adapter was built with this fragment, so it is dropped along with the view.
        // notifyObjectListChanged then returns early until the next onViewCreated.
        adapter = null
        super.onDestroyView()
    }

    override fun notifyObjectListChanged() {
        val adapter = adapter ?: return
        val targets = presenter.getTargets()
        // Title or notes must contain the trimmed query, ignoring case: " gun " matches a title
        // "Gun post". setSearchQuery below still gets the untrimmed query.
        adapter.setTargets(if (query.isBlank()) targets else targets.filter { target ->
            target.title.contains(query.trim(), ignoreCase = true) || target.notes.contains(query.trim(), ignoreCase = true)
        })
        adapter.setSearchQuery(query)
        // The total counts every target of the layer, before both the stored filter and the query.
        adapter.setTotalCount(presenter.getTotalCount())
        adapter.setFilterActive(presenter.isFilterActive())
        adapter.notifyDataSetChanged()
    }

    override fun notifyAllObjects() = notifyObjectListChanged()

    override fun openShareFragment() {
        mainActivity()?.openFragment(ShareFragment(), true)
    }

    override fun onFailed(message: String) = showErrorMessage(message)

    override fun showSuccessMessage(success: String) = showInfoMessage(success)

    companion object {
        private const val LAYER_ID = "layer_id"

        fun newInstance(layerId: Int): ObjectsFragment = ObjectsFragment().apply {
            arguments = Bundle().apply { putInt(LAYER_ID, layerId) }
        }

        // Sets the same layer argument on a subclass instance and returns it with its own type, so
        // calls can be chained.
        internal fun <F : ObjectsFragment> F.forLayer(layerId: Int): F = apply {
            arguments = Bundle().apply { putInt(LAYER_ID, layerId) }
        }
    }
}
