package com.gardavio.artos.milchat.flow.onboarding.navigation.accounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contacts5.ContactAdapter
import app.extensions.getOnboardingActivity
import app.extensions.navigateTo
import app.listener.ItemClickListener
import app.listener.OnItemClickListener
import com.gardavio.artos.milchat.R

/**
 * The onboarding's list of the accounts kept on this device (opened by the start screen's continue
 * when there are some): a tap on one opens the app with it, the last row signs in another.
 */
class ExistingAccountsFragment : Fragment() {

    private val presenter = ExistingAccountsPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_existing_accounts, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = ContactAdapter(requireContext())
        adapter.setAccounts(presenter.accounts)
        adapter.selectionListener = ItemClickListener { _, userId ->
            presenter.selectAccount(userId)
            getOnboardingActivity()?.finishOnboarding()
        }
        adapter.itemClickListener = OnItemClickListener { _, _ ->
            getOnboardingActivity().navigateTo(R.id.action_existingAccountsFragment_to_loginFragment)
        }
        (view as RecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
    }
}
