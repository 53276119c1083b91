/*
 * A form for a server's name and address. The save button passes both raw texts to the presenter.
 * The presenter sets or clears each field's error separately and, on success, the fragment shows a
 * toast and returns to the sign-in destination. The classes after the fragment let Moxy create
 * ManualServerConfigurationPresenter for the presenter field and supply ServerSettingsViewState.
 */
package com.gardavio.artos.milchat.flow.onboarding.navigation.server_configuration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import com.gardavio.artos.milchat.R
import moxy.MvpAppCompatFragment
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.ViewStateProvider
import moxy.presenter.InjectPresenter
import moxy.presenter.PresenterField
import moxy.viewstate.MvpViewState
import mvp.ServerSettingsView
import mvp.ServerSettingsViewState

/** A new server's name and address; once kept, the sign-in form comes back with it. */
class ManualServerConfigurationFragment : MvpAppCompatFragment(), ServerSettingsView {

    @InjectPresenter
    lateinit var presenter: ManualServerConfigurationPresenter

    /**
     * Throws if the view is gone or the id is not in the layout, so it is used only while the view
     * exists.
     */
    private fun field(id: Int) = requireView().findViewById<EditText>(id)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_manual_server, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter cleans and checks the values; the fragment passes them unchanged.
        view.findViewById<View>(R.id.manual_server_save)!!.setOnClickListener {
            presenter.save(field(R.id.manual_server_name).text.toString(), field(R.id.manual_server_url).text.toString())
        }
    }

    override fun showServerNameError(error: String) {
        // Setting an error on an EditText shows it on that field. Passing null, as the hide
        // methods do, clears it.
        field(R.id.manual_server_name).error = error
    }

    override fun hideServerNameError() {
        field(R.id.manual_server_name).error = null
    }

    override fun showServerUrlError(error: String) {
        field(R.id.manual_server_url).error = error
    }

    override fun hideServerUrlError() {
        field(R.id.manual_server_url).error = null
    }

    override fun showSaveSuccess() {
        Toast.makeText(requireContext(), R.string.this_server_was_succesfully_added, Toast.LENGTH_SHORT).show()
        // Pops back to loginFragment and keeps it (the false argument), so every screen above it,
        // including the server list, is removed.
        NavHostFragment.findNavController(this).popBackStack(R.id.loginFragment, false)
    }

    override fun showSaveError() {
        Toast.makeText(requireContext(), R.string.unknown_server_error, Toast.LENGTH_SHORT).show()
    }

    override fun showUnavailableMessage() {
        Toast.makeText(requireContext(), R.string.server_currently_unavailable, Toast.LENGTH_SHORT).show()
    }
}

/**
 * Registers one field named "presenter" with a null tag. bind casts the held presenter, and
 * providePresenter builds a new one when Moxy needs it.
 */
class `ManualServerConfigurationFragment$$PresentersBinder` : PresenterBinder<ManualServerConfigurationFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in ManualServerConfigurationFragment>> = mutableListOf(
        object : PresenterField<ManualServerConfigurationFragment>("presenter", null, ManualServerConfigurationPresenter::class.java) {
            override fun bind(delegated: ManualServerConfigurationFragment, presenter: MvpPresenter<*>) {
                delegated.presenter = presenter as ManualServerConfigurationPresenter
            }

            override fun providePresenter(delegated: ManualServerConfigurationFragment): MvpPresenter<*> = ManualServerConfigurationPresenter()
        })
}

/**
 * Gives Moxy the ServerSettingsViewState that sits between the presenter and the fragment.
 */
class `ManualServerConfigurationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out moxy.MvpView> = ServerSettingsViewState()
}
