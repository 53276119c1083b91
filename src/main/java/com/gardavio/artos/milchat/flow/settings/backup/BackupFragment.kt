/*
 * Hosts the backup screen for BackupPresenter. The back-up button calls the presenter directly;
 * restore opens the system document picker, and the chosen file returns through onActivityResult.
 * The presenter drives the rest through SettingsView: the progress indicator, a password dialog
 * whose callback it supplies, the backup info line and toasts. The binder and view state provider
 * below let Moxy create BackupPresenter and BackupViewState.
 */
package com.gardavio.artos.milchat.flow.settings.backup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.backup.view.BackupViewState
import app.backup.view.SettingsView
import com.gardavio.artos.milchat.R
import moxy.MvpAppCompatFragment
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.ViewStateProvider
import moxy.presenter.InjectPresenter
import moxy.presenter.PresenterField
import moxy.viewstate.MvpViewState

/** Backs the user's data up now, or restores it from a chosen backup file (opened from the account screen). */
class BackupFragment : MvpAppCompatFragment(), SettingsView {

    @InjectPresenter
    lateinit var presenter: BackupPresenter

    /**
     * The password dialog currently open, kept so dismissPasswordDialog can close it; each new
     * prompt replaces it.
     */
    private var passwordDialog: AlertDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_backup, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.backup_now)!!.setOnClickListener { presenter.backUpNow() }
        view.findViewById<View>(R.id.backup_restore)!!.setOnClickListener {
            // Any openable document may be picked, whatever its type; the request code brings the
            // result back to onActivityResult.
            @Suppress("DEPRECATION")
            startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"), PICK_BACKUP)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A restore starts only for this request, when it is confirmed and carries a file. A
        // cancelled picker gives a non-OK result or no data, and nothing happens.
        if (requestCode == PICK_BACKUP && resultCode == Activity.RESULT_OK && uri != null) presenter.restore(uri)
    }

    override fun showProgressIndicator() {
        view?.findViewById<View>(R.id.backup_progress)?.visibility = View.VISIBLE
    }

    override fun hideProgressIndicator() {
        view?.findViewById<View>(R.id.backup_progress)?.visibility = View.GONE
    }

    override fun showPasswordPromptDialog(minLength: Int, maxLength: Int, callback: (String) -> Unit) {
        val input = EditText(requireContext()).apply {
            id = R.id.backup_password_input
            hint = getString(R.string.backup_password_hint)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            // Typing is capped at maxLength, so the OK handler only has to check the minimum.
            filters = arrayOf(InputFilter.LengthFilter(maxLength))
        }
        // The positive listener is replaced after show(), because getButton yields the button only
        // once the dialog is shown, and the stock handler would close the dialog on every tap.
        // Cancel's null listener just closes it, so the callback never runs.
        passwordDialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.backup_password_title)
            .setView(input)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .show()
            .apply {
                // The dialog stays open until the password is long enough.
                getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                    val password = input.text.toString()
                    // With the presenter's minimum of 4, "abc" marks the field with an error and
                    // keeps the dialog open. "abcd" goes to the callback, whose askPassword
                    // wrapper then dismisses the dialog.
                    if (password.length < minLength) input.error = getString(R.string.backup_password_short, minLength)
                    else callback(password)
                }
            }
    }

    override fun dismissPasswordDialog() {
        passwordDialog?.dismiss()
        // Cleared so that a later dismiss does nothing.
        passwordDialog = null
    }

    override fun updateBackupInfo() {
        // The password is read straight from the presenter's ConfigurationFacade; an empty one
        // counts as not set.
        val password = presenter.configurationFacade.backupPassword
        view?.findViewById<TextView>(R.id.backup_info)?.setText(if (password.isEmpty()) R.string.backup_no_password else R.string.backup_password_set)
    }

    override fun updatePasswordUI(visible: Boolean) {
        view?.findViewById<View>(R.id.backup_info)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showSuccessMessage(message: String) {
        // Long toasts are used because a saved backup's message carries its file path.
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    override fun showErrorMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    companion object {
        /**
         * Request code matched in onActivityResult to recognise the picker's result.
         */
        private const val PICK_BACKUP = 41
    }
}

/**
 * Moxy's binder for the presenter field: providePresenter makes a new BackupPresenter, and bind
 * assigns it.
 */
class `BackupFragment$$PresentersBinder` : PresenterBinder<BackupFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in BackupFragment>> = mutableListOf(
        object : PresenterField<BackupFragment>("presenter", null, BackupPresenter::class.java) {
            override fun bind(delegated: BackupFragment, presenter: MvpPresenter<*>) {
                delegated.presenter = presenter as BackupPresenter
            }

            override fun providePresenter(delegated: BackupFragment): MvpPresenter<*> = BackupPresenter()
        })
}

class `BackupPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out moxy.MvpView> = BackupViewState()
}
