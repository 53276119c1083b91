package com.gardavio.artos.milchat.flow.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ContactListBinding
import app.extensions.mainActivity
import app.listener.ItemClickListener
import app.mvp.base.BaseMessageFragment
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import com.gardavio.artos.milchat.flow.contacts.add.AddContactFragment
import com.gardavio.artos.milchat.flow.contacts.info.ContactInfoFragment
import contacts2.ContactsView
import moxy.presenter.InjectPresenter
import unnamed.ContactAdapter

/**
 * The contacts tab: the user's contacts (a page of app.injection.main.MainPagerAdapter). The add
 * button opens the add screen, a row the contact's card; pulling the list syncs it.
 */
class ContactsFragment : BaseMessageFragment(), ContactsView {

    @InjectPresenter
    lateinit var presenter: ContactsPresenter

    private var binding: ContactListBinding? = null

    private var adapter: ContactAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ContactListBinding.inflate(inflater, container, false)
        adapter = ContactAdapter(requireContext())
        adapter!!.onContactClickListener = ItemClickListener { _, contact ->
            mainActivity()?.openFragment(ContactInfoFragment.newInstance(contact.dradaNixId), addToBackStack = true)
        }
        binding!!.listView.layoutManager = LinearLayoutManager(context)
        binding!!.listView.adapter = adapter
        binding!!.addButton.setOnClickListener { mainActivity()?.openFragment(AddContactFragment(), addToBackStack = true) }
        binding!!.refreshLayout.setOnRefreshListener { presenter.refresh() }
        return binding!!.root
    }

    override fun showContacts(contacts: List<Contact>) {
        binding?.refreshLayout?.isRefreshing = false
        adapter?.setContacts(contacts)
    }

    override fun onFailed(message: String) {
        binding?.refreshLayout?.isRefreshing = false
        showErrorMessage(message)
    }

    override fun onDestroyView() {
        binding = null
        adapter = null
        super.onDestroyView()
    }
}
