/*
 * Lists a layer's members in a RecyclerView through LayerMemberAdapter, with the presenter serving
 * as the adapter's source of row details. The log button opens the layer's change log. The remove
 * action is wired only when the presenter reports the current user as the layer's author. After a
 * removal, the presenter reloads the list in onMembersChanged and pushes it back through
 * showMembers.
 */
package com.gardavio.artos.milchat.flow.map.layers.info.member.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extensions.mainActivity
import app.listener.ItemClickListener
import app.mvp.base.BaseMessageFragment
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.map.layer.LayerMember
import com.gardavio.artos.milchat.flow.map.layers.logs.GardeTixFragment
import dordenex.DordeNexView
import dordenex.LayerMemberAdapter
import moxy.presenter.InjectPresenter

/** A layer's members (LayerMemberAdapter): the author removes one with its row's button; the change log opens from here. */
class LayerEditMemberFragment : BaseMessageFragment(), DordeNexView {

    @InjectPresenter
    lateinit var presenter: LayerEditMemberPresenter

    private var members: LayerMemberAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_layer_members, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layerId = requireArguments().getInt(ARG_LAYER_ID)
        // Opens the change log for the same layer id this screen was built with.
        view.findViewById<View>(R.id.layer_members_log)!!.setOnClickListener {
            mainActivity()?.openFragment(GardeTixFragment.newInstance(layerId), true)
        }
        // The members reach the list when the screen starts (the view state keeps them until then).
        presenter.initialize(layerId)
        // canRemoveMembers is asked only once, here. A change of author while the screen is open
        // won't add or drop the row action.
        members = LayerMemberAdapter(context, presenter).apply {
            if (presenter.canRemoveMembers()) setFirstActionListener(ItemClickListener { _, userId -> presenter.remove(userId) })
        }
        // The adapter is set after the presenter is initialized, so the first members reach it
        // when the view state delivers them.
        view.findViewById<RecyclerView>(R.id.layer_members_list)!!.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = members
        }
    }

    /**
     * Nothing is shown while a removal runs; the presenter calls this before asking the
     * coordinator.
     */
    override fun showLoading() {}

    override fun showMembers(members: Collection<LayerMember>) {
        // Before the adapter is built, or after onDestroyView, members is null and the list is
        // dropped.
        this.members?.setMembers(members.toList())
    }

    override fun onFailed(message: String) = showErrorMessage(message)

    override fun onDestroyView() {
        // Clearing the adapter lets the destroyed view's list go and turns later showMembers calls
        // into no-ops.
        members = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_LAYER_ID = "layerId"

        /**
         * The layer id travels in the arguments, so it survives the fragment being recreated.
         */
        fun newInstance(layerId: Int) = LayerEditMemberFragment().apply {
            arguments = Bundle().apply { putInt(ARG_LAYER_ID, layerId) }
        }
    }
}
