package com.gardavio.artos.milchat.flow.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ContactListBinding
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import unnamed.ContactAdapter

/** The contacts tab: the user's contacts (a page of app.injection.main.MainPagerAdapter). */
class ContactsFragment : MvpAppCompatFragment(), ContactsView {

    @InjectPresenter
    lateinit var presenter: ContactsPresenter

    private var binding: ContactListBinding? = null

    private var adapter: ContactAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ContactListBinding.inflate(inflater, container, false)
        adapter = ContactAdapter(requireContext())
        binding!!.listView.layoutManager = LinearLayoutManager(context)
        binding!!.listView.adapter = adapter
        return binding!!.root
    }

    override fun showContacts(contacts: List<Contact>) {
        adapter?.setContacts(contacts)
    }

    override fun onDestroyView() {
        binding = null
        adapter = null
        super.onDestroyView()
    }
}
