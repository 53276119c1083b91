/*
 * Lists a group's admins or its members and lets the user remove them or open the add screen.
 * Position and type come from the arguments written by newInstance. They go to the add screen,
 * opened through the main activity with the same values, and to
 * GroupEditMemberPresenter.initialize, which is called last, once the adapter and its remove
 * listener exist. The presenter answers with showMembers, which replaces the adapter's rows, or
 * onFailed, which shows an error.
 */
package com.gardavio.artos.milchat.flow.chats.group.info.member.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import app.extensions.mainActivity
import app.extensions.openLocationSettings
import app.listener.ItemClickListener
import com.gardavio.artos.milchat.flow.chats.group.info.member.add.GroupAddMemberFragment
import app.mvp.base.BaseMessageFragment
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.chat.Member
import com.gardavio.artos.milchat.model.contact.GroupMemberType
import groupmember.GroupMemberAdapter
import groupmember.GroupMemberMvpView
import moxy.presenter.InjectPresenter

/** A group's admins or members (GroupMemberAdapter): a row's remove button takes one out, the add button opens the add screen. */
class GroupEditMemberFragment : BaseMessageFragment(), GroupMemberMvpView {

    @InjectPresenter
    lateinit var presenter: GroupEditMemberPresenter

    private var members: GroupMemberAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_group_members, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val position = requireArguments().getInt(ARG_POSITION)
        val type = GroupMemberType.valueOf(requireArguments().getString(ARG_TYPE)!!)
        view.findViewById<View>(R.id.group_members_add)!!.setOnClickListener {
            mainActivity()?.openLocationSettings(GroupAddMemberFragment.newInstance(position, type))
        }
        members = GroupMemberAdapter(context, presenter).apply {
            // The listener's first argument is ignored; only the user id goes to remove.
            setRemoveListener(ItemClickListener { _, userId -> presenter.remove(userId) })
        }
        view.findViewById<ListView>(R.id.group_members_list)!!.adapter = members
        presenter.initialize(position, type)
    }

    override fun showMembers(members: Set<Member>) {
        // The Set becomes a List for the adapter, so rows follow the set's iteration order.
        this.members?.notifyMembersChanged(members.toList())
    }

    /**
     * Nothing is shown during a removal; the list is redrawn when the presenter next calls
     * showMembers.
     */
    override fun showLoading() {}

    override fun onFailed(errorMessage: String) = showErrorMessage(errorMessage)

    override fun onDestroyView() {
        members = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_POSITION = "position"
        private const val ARG_TYPE = "type"

        fun newInstance(position: Int, type: GroupMemberType) = GroupEditMemberFragment().apply {
            arguments = Bundle().apply { putInt(ARG_POSITION, position); putString(ARG_TYPE, type.name) }
        }
    }
}
