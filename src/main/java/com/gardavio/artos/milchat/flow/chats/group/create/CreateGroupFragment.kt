/*
 * Shows the create-group form: a title field, a description field and a checkable contact list
 * that is filled from the presenter once the view exists. The button hands the raw texts and the
 * selected contact ids to CreateGroupPresenter, which answers through the ChatView methods.
 * showTitle and showSubtitle set an error on the matching field, onFailed shows an error message,
 * and showMessage closes the screen. The adapter reference lives only from onViewCreated to
 * onDestroyView.
 */
package com.gardavio.artos.milchat.flow.chats.group.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import app.chat.member.ContactListAdapter
import app.group.create.ChatView
import app.mvp.base.BaseMessageFragment
import com.gardavio.artos.milchat.R
import moxy.presenter.InjectPresenter

/** Creating a group from the Chats tab: its name and description, and the contacts that join it. */
class CreateGroupFragment : BaseMessageFragment(), ChatView {

    @InjectPresenter
    lateinit var presenter: CreateGroupPresenter

    private var members: ContactListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_create_group, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Contacts are read once each time the view is created and are not refreshed while the
        // screen stays open.
        members = ContactListAdapter(context).apply { setContacts(presenter.getContacts()) }
        view.findViewById<ListView>(R.id.create_group_members)!!.adapter = members
        view.findViewById<View>(R.id.create_group_button)!!.setOnClickListener {
            // Selected ids become a Set, so duplicates collapse. The presenter rejects a blank
            // title or an empty set before anything is sent.
            presenter.createGroup(text(R.id.create_group_title_input), text(R.id.create_group_description_input), members!!.getSelectedIds().toSet())
        }
    }

    /**
     * Called only from the button's click listener while the view exists; requireView would throw
     * otherwise.
     */
    private fun text(id: Int) = requireView().findViewById<TextView>(id)!!.text.toString()

    /** The group is created: the Chats tab shows it once its chat is stored. */
    override fun showMessage(id: Long) {
        parentFragmentManager.popBackStack()
    }

    override fun showTitle(title: String) {
        view?.findViewById<TextView>(R.id.create_group_title_input)?.error = title
    }

    override fun showSubtitle(subtitle: String) {
        view?.findViewById<TextView>(R.id.create_group_description_input)?.error = subtitle
    }

    override fun onFailed(message: String) = showErrorMessage(message)

    override fun onDestroyView() {
        members = null
        super.onDestroyView()
    }
}
