/*
 * Shows the known servers in a list and sends a tap to presenter.select. The add button opens the
 * scanner for a result. That result either opens the manual server form or passes a scanned code
 * to the presenter. When the presenter calls login, the fragment pops back to the previous screen.
 * The classes after the fragment let Moxy create ExistingServersPresenter and supply
 * LoginViewState as its view state.
 */
package com.gardavio.artos.milchat.flow.onboarding.navigation.servers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listener.ItemClickListener
import app.login.LoginViewState
import app.login.ServerSettingsAdapter
import app.login.ServerSettingsView
import com.gardavio.artos.dradanix.model.dto.ServerSettingsDto
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.activity.SimpleScannerActivity
import moxy.MvpAppCompatFragment
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.ViewStateProvider
import moxy.presenter.InjectPresenter
import moxy.presenter.PresenterField
import moxy.viewstate.MvpViewState

/**
 * The server list (the sign-in form's server line): a known server is chosen for the sign-in; a new
 * one is added from the server scanner, whose "create new server" opens the manual configuration.
 */
class ExistingServersFragment : MvpAppCompatFragment(), ServerSettingsView {

    @InjectPresenter
    lateinit var presenter: ExistingServersPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_existing_servers, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter gets the list once, when the view is created, from the presenter's getter.
        view.findViewById<RecyclerView>(R.id.servers_list)!!.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ServerSettingsAdapter().also {
                it.servers = presenter.servers
                // The position argument is ignored; only the tapped server is passed on.
                it.onSelectListener = ItemClickListener<ServerSettingsDto> { _, server -> presenter.select(server) }
            }
        }
        view.findViewById<View>(R.id.servers_add)!!.setOnClickListener {
            // REQUEST_SERVER tags the request so that onActivityResult can tell this result apart.
            startActivityForResult(SimpleScannerActivity.createServerConfigurationIntent(requireContext()), REQUEST_SERVER)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The scanner's "create new server" answers 3.
        if (requestCode == REQUEST_SERVER && resultCode == 3) {
            // Only result code 3 opens the manual form. The code extra is not read for it.
            NavHostFragment.findNavController(this).navigate(R.id.manualServerConfigurationFragment)
        }
        // A scanned server code answers 2, with the code's text.
        val code = data?.getStringExtra("QR_CODE_RESULT")
        // For example, request 1 with result 2 and a code passes that code to selectScanned.
        // Result 2 with no code does nothing.
        if (requestCode == REQUEST_SERVER && resultCode == 2 && code != null) presenter.selectScanned(code)
    }

    override fun login() {
        // The presenter calls this after storing the chosen server, so the previous screen then
        // uses it.
        NavHostFragment.findNavController(this).popBackStack()
    }

    override fun showEmptyState() {
        // Made visible when the presenter finds no servers on first attach; nothing in this
        // fragment hides it again.
        view?.findViewById<View>(R.id.servers_empty)?.visibility = View.VISIBLE
    }

    /**
     * Progress calls are accepted but change nothing on this screen.
     */
    override fun showProgress() = Unit

    override fun hideProgress() = Unit

    override fun showMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Errors use the same short toast as plain messages.
     */
    override fun showError(message: String) = showMessage(message)

    private companion object {
        // Checked in onActivityResult; any other request code is ignored there.
        const val REQUEST_SERVER = 1
    }
}

/**
 * Registers one field named "presenter" with a null tag. bind casts the held presenter, and
 * providePresenter builds a new ExistingServersPresenter.
 */
class `ExistingServersFragment$$PresentersBinder` : PresenterBinder<ExistingServersFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in ExistingServersFragment>> = mutableListOf(
        object : PresenterField<ExistingServersFragment>("presenter", null, ExistingServersPresenter::class.java) {
            override fun bind(delegated: ExistingServersFragment, presenter: MvpPresenter<*>) {
                delegated.presenter = presenter as ExistingServersPresenter
            }

            override fun providePresenter(delegated: ExistingServersFragment): MvpPresenter<*> = ExistingServersPresenter()
        })
}

/**
 * The presenter's commands go through LoginViewState before they reach this fragment.
 */
class `ExistingServersPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out moxy.MvpView> = LoginViewState()
}
