package com.gardavio.artos.milchat.flow.settings.invites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import app.listener.ItemClickListener
import app.mvp.base.BaseMessageFragment
import com.gardavio.artos.milchat.R
import invites.ui.InviteAdapter
import invites.ui.InviteMvpView
import moxy.presenter.InjectPresenter

/** The contact requests waiting for an answer (InviteAdapter); a row's decline action turns one down. */
class InvitesFragment : BaseMessageFragment(), InviteMvpView {

    @InjectPresenter
    lateinit var presenter: InvitePresenter

    private var invites: InviteAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ListView(inflater.context).apply { id = R.id.invites_list }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        invites = InviteAdapter(requireContext(), presenter).apply {
            setClickListener(ItemClickListener { _, userId -> presenter.decline(userId) })
        }
        (view as ListView).adapter = invites
        showContent()
    }

    override fun showContent() {
        invites?.setRequests(presenter.getInvites())
        invites?.notifyDataSetChanged()
    }

    override fun onFailed(message: String) = showErrorMessage(message)

    override fun onDestroyView() {
        invites = null
        super.onDestroyView()
    }
}
