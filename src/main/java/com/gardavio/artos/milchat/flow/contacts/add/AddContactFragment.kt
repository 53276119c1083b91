/*
 * Lets the user add a contact by typing an id or by scanning a QR code, and both paths end in
 * AddContactPresenter.addContact. The scanner is started for a result, and onActivityResult writes
 * the scanned code into the input field before adding it. The presenter answers through
 * showSuccessMessage, which shows a toast and leaves the screen. It reports errors through
 * showErrorToast or showErrorMessage, which keep the screen open.
 */
package com.gardavio.artos.milchat.flow.contacts.add

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.melderen.view.MeldeRenView
import app.mvp.base.BaseMessageFragment
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.activity.SimpleScannerActivity
import moxy.presenter.InjectPresenter

/** Adding a contact by its id, typed or read from the user's QR code, opened from the Contacts tab's add button. */
class AddContactFragment : BaseMessageFragment(), MeldeRenView {

    @InjectPresenter
    lateinit var presenter: AddContactPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_add_contact, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.add_contact_button)!!.setOnClickListener {
            // The text is passed as typed; the presenter trims it and refuses it when it is empty.
            presenter.addContact(view.findViewById<TextView>(R.id.add_contact_id_input)!!.text.toString())
        }
        view.findViewById<View>(R.id.add_contact_scan_button)!!.setOnClickListener {
            // The request code SCAN_USER_CODE lets onActivityResult recognise the scanner's
            // answer.
            @Suppress("DEPRECATION")
            startActivityForResult(SimpleScannerActivity.createUserQrCodeIntent(requireContext()), SCAN_USER_CODE)
        }
    }

    /** The scanner read a user's code (its result 1): the id it holds is added. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // The extra is read before the checks, so a result with no data gives null and is skipped
        // below.
        val code = data?.getStringExtra("QR_CODE_RESULT")
        // All three conditions must hold. A result for another request, another result code or a
        // missing code adds nothing.
        if (requestCode == SCAN_USER_CODE && resultCode == 1 && code != null) {
            // The scanned code is shown in the input field too, so pressing the add button again
            // sends the same id.
            showText(code)
            presenter.addContact(code)
        }
    }

    override fun close() {
        parentFragmentManager.popBackStack()
    }

    override fun showText(text: String) {
        view?.findViewById<TextView>(R.id.add_contact_id_input)?.text = text
    }

    /**
     * The screen closes only after a success; errors keep the input so the user can try again.
     */
    override fun showSuccessMessage(message: String) {
        showToastMessage(message)
        close()
    }

    override fun showErrorToast(message: String) {
        showErrorMessage(message)
    }

    companion object {
        private const val SCAN_USER_CODE = 1
    }
}
