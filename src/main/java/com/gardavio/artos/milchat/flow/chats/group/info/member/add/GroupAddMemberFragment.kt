/*
 * Lists the contacts that can join a group and adds the selected ones. The chat position and
 * member type arrive as fragment arguments and go to GroupAddMemberPresenter.initialize only after
 * the adapter is in place, so the contacts sent back through showSearchResultContacts have
 * somewhere to land. The add button sends the selected ids. The presenter then calls onAdded,
 * which pops this screen, or onFailed, which shows the error.
 */
package com.gardavio.artos.milchat.flow.chats.group.info.member.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import app.chat.member.ContactListAdapter
import app.contacts6.SearchView
import app.mvp.base.BaseMessageFragment
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.chat.Member
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import com.gardavio.artos.milchat.model.contact.GroupMemberType
import moxy.presenter.InjectPresenter

/** The contacts not yet in the group; those chosen join it as members or admins. */
class GroupAddMemberFragment : BaseMessageFragment(), SearchView {

    @InjectPresenter
    lateinit var presenter: GroupAddMemberPresenter

    private var contacts: ContactListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_group_members, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contacts = ContactListAdapter(context)
        view.findViewById<ListView>(R.id.group_members_list)!!.adapter = contacts
        view.findViewById<View>(R.id.group_members_add)!!.setOnClickListener { presenter.add(contacts!!.getSelectedIds().toSet()) }
        // GroupMemberType.valueOf throws if the stored name matches no constant; arguments written
        // by newInstance always hold a constant's name, so they parse back.
        presenter.initialize(requireArguments().getInt(ARG_POSITION), GroupMemberType.valueOf(requireArguments().getString(ARG_TYPE)!!))
    }

    override fun showSearchResultContacts(contacts: List<Contact>) {
        // The adapter is null while no view exists, so results arriving then are ignored.
        this.contacts?.setContacts(contacts)
    }

    override fun showSuccessMessage(msg: String) = showToastMessage(msg)

    /**
     * This screen lists contacts only, so member results are not shown.
     */
    override fun showSearchResultMembers(members: List<Member>) {}

    override fun onAdded() {
        parentFragmentManager.popBackStack()
    }

    override fun onFailed(msg: String) = showErrorMessage(msg)

    override fun onDestroyView() {
        contacts = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_POSITION = "position"
        private const val ARG_TYPE = "type"

        fun newInstance(position: Int, type: GroupMemberType) = GroupAddMemberFragment().apply {
            arguments = Bundle().apply { putInt(ARG_POSITION, position); putString(ARG_TYPE, type.name) }
        }
    }
}
