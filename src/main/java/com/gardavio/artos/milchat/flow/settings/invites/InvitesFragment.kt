/*
 * Lists the user's pending contact requests in a ListView built in code and passes each row's
 * accept or decline to InvitePresenter. Every showContent reads the stored invites afresh and
 * redraws the list, whether it comes from the presenter, from the adapter's update callback or
 * from view creation.
 */
package com.gardavio.artos.milchat.flow.settings.invites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import app.contacts.mvp.ContactRequestAdapter
import app.contacts.mvp.ContactRequestView
import app.mvp.base.BaseMessageFragment
import com.gardavio.artos.milchat.R
import invites.ui.InviteMvpView
import moxy.presenter.InjectPresenter

/** The contact requests waiting for an answer (ContactRequestAdapter); a row's accept or decline action answers one. */
class InvitesFragment : BaseMessageFragment(), InviteMvpView, ContactRequestView {

    @InjectPresenter
    lateinit var presenter: InvitePresenter

    /**
     * Null outside the view's lifetime, so a showContent that arrives after onDestroyView does
     * nothing.
     */
    private var invites: ContactRequestAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ListView(inflater.context).apply { id = R.id.invites_list }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        invites = ContactRequestAdapter(requireContext(), this)
        (view as ListView).adapter = invites
        // Fills the list at once from the stored invites, before the presenter's load reports
        // back.
        showContent()
    }

    override fun showContent() {
        invites?.setRequests(presenter.getInvites())
        invites?.notifyDataSetChanged()
    }

    /**
     * A failure is shown the same way as any error message.
     */
    override fun onFailed(message: String) = showErrorMessage(message)

    override fun acceptContact(userId: String) = presenter.accept(userId)

    override fun declineContact(userId: String) = presenter.decline(userId)

    override fun onRequestsUpdated() = showContent()

    /** A tap on the row itself does nothing; its actions answer the request. */
    override fun onThirdActionRequested(userId: String) = Unit

    override fun onCallRequested(contactId: String) = Unit

    override fun onDestroyView() {
        invites = null
        super.onDestroyView()
    }
}
