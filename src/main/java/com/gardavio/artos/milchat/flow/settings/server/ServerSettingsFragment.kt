/*
 * Screen where the user edits the current account's server name and URL, or fills them from a
 * scanned code. Text watchers ask the presenter to validate each edit, and the presenter reports
 * errors back through the show and hide methods. The watchers then read those errors to show or
 * hide the save icon. Saving runs the other way: the click hands the text to the presenter, which
 * reconnects. Its connection observer, started in onResume and stopped in onDestroyView, later
 * calls the toast methods. The binding exists only between onCreateView and onDestroyView.
 */
package com.gardavio.artos.milchat.flow.settings.server

import app.analytics2.Logger
import app.analytics2.ToastHelper
import app.input.SimpleTextWatcher
import app.mvp.base.BaseMessageFragment
import app.binding.AccountFormBinding
import mvp.ServerSettingsView

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.activity.SimpleScannerActivity

import moxy.presenter.InjectPresenter

class ServerSettingsFragment : BaseMessageFragment(), ServerSettingsView {

    /**
     * Null outside the view's lifetime and cleared in onDestroyView, so the fragment does not keep
     * the view hierarchy after it is destroyed.
     */
    private var binding: AccountFormBinding? = null

    /**
     * Throws if used before onCreateView or after onDestroyView, so watchers and callbacks that
     * touch it must run only while the view exists.
     */
    private val bind get() = binding!!

    /**
     * Assigned through PresenterFieldBinding in ServerSettingsFragment$$PresentersBinder, not by
     * this class.
     */
    @InjectPresenter
    lateinit var presenter: ServerSettingsPresenter

    private fun onBackButtonClicked(v: View?) {
        activity?.onBackPressed()
    }

    /**
     * The name comes from nameInput and the URL from emailInput. The presenter strips whitespace
     * and reconnects, and success or failure arrives later only as a toast from the connection
     * observer.
     */
    private fun onUpdateSettingsClicked(v: View?) {
        val newServerName = bind.nameInput.text.toString()
        val newServerUrl = bind.emailInput.text.toString()
        presenter.saveServerSettings(newServerName, newServerUrl)

        // The save icon stays hidden until a watcher sees an edited value with no field errors.
        bind.iconEnd.visibility = View.GONE
        Logger.log("updateServerSettings: newServerName - $newServerName, newServerUrl - $newServerUrl, serverUrl - ${presenter.getServerSettings().url}")
    }

    /**
     * The save icon shows only when the name differs from the stored one and neither field has an
     * error. Validation runs first so the error check reads the result for this text.
     */
    private fun createServerNameWatcher(): SimpleTextWatcher = SimpleTextWatcher(
        afterTextChangedAction = { newServerName ->
            val currentServerName = presenter.getServerSettings().name

            presenter.validateServerName(newServerName)

            val isUpdateServerSettingsAvailable = currentServerName != newServerName
                    && bind.inputLayoutName.error == null
                    && bind.inputLayoutEmail.error == null
            bind.iconEnd.visibility = if (isUpdateServerSettingsAvailable) View.VISIBLE else View.GONE

            Logger.log("textChangedListenerServerName: newServerName - $newServerName, currentServerName - ${presenter.getServerSettings().name}, isUpdateServerSettingsAvailable - $isUpdateServerSettingsAvailable")
        }
    )

    /**
     * Works like the name watcher for the URL field but compares only this field. With a stored
     * URL "a", typing an error-free "b" shows the icon, and typing "a" again hides it even if the
     * name was also edited.
     */
    private fun createServerUrlWatcher(): SimpleTextWatcher = SimpleTextWatcher(
        afterTextChangedAction = { newServerUrl ->
            val currentServerUrl = presenter.getServerSettings().url

            presenter.validateServerUrl(newServerUrl)

            val isUpdateServerSettingsAvailable = currentServerUrl != newServerUrl
                    && bind.inputLayoutName.error == null
                    && bind.inputLayoutEmail.error == null
            bind.iconEnd.visibility = if (isUpdateServerSettingsAvailable) View.VISIBLE else View.GONE

            Logger.log("textChangedListenerServerUrl: newServerUrl - $newServerUrl, currentServerUrl: ${presenter.getServerSettings().url}, isUpdateServerSettingsAvailable - $isUpdateServerSettingsAvailable")
        }
    )


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        binding = AccountFormBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onDestroyView() {
        // Stopped before the binding is cleared. Since it starts in onResume, the observer stays
        // active from the first resume until the view is destroyed.
        presenter.disposeConnectionObserver()
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        // observeServerConnection disposes any earlier subscription first, so resuming several
        // times leaves a single observer.
        presenter.observeServerConnection()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read once and used both to fill the fields and for the log line below.
        val serverSettings = presenter.getServerSettings()
        val currentServerName = serverSettings.name
        val currentServerUrl = serverSettings.url

        // Fields are filled before the watchers are attached, so the initial values trigger no
        // validation and no save icon.
        bind.nameInput.setText(currentServerName)
        bind.emailInput.setText(currentServerUrl)

        bind.nameInput.addTextChangedListener(createServerNameWatcher())
        bind.emailInput.addTextChangedListener(createServerUrlWatcher())

        // iconStart acts as back and iconEnd as save.
        bind.iconStart.setOnClickListener { onBackButtonClicked(it) }
        bind.iconEnd.setOnClickListener { onUpdateSettingsClicked(it) }
        // The scanner's answer comes back to onActivityResult under SCAN_SERVER_CODE.
        view.findViewById<View>(R.id.server_scan_code)!!.setOnClickListener {
            @Suppress("DEPRECATION")
            startActivityForResult(SimpleScannerActivity.createServerConfigurationIntent(requireContext()), SCAN_SERVER_CODE)
        }

        Logger.log("serverSetting: currentServerName - $currentServerName, currentServerUrl - $currentServerUrl")
    }

    /**
     * The watchers check the error set here when they decide whether to show the save icon.
     */
    override fun showServerNameError(error: String) {
        with(bind.inputLayoutName) {
            this.error = error
            Logger.log("showServerNameError: $error")
        }
    }

    /**
     * A null error is the no-error state that the watchers test for.
     */
    override fun hideServerNameError() {
        with(bind.inputLayoutName) {
            error = null
        }
    }

    override fun showServerUrlError(error: String) {
        with(bind.inputLayoutEmail) {
            this.error = error
            Logger.log("showServerUrlError: $error")
        }
    }

    override fun hideServerUrlError() {
        with(bind.inputLayoutEmail) {
            error = null
        }
    }

    /**
     * Called from the presenter's connection handler on CONNECTION_SUCCESS. The safe call is there
     * because ToastHelper's result is nullable.
     */
    override fun showSaveSuccess() {
        ToastHelper.showToast(
            context,
            getString(R.string.this_server_was_succesfully_added)
        )?.show()
    }

    /**
     * Shown when the connection state becomes UNKNOWN_SERVER.
     */
    override fun showSaveError() {
        ToastHelper.showLongToast(context, getString(R.string.unknown_server_error))?.show()
    }

    /**
     * Shown when the connection state becomes SERVER_STOPPED.
     */
    override fun showUnavailableMessage() {
        ToastHelper.showToast(
            context,
            getString(R.string.server_currently_unavailable)
        )?.show()
    }

    /** The scanner read a server's code (its result 2): the server it names becomes this account's. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // The extra is null when the scanner returns no data, and the fields are then left
        // untouched.
        val code = data?.getStringExtra("QR_CODE_RESULT")
        if (requestCode == SCAN_SERVER_CODE && resultCode == 2 && code != null && presenter.saveScannedServerSettings(code)) {
            // setText fires the watchers attached in onViewCreated. Each text equals what
            // presenter.getServerSettings() returns, so each watcher hides the save icon.
            bind.nameInput.setText(presenter.getServerSettings().name)
            bind.emailInput.setText(presenter.getServerSettings().url)
        }
    }

    private companion object {
        /**
         * Request code passed to startActivityForResult and checked again in onActivityResult.
         */
        const val SCAN_SERVER_CODE = 2
    }
}
