package com.gardavio.artos.milchat.flow.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ContactListBinding
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter

/** The contacts tab: the user's contacts (a page of app.injection.main.MainPagerAdapter). */
class ContactsFragment : MvpAppCompatFragment(), ContactsView {

    @InjectPresenter
    lateinit var presenter: ContactsPresenter

    private var binding: ContactListBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ContactListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
